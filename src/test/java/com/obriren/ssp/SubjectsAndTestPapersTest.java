/*
 * Tests the subject list and the test-paper list. A subject choice builds list addresses from the
 * course code, the subject and the type. The paper screen loads rows through the InstituteServer
 * proxy, reloads them, reports missing papers and lost connections, and offers question, solution,
 * video and query choices per paper. openPapers builds the paper screen's intent, listOf waits for
 * its rows, and choose taps a paper and then a row of its dialog. Solutions depend on
 * FirebaseAuth's current user, which signOutAndStopServer clears after each test.
 */
package com.obriren.ssp;

import static com.obriren.ssp.AppTestSupport.chooseRow;
import static com.obriren.ssp.AppTestSupport.lastDownload;
import static com.obriren.ssp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.obriren.systematic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubs.InstituteServer;

@RunWith(RobolectricTestRunner.class)
public class SubjectsAndTestPapersTest {

    /**
     * The list address for course ca1. The subject and type are added as query parameters.
     */
    private static final String CA1 = "http://www.studyportal.example/ssp/list/ca1";

    private InstituteServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void signOutAndStopServer() {
        // Clears the user that the signed-in test set, so every other test starts signed out.
        FirebaseAuth.getInstance().setCurrentUser(null);
        server.stop();
    }

    @Test
    public void subjectChoicesOpenTestPapersNotesAndRtpOfThatSubject() {
        Intent course = new Intent().putExtra("course", "ca1").putExtra("header", "CA Foundation")
                .putExtra("subjects", new String[]{"Accounts", "Mercantile law and General English"});
        subjectView subjects = Robolectric.buildActivity(subjectView.class, course).setup().get();
        RecyclerView list = subjects.findViewById(R.id.subjectRecyclerView);
        // Dialog rows 0 to 2 map to these header words and type values. Only row 0 leads to
        // TestPaperShowcase, and the other two lead to singlePDF.
        String[][] choices = {{"TestPapers", "test"}, {"Notes", "notes"}, {"RTP", "rtp"}};
        Intent notes = null;
        for (int row = 0; row < choices.length; row++) {
            // Subject rows come from the intent's array and are laid out by setup(), so the second
            // subject can be tapped without waiting.
            list.getChildAt(1).performClick();
            Intent intent = chooseRow(subjects, row);
            assertEquals((row == 0 ? TestPaperShowcase.class : singlePDF.class).getName(),
                    intent.getComponent().getClassName());
            assertEquals("CA Foundation > " + choices[row][0] + " > Mercantile law and General English",
                    intent.getStringExtra("header"));
            // Spaces in the subject are sent as %20 in the query. The header instead keeps the
            // plain subject name.
            assertEquals(CA1 + "?subject=Mercantile%20law%20and%20General%20English&type=" + choices[row][1],
                    intent.getStringExtra("url"));
            notes = row == 1 ? intent : notes;
        }

        singlePDF pdfs = Robolectric.buildActivity(singlePDF.class, notes).setup().get();
        RecyclerView pdfList = pdfs.findViewById(R.id.singlePDFRecycler);
        // The notes list for this subject has one row, which shows once the server's answer has
        // been laid out.
        waitFor("the notes", () -> pdfList.getChildCount() == 1);
        assertEquals(Collections.singletonList("Mercantile Law Notes"), AppTestSupport.rowTexts(pdfList));
    }

    private static TestPaperShowcase openPapers(String subject) {
        Intent intent = new Intent().putExtra("header", "CA Foundation > TestPapers > " + subject)
                .putExtra("url", CA1 + "?subject=" + subject.replace(" ", "%20") + "&type=test");
        return Robolectric.buildActivity(TestPaperShowcase.class, intent).setup().get();
    }

    private static RecyclerView listOf(TestPaperShowcase papers, int rows) {
        RecyclerView list = papers.findViewById(R.id.testPaperRecycler);
        // Waits for the given number of laid-out rows, since an empty or stale list would make the
        // later taps miss.
        waitFor("the papers", () -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void testPaperListReloadsAndReportsMissingPapersAndLostConnection() throws Exception {
        TestPaperShowcase papers = openPapers("Accounts");
        assertEquals("CA Foundation > TestPapers > Accounts", papers.getSupportActionBar().getTitle());
        RecyclerView list = listOf(papers, 2);
        assertEquals(Arrays.asList("Accounts Test 1", "Accounts Test 2"), AppTestSupport.rowTexts(list));
        RecyclerView.Adapter<?> first = list.getAdapter();
        AppTestSupport.pullDown(papers.findViewById(R.id.swipeRefreshLayout));
        // Both checks are needed: a new adapter shows the reload ran, and two children show its
        // rows are laid out.
        waitFor("the reloaded list", () -> list.getAdapter() != first && list.getChildCount() == 2);

        // The server holds no papers for this subject, so the screen shows the not-found text.
        TextView missing = openPapers("Business Economics").findViewById(R.id.testPaperProgressText);
        waitFor("the 404 text", () -> "Papers Not found\n \nTry other Courses!".equals(missing.getText().toString()));

        // Only a url is given. Its body is not a JSON array, so the expected outcome is the
        // server-down toast.
        Robolectric.buildActivity(TestPaperShowcase.class, new Intent().putExtra("url", AppTestSupport.NOT_A_LIST)).setup();
        waitFor("the server toast", () -> "Server Down! Try again Later".equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        TextView offline = openPapers("Accounts").findViewById(R.id.testPaperProgressText);
        waitFor("the connectivity text", () -> "Restore Connectivity\n \nPull Down to reload!".equals(offline.getText().toString()));
        assertEquals("Network Error Check Your Connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the paper's row, then a row of the dialog that opens. It returns the started intent, or
     * null when the choice starts nothing.
     */
    private static Intent choose(TestPaperShowcase papers, RecyclerView list, int paper, int choice) {
        list.getChildAt(paper).performClick();
        return chooseRow(papers, choice);
    }

    @Test
    public void questionVideoAndQueryChoices() {
        TestPaperShowcase papers = openPapers("Accounts");
        RecyclerView list = listOf(papers, 2);

        // Choice 0 downloads the question paper and starts no activity.
        assertNull(choose(papers, list, 0, 0));
        ShadowDownloadManager.ShadowRequest question = lastDownload(papers);
        assertEquals("http://content.example/pdf/accounts-test-1.pdf", question.getUri().toString());
        assertEquals("Accounts Test 1", question.getTitle().toString());
        assertTrue(question.getDestination().getPath().endsWith("/Download/Accounts Test 1.pdf"));
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());

        // Choice 2 opens the paper's video address. The second paper has no video, so the same
        // choice only toasts.
        Intent video = choose(papers, list, 0, 2);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/accounts-test-1", video.getDataString());
        assertNull(choose(papers, list, 1, 2));
        assertEquals("Video Not Found on Server!", ShadowToast.getTextOfLatestToast());

        // Choice 3 starts an ACTION_SENDTO intent with a mailto address for queries.
        Intent query = choose(papers, list, 1, 3);
        assertEquals(Intent.ACTION_SENDTO, query.getAction());
        assertEquals("mailto:support@content.example", query.getDataString());
    }

    @Test
    public void signedInSolutionDownloadsOrSaysNotFound() {
        // With a user set, choice 1 downloads the solution directly, and no sign-in screen is
        // started for a result.
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser());
        TestPaperShowcase papers = openPapers("Accounts");
        RecyclerView list = listOf(papers, 2);

        assertNull(choose(papers, list, 0, 1));
        assertEquals("http://content.example/pdf/accounts-test-1-solution.pdf", lastDownload(papers).getUri().toString());
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(papers).getNextStartedActivityForResult());

        // The second paper has no solution, so the choice ends in a toast instead of a download.
        choose(papers, list, 1, 1);
        assertEquals("Not Found on Server!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * When no user is signed in, choice 1 starts AuthUI's sign-in for result with request code
     * 121, offering the phone provider alone.
     */
    private static ShadowActivity.IntentForResult signIn(TestPaperShowcase papers, RecyclerView list, int paper) {
        choose(papers, list, paper, 1);
        ShadowActivity.IntentForResult signIn = shadowOf(papers).getNextStartedActivityForResult();
        assertEquals(121, signIn.requestCode);
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(Collections.singletonList("phone"), signIn.intent.getStringArrayListExtra(AuthUI.EXTRA_PROVIDERS));
        return signIn;
    }

    @Test
    public void signedOutSolutionAsksForPhoneSignInAndActsOnItsResult() {
        TestPaperShowcase papers = openPapers("Accounts");
        RecyclerView list = listOf(papers, 2);

        // receiveResult hands the sign-in result back to the activity under the request code that
        // started it. An OK result for the first paper then enqueues its solution download.
        shadowOf(papers).receiveResult(signIn(papers, list, 0).intent, Activity.RESULT_OK, null);
        ShadowDownloadManager.ShadowRequest solution = lastDownload(papers);
        assertEquals("/pdf/accounts-test-1-solution.pdf", solution.getUri().getPath());
        assertEquals("Accounts Test 1", solution.getTitle().toString());
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());

        // For the second paper, an OK result shows only the sign-in success toast.
        shadowOf(papers).receiveResult(signIn(papers, list, 1).intent, Activity.RESULT_OK, null);
        assertEquals("Sign In Success!", ShadowToast.getTextOfLatestToast());

        // A cancelled sign-in shows the failure toast.
        shadowOf(papers).receiveResult(signIn(papers, list, 0).intent, Activity.RESULT_CANCELED, null);
        assertEquals("Log in failed try again later!", ShadowToast.getTextOfLatestToast());
    }
}

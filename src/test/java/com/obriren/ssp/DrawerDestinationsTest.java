/*
 * Checks where each drawer entry of MainActivity leads by tapping it through the NavigationView
 * menu and reading the intent it started: web pages, the gallery and result lists, outside links,
 * timetables, and the academic and professional course dialogs. Some of those intents are then
 * used to build the target activity. Its list is fetched through the InstituteServer proxy, and
 * waitFor idles the paused main looper until rows, images or texts appear. Robolectric hands out
 * started intents one at a time, so each selectDrawerItem or chooseRow reads only what its own tap
 * started. Every test gets a fresh server and home screen from openHome.
 */
package com.obriren.ssp;

import static com.obriren.ssp.AppTestSupport.chooseRow;
import static com.obriren.ssp.AppTestSupport.selectDrawerItem;
import static com.obriren.ssp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.obriren.systematic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.InstituteServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerDestinationsTest {

    /**
     * The list endpoints for the gallery, result and timetable entries all begin with this prefix;
     * the tests add a path and a query to it.
     */
    private static final String LISTS = "http://www.acme-tutors.example/acme/list/";

    /**
     * Replaced in every openHome and stopped in stopServer, so no test sees another test's server.
     */
    private InstituteServer server;
    private MainActivity home;

    @Before
    public void openHome() throws Exception {
        // startServer first tears Glide down, so an image load cut off in an earlier test cannot
        // leave a stale image in this one.
        server = AppTestSupport.startServer();
        // setup() takes the activity through its start-up callbacks, so the drawer and its menu
        // exist before any entry is tapped.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the permission request that onCreate started.
        shadowOf(home).getNextStartedActivity();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void webPagesShowHeaderWithUpArrowAndLoadUrlWithJavaScript() {
        // Each row holds the expected title and URL for the menu id at the same index of items, so
        // pages[i] belongs to items[i].
        String[][] pages = {
                {"ABOUT ACME", "http://acme-tutors.example/acme/page/About#About"},
                {"CONTACT ACME", "http://acme-tutors.example/acme/page/About#Contact"},
                {"ACME Faculties", "http://acme-tutors.example/acme/page/Faculty#Faculty"}};
        int[] items = {R.id.nav_about, R.id.nav_contact, R.id.nav_faculties};
        for (int i = 0; i < items.length; i++) {
            // The started intent is fed straight into buildActivity, so WebViewActivity reads the
            // same extras the drawer put in.
            Intent intent = selectDrawerItem(home, items[i]);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            ActionBar bar = page.getSupportActionBar();
            assertEquals(pages[i][0], bar.getTitle());
            // The up arrow shows only when the DISPLAY_HOME_AS_UP bit is set in the bar's display
            // options, so the test masks out that bit.
            assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            WebView webView = page.findViewById(R.id.webview);
            // The shadow WebView records the last address given to loadUrl. The about and contact
            // entries share one page and differ only in the fragment after '#'.
            assertEquals(pages[i][1], shadowOf(webView).getLastLoadedUrl());
            assertTrue(webView.getSettings().getJavaScriptEnabled());
        }
    }

    @Test
    public void galleryAndResultListTheirImagesAndReloadOnPullDown() throws Exception {
        Intent gallery = selectDrawerItem(home, R.id.nav_gallery);
        assertEquals("ACME Gallery", gallery.getStringExtra("header"));
        // The gallery and result entries use the same list endpoint and differ only in the subject
        // parameter, 0 for the gallery and 1 for the rankers.
        assertEquals(LISTS + "gallery?type=gallery&subject=0", gallery.getStringExtra("url"));
        Intent result = selectDrawerItem(home, R.id.nav_result);
        assertEquals("ACME Top Rankers", result.getStringExtra("header"));
        assertEquals(LISTS + "gallery?type=gallery&subject=1", result.getStringExtra("url"));

        // Only the rankers screen is built here, and its rows come from the server through the url
        // extra.
        galleryActivity rankers = Robolectric.buildActivity(galleryActivity.class, result).setup().get();
        assertEquals("ACME Top Rankers", rankers.getSupportActionBar().getTitle());
        RecyclerView list = rankers.findViewById(R.id.galleryRecyclerView);
        // The adapter is set only once the server's answer has been parsed, so the item count is
        // read only after waiting for it.
        waitFor("the list", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int position = 0; position < 2; position++) {
            // imageShown scrolls the row into place and then polls it, so each image is waited for
            // on its own.
            waitFor("image " + position, MainActivityTest.imageShown(list, position));
        }

        // The reload installs a new adapter, so a change in the adapter's identity shows that the
        // second answer has arrived.
        RecyclerView.Adapter<?> first = list.getAdapter();
        SwipeRefreshLayout swipe = rankers.findViewById(R.id.gallerySwipeRefreshLayout);
        // This sets the spinner the way the pull gesture would. The final isRefreshing check then
        // shows that the activity turns the spinner off after reloading.
        swipe.setRefreshing(true);
        AppTestSupport.pullDown(swipe);
        waitFor("the reloaded list", () -> list.getAdapter() != first);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void galleryErrorsAskToRestoreConnectivityOrSayNotFound() {
        // The list endpoint is asked for a subject that has no list, and the activity answers with
        // its not-found text.
        Intent missing = new Intent().putExtra("header", "ACME Gallery")
                .putExtra("url", LISTS + "gallery?type=gallery&subject=2");
        galleryActivity notFound = Robolectric.buildActivity(galleryActivity.class, missing).setup().get();
        TextView notFoundText = notFound.findViewById(R.id.galleryProgressText);
        waitFor("the 404 text", () -> "Papers Not found\n \nTry other Courses!".equals(notFoundText.getText().toString()));

        // putExtra replaces the url extra on the same intent and keeps the header. The body at
        // NOT_A_LIST is not a JSON array, so parsing fails and the server-down toast is expected.
        Robolectric.buildActivity(galleryActivity.class, missing.putExtra("url", AppTestSupport.NOT_A_LIST)).setup();
        waitFor("the server toast", () -> "Server Down! Try again Later".equals(ShadowToast.getTextOfLatestToast()));

        // With the proxy stopped, the request fails to connect. The gallery intent is taken from
        // the drawer again, so its address matches the tested one.
        server.stop();
        galleryActivity offline = Robolectric.buildActivity(galleryActivity.class,
                selectDrawerItem(home, R.id.nav_gallery)).setup().get();
        TextView offlineText = offline.findViewById(R.id.galleryProgressText);
        waitFor("the connectivity text", () -> "Restore Connectivity\n \nPull Down to reload!".equals(offlineText.getText().toString()));
        // A refused connection shows both the pull-to-reload text on the screen and a toast.
        assertEquals("Network Error Check Your Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsideLinksOpenTheirAddresses() {
        // Outside links start ACTION_VIEW intents carrying their address, with no activity of the
        // app in between.
        assertView("https://www.youtube.com/user/AcmeTutors/videos", selectDrawerItem(home, R.id.nav_demo));
        assertView("http://acme-tutors.example/privacy_policy.html", selectDrawerItem(home, R.id.nav_policy));
        String[] institutes = {"http://icai.org", "http://icsi.edu", "http://icmai.in"};
        for (int row = 0; row < institutes.length; row++) {
            // The links entry opens a dialog instead of starting an activity, so nothing is
            // started. The dialog is opened again for each row so that every institute row is
            // tapped in a fresh dialog.
            assertEquals(null, selectDrawerItem(home, R.id.nav_links));
            assertView(institutes[row], chooseRow(home, row));
        }
    }

    private static void assertView(String address, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    @Test
    public void timetablesOpenTheirListsWhoseRowsDownload() throws Exception {
        // Each pair is the row's label, which becomes the header, and the subject value of the
        // timetable query.
        String[][] choices = {{"Current Batches", "current"}, {"Upcoming Batches", "upcoming"}, {"Backup Schedule", "backup"}};
        Intent current = null;
        for (int row = 0; row < choices.length; row++) {
            // The timetable entry only shows a dialog, so its return value is ignored and
            // chooseRow reads the intent of the chosen row.
            selectDrawerItem(home, R.id.nav_timetable);
            Intent intent = chooseRow(home, row);
            assertEquals(singlePDF.class.getName(), intent.getComponent().getClassName());
            assertEquals(choices[row][0], intent.getStringExtra("header"));
            assertEquals(LISTS + "timetable?type=timetable&subject=" + choices[row][1], intent.getStringExtra("url"));
            // Only the first row's intent is kept, and it opens the current batches list below.
            current = row == 0 ? intent : current;
        }

        singlePDF pdfs = Robolectric.buildActivity(singlePDF.class, current).setup().get();
        assertEquals("Current Batches", pdfs.getSupportActionBar().getTitle());
        RecyclerView list = pdfs.findViewById(R.id.singlePDFRecycler);
        // The two rows exist only after the server's answer has been laid out, so the test waits
        // for the child count rather than the adapter.
        waitFor("the list", () -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Morning Batch", "Evening Batch"), AppTestSupport.rowTexts(list));

        // Tapping the second row enqueues a download. lastDownload reads the request with the
        // highest id, count minus one, which is this one.
        list.getChildAt(1).performClick();
        ShadowDownloadManager.ShadowRequest download = AppTestSupport.lastDownload(pdfs);
        assertEquals("http://content.example/pdf/timetable-current.pdf", download.getUri().toString());
        assertEquals("Evening Batch", download.getTitle().toString());
        // The file lands in the Download directory and is named after the row's title with a .pdf
        // ending.
        assertTrue(download.getDestination().getPath().endsWith("/Download/Evening Batch.pdf"));
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());

        RecyclerView.Adapter<?> first = list.getAdapter();
        AppTestSupport.pullDown(pdfs.findViewById(R.id.singlePDFSwipeRefreshLayout));
        // Both conditions are needed. A new adapter alone could still be empty, and two children
        // alone could still be the old rows.
        waitFor("the reloaded list", () -> list.getAdapter() != first && list.getChildCount() == 2);
    }

    @Test
    public void pdfListWithoutContentSaysNotFound() {
        // The timetable query is given a subject with no list, so singlePDF shows its own
        // not-found wording, which differs from the gallery's.
        Intent missing = new Intent().putExtra("header", "Old Batches")
                .putExtra("url", LISTS + "timetable?type=timetable&subject=old");
        singlePDF pdfs = Robolectric.buildActivity(singlePDF.class, missing).setup().get();
        TextView text = pdfs.findViewById(R.id.singlePDFProgressText);
        waitFor("the 404 text", () -> "Content Not found\n \nTry other Courses!".equals(text.getText().toString()));

        // The same intent is reused with its url replaced, so the header stays and only the
        // unparsable body changes the outcome.
        Robolectric.buildActivity(singlePDF.class, missing.putExtra("url", AppTestSupport.NOT_A_LIST)).setup();
        waitFor("the server toast", () -> "Server Down! Try again Later".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void academicDialogsOpenSubjectsOfTheChosenCourse() {
        // In the academic dialog, row 1 opens a course directly, while rows 2 to 4 each open a
        // second dialog.
        selectDrawerItem(home, R.id.nav_academic);
        assertCourse(chooseRow(home, 1), "Class 12th", "ac2", "Accountancy", 5);
        String[][] nested = {{"B.Com", "ac3", "Business Mathematics and Statistics", "6"},
                {"B.Com [H]", "ac5", "Corporate Accounting", "8"},
                {"M.Com", "ac4", "Quantitative Technique for Business Decision", "5"}};
        // For rows 2 to 4 no activity starts, because a nested dialog shows instead. Row 1 of that
        // dialog then opens the course, and nested[row - 2] holds its expected values.
        for (int row = 2; row <= 4; row++) {
            selectDrawerItem(home, R.id.nav_academic);
            assertEquals(null, chooseRow(home, row));
            String[] expected = nested[row - 2];
            // The nested table stores everything as strings, so the subject count is parsed back
            // to an int.
            assertCourse(chooseRow(home, 1), expected[0], expected[1], expected[2], Integer.parseInt(expected[3]));
        }
    }

    @Test
    public void professionalCoursesOpenSubjectViewListingTheirSubjects() {
        // Each professional course entry opens a dialog whose row index picks the level: 0, 1 or 2
        // in these taps.
        selectDrawerItem(home, R.id.nav_ca);
        Intent ca = chooseRow(home, 0);
        assertCourse(ca, "CA Foundation", "ca1", "Accounts", 4);
        selectDrawerItem(home, R.id.nav_cs);
        assertCourse(chooseRow(home, 1), "CS Intermediate", "cs2", "Company Law", 7);
        selectDrawerItem(home, R.id.nav_cma);
        assertCourse(chooseRow(home, 2), "CMA Final", "cm3", "Corporate Laws and Compliance", 8);

        subjectView subjects = Robolectric.buildActivity(subjectView.class, ca).setup().get();
        assertEquals("CA Foundation", subjects.getSupportActionBar().getTitle());
        RecyclerView list = subjects.findViewById(R.id.subjectRecyclerView);
        // The rows are built from the intent's subjects array, in its order, with no server call,
        // so they are laid out by setup() and need no wait.
        assertEquals(Arrays.asList(ca.getStringArrayExtra("subjects")), AppTestSupport.rowTexts(list));
    }

    /**
     * Checks that the intent targets subjectView and carries the header, the course code, the
     * first subject and the number of subjects.
     */
    private static void assertCourse(Intent intent, String header, String course, String firstSubject, int subjects) {
        assertEquals(subjectView.class.getName(), intent.getComponent().getClassName());
        assertEquals(header, intent.getStringExtra("header"));
        assertEquals(course, intent.getStringExtra("course"));
        assertEquals(firstSubject, intent.getStringArrayExtra("subjects")[0]);
        assertEquals(subjects, intent.getStringArrayExtra("subjects").length);
    }
}

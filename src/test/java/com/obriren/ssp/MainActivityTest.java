/*
 * Tests MainActivity's home screen: the thought text, the permission request and how the activity
 * handles its result, the gallery strip fetched through the InstituteServer proxy, and the toast
 * when the connection is refused. It also covers the drawer, the buttons that start other screens,
 * and the toolbar title's contrast. imageShown and drawerOpen are static so other test classes can
 * poll lists and the drawer the same way. Each test builds its own activity against a server
 * started in startServer and stopped in stopServer.
 */
package com.obriren.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.obriren.systematic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.InstituteServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private InstituteServer server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeScreenShowsThoughtAsksPermissionsAndFillsGalleryFromContentHost() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TextView thought = activity.findViewById(R.id.thoughtTextView);
        // The text must start with its heading and hold at least one more character, so a heading
        // with an empty thought fails.
        assertTrue(thought.getText().toString().startsWith("Thought of the Day :\n"));
        assertTrue(thought.getText().length() > "Thought of the Day :\n".length());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The same request code 225 is passed back to onRequestPermissionsResult in the permission
        // test.
        assertEquals(225, request.requestCode);
        assertEquals(Manifest.permission.INTERNET, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);

        RecyclerView strip = activity.findViewById(R.id.mainActivityRecyclerView);
        AppTestSupport.waitFor("the gallery list", () -> strip.getAdapter() != null);
        // The home strip holds three items, and each image is then awaited separately, because
        // only rows that have been laid out have holders.
        assertEquals(3, strip.getAdapter().getItemCount());
        for (int position = 0; position < 3; position++) {
            AppTestSupport.waitFor("gallery image " + position, imageShown(strip, position));
        }
    }

    /** True once the row at position is laid out and Glide has put the content host's image in it. */
    static BooleanSupplier imageShown(RecyclerView list, int position) {
        // The scroll is asked for once, when the supplier is made, and later looper idles in
        // waitFor lay the row out. The lambda itself only checks.
        list.scrollToPosition(position);
        return () -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // The holder is null until the row is laid out. Only a drawable of Glide's bitmap type
            // counts, so an empty image view keeps the wait going.
            return holder != null && ((ImageView) holder.itemView).getDrawable() instanceof GlideBitmapDrawable;
        };
    }

    @Test
    public void refusedConnectionShowsNetworkToast() {
        // With the proxy stopped, the home screen's gallery request cannot connect and the
        // activity shows its network toast.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitFor("the network toast",
                () -> "Network Error Check Your Connection".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void grantedPermissionsKeepTheAppAndADenialEndsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;

        // Both answers must leave the app running: all permissions granted, and empty arrays with
        // nothing denied.
        activity.onRequestPermissionsResult(225, permissions, new int[]{granted, granted});
        // An interrupted request answers with empty arrays.
        activity.onRequestPermissionsResult(225, new String[0], new int[0]);
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());

        // System.exit would end the test run, so it is stopped and its status kept.
        final int[] exitStatus = {-1};
        // checkPermission is left empty so that installing this manager and every other check
        // pass. Only checkExit throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // Throwing here stops System.exit before the JVM ends. The exception leaves
                // onRequestPermissionsResult and is caught below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onRequestPermissionsResult(225, permissions, new int[]{granted, denied});
        } catch (SecurityException expected) {
            // the app tried to leave
        } finally {
            // The manager is removed in finally so that later tests and the runner can exit
            // normally even if an assertion fails.
            System.setSecurityManager(null);
        }
        // A single denial makes the activity exit with status 1, move its task to the back and
        // kill its own process.
        assertEquals(1, exitStatus[0]);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void menuButtonOpensDrawerAndBackClosesIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // The "Courses" button opens the drawer, and drawerOpen steps the slide each time waitFor
        // polls it.
        clickButton(activity, "Courses");
        AppTestSupport.waitFor("the drawer to open", () -> drawerOpen(drawer));

        activity.onBackPressed();
        AppTestSupport.waitFor("the drawer to close", () -> !drawerOpen(drawer));
        // Back closes the open drawer first, so the activity must not finish.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void topRankersButtonAndFloatingButtonOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The "Top Rankers" button starts the same gallery intent as the drawer's result entry.
        clickButton(activity, "Top Rankers");
        Intent rankers = shadowOf(activity).getNextStartedActivity();
        assertEquals(galleryActivity.class.getName(), rankers.getComponent().getClassName());
        assertEquals("ACME Top Rankers", rankers.getStringExtra("header"));
        assertEquals("http://www.acme-tutors.example/acme/list/gallery?type=gallery&subject=1",
                rankers.getStringExtra("url"));

        activity.findViewById(R.id.fab).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("CONTACT ACME", contact.getStringExtra("header"));
        assertEquals("http://acme-tutors.example/acme/page/About#Contact", contact.getStringExtra("url"));
    }

    @Test
    public void toolbarTitleReadsAgainstItsBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the given string, ignoring case,
        // so the first match is taken as the title.
        toolbar.findViewsWithText(found, "ACME Tutors", View.FIND_VIEWS_WITH_TEXT);

        int title = ((TextView) found.get(0)).getCurrentTextColor();
        int bar = ((ColorDrawable) toolbar.getBackground()).getColor();
        // calculateContrast throws for a background that is not opaque, so a translucent bar fails
        // the test as well as a low ratio does.
        assertTrue(ColorUtils.calculateContrast(title, bar) >= 4.5);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped as a frame would step it. */
    static boolean drawerOpen(DrawerLayout drawer) {
        // Each call advances the drawer's slide by one step, and waitFor's repeated polling
        // carries it to the end.
        drawer.computeScroll();
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    private static void clickButton(MainActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a second view with the same text cannot be clicked by
        // mistake.
        assertEquals(1, found.size());
        // performClick returns true only when a click listener handled the tap.
        assertTrue(found.get(0).performClick());
    }
}

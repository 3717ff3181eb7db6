/*
 * Asks the package manager for the launch intent, loads the class that intent names and builds
 * that activity with the intent. It then waits until the strip's adapter is set and every item's
 * image is shown, prints the title and thought, and prints each gallery item's key joined onto the
 * content host's address. The server is stopped in finally, so a timed-out wait does not leave it
 * running.
 */
package com.obriren.ssp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obriren.systematic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.InstituteServer;

/**
 * Starts the app as its users do (see README): the stand-in server, then the launcher activity
 * that the manifest names, and prints what the home screen shows once the gallery strip is in.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void openHomeScreen() throws Exception {
        InstituteServer server = AppTestSupport.startServer();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher is taken from the manifest's launch intent instead of being named here,
            // so the test follows whichever activity is registered.
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

            RecyclerView strip = activity.findViewById(R.id.mainActivityRecyclerView);
            AppTestSupport.waitFor("the gallery strip", () -> strip.getAdapter() != null);
            // The cast gives access to the adapter's items, which the plain RecyclerView.Adapter
            // type does not expose.
            GalleryAdapter gallery = (GalleryAdapter) strip.getAdapter();
            for (int position = 0; position < gallery.getItemCount(); position++) {
                AppTestSupport.waitFor("gallery image " + position, MainActivityTest.imageShown(strip, position));
            }

            System.out.println("Title: " + activity.getTitle());
            System.out.println(((TextView) activity.findViewById(R.id.thoughtTextView)).getText());
            System.out.println("Gallery (" + gallery.getItemCount() + " images shown):");
            for (PaperItem item : gallery.items) {
                System.out.println("  http://content.example" + item.key);
            }
        } finally {
            server.stop();
        }
    }
}

package com.obriren.ssp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obriren.systematic.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.InstituteServer;

/**
 * Starts the stand-in institute server as the app's HTTP proxy, and waits for answers that Volley
 * and Glide deliver on the paused main looper.
 */
final class AppTestSupport {

    /** A content file given as a list address: its body is not a JSON array. */
    static final String NOT_A_LIST = "http://content.example/pdf/law-notes.pdf";

    private AppTestSupport() {
    }

    static InstituteServer startServer() throws ReflectiveOperationException, IOException {
        // Glide outlives a test; a load cut off by the last test's end would hold its image forever.
        java.lang.reflect.Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        InstituteServer server = new InstituteServer(Paths.get("stubs"));
        server.useAsProxy();
        return server;
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Taps a drawer entry in the NavigationView's own menu and returns what it started, if anything. */
    static Intent selectDrawerItem(MainActivity activity, int id) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(id, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a row of the dialog shown last and returns what the activity started, if anything. */
    static Intent chooseRow(Activity activity, int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Pulls the list down: SwipeRefreshLayout's gesture ends by calling its refresh listener. */
    static void pullDown(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The texts of the rows that the list has laid out. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The download request enqueued last, as Robolectric's DownloadManager kept it (ids count from 0). */
    static ShadowDownloadManager.ShadowRequest lastDownload(Context context) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = manager.getRequest(manager.getRequestCount() - 1);
        return request == null ? null : shadowOf(request);
    }
}

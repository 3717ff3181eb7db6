package com.obriren.ssp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.InstituteServer;

/**
 * Starts the stand-in institute server as the app's HTTP proxy, and waits for answers that Volley
 * and Glide deliver on the paused main looper.
 */
final class AppTestSupport {

    private AppTestSupport() {
    }

    static InstituteServer startServer() throws IOException {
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
}

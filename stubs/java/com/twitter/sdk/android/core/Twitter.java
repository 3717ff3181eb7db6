/*
 * Stand-in for Twitter Kit's entry point (Twitter Kit is not served by any registry here): only
 * the logger that the session serializer reports to.
 */
package com.twitter.sdk.android.core;

import android.util.Log;

public class Twitter {

    private static final Logger logger = new Logger();

    public static Logger getLogger() {
        return logger;
    }

    public static class Logger {
        public void e(String tag, String text) {
            Log.e(tag, String.valueOf(text));
        }
    }
}

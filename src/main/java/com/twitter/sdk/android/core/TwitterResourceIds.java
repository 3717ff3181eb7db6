package com.twitter.sdk.android.core;

/**
 * IDs for layouts and views used by the kit.
 */
public final class TwitterResourceIds {
    /**
     * Values must match the IDs in the app's compiled resource table, or view and layout lookups
     * fail.
     */
    public static final class LayoutIds {
        public static final int tw__activity_oauth = 0x7f0a005b;
    }

    public static final class ViewIds {
        public static final int tw__spinner = 0x7f080108;
        public static final int tw__web_view = 0x7f080109;
    }
}

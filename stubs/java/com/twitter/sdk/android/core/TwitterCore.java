/*
 * Stand-in for Twitter Kit's core (Twitter Kit is not served by any registry here; sign-in services
 * are not rebuilt): one instance handing out a guest session provider and an auth config.
 */
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static final TwitterCore instance = new TwitterCore();

    private final GuestSessionProvider guestSessionProvider = new GuestSessionProvider();
    private final TwitterAuthConfig authConfig = new TwitterAuthConfig();

    public static TwitterCore getInstance() {
        return instance;
    }

    public GuestSessionProvider getGuestSessionProvider() {
        return guestSessionProvider;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }
}

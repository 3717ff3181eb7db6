/*
 * Stand-in for Twitter Kit's HTTP client helper (Twitter Kit is not served by any registry here;
 * sign-in services are not rebuilt): both forms give a plain OkHttp client that signs nothing.
 */
package com.twitter.sdk.android.core.internal.network;

import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import okhttp3.OkHttpClient;

public class OkHttpClientHelper {

    public static OkHttpClient getOkHttpClient(GuestSessionProvider guestSessionProvider) {
        return new OkHttpClient();
    }

    public static OkHttpClient getOkHttpClient(Session<?> session, TwitterAuthConfig authConfig) {
        return new OkHttpClient();
    }
}

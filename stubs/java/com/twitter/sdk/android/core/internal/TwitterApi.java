/*
 * Stand-in for Twitter Kit's API address holder (Twitter Kit is not served by any registry here).
 */
package com.twitter.sdk.android.core.internal;

public class TwitterApi {
    public static final String BASE_HOST_URL = "https://api.twitter.com";

    public String getBaseHostUrl() {
        return BASE_HOST_URL;
    }
}

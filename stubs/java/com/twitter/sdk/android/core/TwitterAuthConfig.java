/*
 * Stand-in for Twitter Kit's app auth config (Twitter Kit is not served by any registry here;
 * sign-in services are not rebuilt): it holds no consumer key.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
}

/*
 * Stand-in for Twitter Kit's guest session provider (Twitter Kit is not served by any registry
 * here; sign-in services are not rebuilt): it hands out no guest sessions.
 */
package com.twitter.sdk.android.core;

public class GuestSessionProvider {
}

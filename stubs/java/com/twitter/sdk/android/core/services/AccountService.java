/*
 * Stand-in for Twitter Kit's account service (Twitter Kit is not served by any registry here):
 * the Retrofit interface that TwitterApiClient hands out; the app calls none of its endpoints.
 */
package com.twitter.sdk.android.core.services;

public interface AccountService {
}

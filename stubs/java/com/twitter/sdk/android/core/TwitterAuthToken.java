/*
 * Stand-in for Twitter Kit's OAuth 1a token (Twitter Kit is not served by any registry here): the
 * token and its secret, equal when both are.
 */
package com.twitter.sdk.android.core;

import com.google.gson.annotations.SerializedName;

public class TwitterAuthToken {
    @SerializedName("token")
    public final String token;

    @SerializedName("secret")
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TwitterAuthToken that = (TwitterAuthToken) o;
        return (token != null ? token.equals(that.token) : that.token == null)
                && (secret != null ? secret.equals(that.secret) : that.secret == null);
    }

    @Override
    public int hashCode() {
        int result = token != null ? token.hashCode() : 0;
        return 31 * result + (secret != null ? secret.hashCode() : 0);
    }
}

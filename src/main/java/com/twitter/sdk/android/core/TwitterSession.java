package com.twitter.sdk.android.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.twitter.sdk.android.core.internal.persistence.SerializationStrategy;

/**
 * Session for Twitter's OAuth 1a APIs.
 */
public class TwitterSession extends Session<TwitterAuthToken> {
    /**
     * Key used in persisted JSON; renaming it stops earlier stored sessions from reading back
     * their user name.
     */
    @SerializedName("user_name")
    final private String userName;

    public TwitterSession(TwitterAuthToken authToken, long id, String userName) {
        super(authToken, id);
        this.userName = userName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TwitterSession that = (TwitterSession) o;

        // The null-safe name check means sessions with the same token and id but different user
        // names are unequal.
        return userName != null ? userName.equals(that.userName) : that.userName == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Stays consistent with equals: userName adds to the hash, and counts as 0 when null.
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        return result;
    }

    /**
     * Implements the {@link SerializationStrategy} interface
     * and translates a {@link TwitterSession} to and from JSON for
     * persistent storage.
     */
    static class SessionSerializer implements SerializationStrategy<TwitterSession> {

        private final Gson gson;

        public SessionSerializer() {
            gson = new Gson();
        }

        /**
         * Translate an object introspectively into JSON format and then into a {@link String}
         */
        @Override
        public String serialize(TwitterSession object) {
            // A session without an auth token is never written; that case and any Gson failure
            // both return an empty string.
            if (object != null && object.getAuthToken() != null) {
                try {
                    return gson.toJson(object);
                } catch (Exception ex) {
                    Twitter.getLogger()
                            .e("Twitter", ex.getMessage());
                }
            }
            return "";
        }

        /**
         * Translates a string of JSON encoded {@link TwitterSession}
         * into a {@link TwitterSession}
         */
        @Override
        public TwitterSession deserialize(String value) {
            // Null, empty and malformed input all return null instead of throwing.
            if (!TextUtils.isEmpty(value)) {
                try {
                    return gson.fromJson(value, TwitterSession.class);
                } catch (Exception ex) {
                    Twitter.getLogger()
                            .e("Twitter", ex.getMessage());
                }
            }
            return null;
        }
    }
}

/*
 * Stand-in for Twitter Kit's persistence contract (Twitter Kit is not served by any registry here).
 */
package com.twitter.sdk.android.core.internal.persistence;

public interface SerializationStrategy<T> {
    String serialize(T object);

    T deserialize(String serializedObject);
}

/*
 * Stand-in for Twitter Kit's map adapter factory (Twitter Kit is not served by any registry
 * here): every Map read from JSON is unmodifiable, and a null one is empty.
 */
package com.twitter.sdk.android.core.models;

import java.util.Collections;
import java.util.Map;

public class SafeMapAdapter extends SafeCollectionAdapter {

    public SafeMapAdapter() {
        super(Map.class);
    }

    @Override
    Object safe(Object read) {
        return read == null ? Collections.emptyMap() : Collections.unmodifiableMap((Map<?, ?>) read);
    }
}

/*
 * Stand-in for Twitter Kit's list adapter factory (Twitter Kit is not served by any registry
 * here): every List read from JSON is unmodifiable, and a null one is empty.
 */
package com.twitter.sdk.android.core.models;

import java.util.Collections;
import java.util.List;

public class SafeListAdapter extends SafeCollectionAdapter {

    public SafeListAdapter() {
        super(List.class);
    }

    @Override
    Object safe(Object read) {
        return read == null ? Collections.emptyList() : Collections.unmodifiableList((List<?>) read);
    }
}

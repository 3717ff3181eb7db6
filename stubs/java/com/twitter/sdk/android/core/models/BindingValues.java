/*
 * Stand-in for Twitter Kit's binding values model (Twitter Kit is not served by any registry
 * here): the named values of a card, read by BindingValuesAdapter.
 */
package com.twitter.sdk.android.core.models;

import java.util.Collections;
import java.util.Map;

public class BindingValues {
    private final Map<String, Object> bindingValues;

    public BindingValues(Map<String, Object> bindingValues) {
        this.bindingValues = Collections.unmodifiableMap(bindingValues);
    }
}

/*
 * Stand-in for Twitter Kit's binding values adapter (Twitter Kit is not served by any registry
 * here): reads a JSON object into BindingValues, each member by name with its plain JSON value.
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class BindingValuesAdapter implements JsonDeserializer<BindingValues> {

    @Override
    public BindingValues deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Map<String, Object> values = new LinkedHashMap<>();
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                values.put(entry.getKey(), context.deserialize(entry.getValue(), Object.class));
            }
        }
        return new BindingValues(values);
    }
}

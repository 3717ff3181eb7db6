/*
 * Shared part of the SafeListAdapter and SafeMapAdapter stand-ins (Twitter Kit is not served by any
 * registry here): a Gson factory for one kind of collection that hands out safe() of each value read
 * from JSON.
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class SafeCollectionAdapter implements TypeAdapterFactory {

    private final Class<?> kind;

    SafeCollectionAdapter(Class<?> kind) {
        this.kind = kind;
    }

    /** What is handed out for a collection read from JSON, which may be null. */
    abstract Object safe(Object read);

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (!kind.isAssignableFrom(type.getRawType())) {
            return null;
        }
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T read(JsonReader in) throws IOException {
                return (T) safe(delegate.read(in));
            }
        };
    }
}

// Stand-in for Firebase Realtime Database, which is not served here: a copy of one node of the
// in-memory tree, its children in key order.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {

    private final Gson gson;
    private final String key;
    private final JsonElement value;

    DataSnapshot(Gson gson, String key, JsonElement value) {
        this.gson = gson;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : gson.fromJson(value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            // Keys sort as plain strings here, while Firebase puts keys that parse as 32-bit
            // integers first, in numeric order.
            for (String childKey : new TreeSet<>(value.getAsJsonObject().keySet())) {
                children.add(new DataSnapshot(gson, childKey, value.getAsJsonObject().get(childKey)));
            }
        }
        return children;
    }
}

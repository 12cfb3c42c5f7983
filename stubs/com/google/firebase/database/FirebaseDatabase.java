// Stand-in for Firebase Realtime Database, which is not served here: an in-memory tree of JSON
// values with the members this app calls. Values reach listeners on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Gson gson = new Gson();
    private final JsonObject root = new JsonObject();
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long pushCount = 0;

    public static synchronized FirebaseDatabase getInstance() {
        // Needs no FirebaseApp here, while Firebase's getInstance fails unless the default app was
        // initialized.
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Push keys are unique and sort in the order they were made. */
    String nextPushKey() {
        // Firebase builds 20-character keys from the time and random characters; here a counter
        // gives -K and twelve digits, e.g. -K000000000001.
        return String.format(Locale.ROOT, "-K%012d", ++pushCount);
    }

    JsonElement read(String path) {
        JsonElement node = root;
        for (String key : path.split("/")) {
            if (node == null || !node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(key);
        }
        return node == null ? null : node.deepCopy();
    }

    /** Writes value at path, or removes the node there when value is null, then tells listeners. */
    void write(String path, JsonElement value) {
        String[] keys = path.split("/");
        JsonObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = node.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                if (value == null) return;
                next = new JsonObject();
                node.add(keys[i], next);
            }
            node = next.getAsJsonObject();
        }
        // An emptied parent stays here as an empty object, while Firebase keeps no empty nodes, so
        // that parent would vanish.
        if (value == null) node.remove(keys[keys.length - 1]);
        else node.add(keys[keys.length - 1], value);

        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(listeners.entrySet())) {
            String listened = entry.getValue() + "/";
            if (listened.startsWith(path + "/") || (path + "/").startsWith(listened)) {
                deliver(entry.getKey(), entry.getValue());
            }
        }
    }

    void addListener(ValueEventListener listener, String path) {
        listeners.put(listener, path);
        deliver(listener, path);
    }

    void removeListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void deliver(ValueEventListener listener, String path) {
        mainHandler.post(() -> {
            if (listeners.containsKey(listener)) {
                listener.onDataChange(new DataSnapshot(gson, path.substring(path.lastIndexOf('/') + 1), read(path)));
            }
        });
    }
}

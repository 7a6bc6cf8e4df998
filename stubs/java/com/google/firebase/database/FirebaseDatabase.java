/*
 * Stand-in for the Firebase Realtime Database, which is not served here: an in-memory tree, kept
 * while the process lives. It stores what is set at a location and tells each listener of a location,
 * on the main thread as Firebase does, of every child there: those stored before it listened, then
 * each new one.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Map<String, JsonElement>> children = new HashMap<>();
    private final Map<String, List<ChildEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized void set(String location, Object value) {
        final int slash = location.lastIndexOf('/');
        final String parent = slash < 0 ? "" : location.substring(0, slash);
        final JsonElement json = new Gson().toJsonTree(value);
        if (childrenOf(parent).put(location.substring(slash + 1), json) == null) {
            for (ChildEventListener listener : listenersOf(parent)) {
                deliver(listener, json);
            }
        }
    }

    synchronized void listen(String location, ChildEventListener listener) {
        listenersOf(location).add(listener);
        for (JsonElement json : childrenOf(location).values()) {
            deliver(listener, json);
        }
    }

    private Map<String, JsonElement> childrenOf(String location) {
        if (!children.containsKey(location)) children.put(location, new LinkedHashMap<String, JsonElement>());
        return children.get(location);
    }

    private List<ChildEventListener> listenersOf(String location) {
        if (!listeners.containsKey(location)) listeners.put(location, new ArrayList<ChildEventListener>());
        return listeners.get(location);
    }

    private static void deliver(final ChildEventListener listener, final JsonElement json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onChildAdded(new DataSnapshot(json), null);
            }
        });
    }
}

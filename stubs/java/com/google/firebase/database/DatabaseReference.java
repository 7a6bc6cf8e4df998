/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a location in the in-memory tree.
 */
package com.google.firebase.database;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {

    private static final AtomicLong PUSHED = new AtomicLong();

    private final FirebaseDatabase database;
    private final String location;

    DatabaseReference(FirebaseDatabase database, String location) {
        this.database = database;
        this.location = location;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, location.isEmpty() ? name : location + "/" + name);
    }

    /**
     * A new child with a unique key; keys sort in the order of their pushes.
     */
    public DatabaseReference push() {
        return child(String.format(Locale.US, "-%019d", PUSHED.incrementAndGet()));
    }

    public void setValue(Object value) {
        database.set(location, value);
    }

    public void addChildEventListener(ChildEventListener listener) {
        database.listen(location, listener);
    }
}

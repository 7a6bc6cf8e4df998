/*
 * Stand-in for Firebase's ChildEventListener (see FirebaseDatabase), with the one event that the app uses.
 */
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);
}

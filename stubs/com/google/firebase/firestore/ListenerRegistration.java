// Stand-in for Firebase Firestore (in-memory store): handle that stops a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}

// Stand-in for Firebase Auth's FirebaseUserMetadata: when the account last signed in.
package com.google.firebase.auth;

public class FirebaseUserMetadata {

    long timestamp;

    public long getLastSignInTimestamp() {
        return timestamp;
    }
}

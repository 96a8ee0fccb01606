// Stand-in for Firebase Auth's AuthResult: the user a sign-in gave.
package com.google.firebase.auth;

public class AuthResult {

    public final FirebaseUser c;

    AuthResult(FirebaseUser user) {
        this.c = user;
    }

    public FirebaseUser getUser() {
        return c;
    }
}

// Stand-in for Firebase Auth's AuthCredential: an e-mail and password, or a Google ID token.
package com.google.firebase.auth;

public class AuthCredential {

    final String email, password, idToken;

    AuthCredential(String email, String password, String idToken) {
        this.email = email;
        this.password = password;
        this.idToken = idToken;
    }
}

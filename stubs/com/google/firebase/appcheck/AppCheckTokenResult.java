// Stand-in for Firebase App Check's token result (no App Check service here); plain.
package com.google.firebase.appcheck;

public abstract class AppCheckTokenResult {
    public abstract String getToken();

    public abstract Exception getError();
}

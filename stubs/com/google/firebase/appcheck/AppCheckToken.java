// Stand-in for Firebase App Check's token (no App Check service here); plain.
package com.google.firebase.appcheck;

public class AppCheckToken {
    public String token;
    public long expireTimeMillis;
}

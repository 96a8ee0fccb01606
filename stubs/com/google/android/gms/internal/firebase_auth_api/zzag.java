// Stand-in for Firebase Auth's string helper (library insides merged into AppUpdateManager); plain.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzag {
    /** True for null, empty or blank text. */
    public static boolean zzc(String text) {
        return text == null || text.trim().isEmpty();
    }
}

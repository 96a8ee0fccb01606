// Stand-in for Firebase Auth's string helper (library insides merged into AppUpdateManager); plain.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzag {
    /** Null for empty text, else the text. */
    public static String zzb(String text) {
        return text == null || text.isEmpty() ? null : text;
    }

    /** True for null, empty or blank text. */
    public static boolean zzc(String text) {
        return text == null || text.trim().isEmpty();
    }
}

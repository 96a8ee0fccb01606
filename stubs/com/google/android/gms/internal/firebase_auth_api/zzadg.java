// Stand-in for Firebase Auth's reCAPTCHA error check (library insides merged into MediaDataManager); plain: no error asks for reCAPTCHA.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzadg {
    public static boolean zzd(Exception exception) {
        return false;
    }
}

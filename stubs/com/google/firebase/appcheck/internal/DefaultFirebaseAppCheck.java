// Stand-in for Firebase App Check's DefaultFirebaseAppCheck (no App Check service here); plain: keeps the last token.
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.appcheck.AppCheckToken;

public class DefaultFirebaseAppCheck {
    public AppCheckToken cachedToken;

    public static void a(DefaultFirebaseAppCheck appCheck, AppCheckToken token) {
        appCheck.cachedToken = token;
    }

    public static void g(DefaultFirebaseAppCheck appCheck, TaskCompletionSource source) {
        source.setResult(null);
    }
}

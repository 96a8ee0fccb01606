// Stand-in for Firebase App Check's StorageHelper (library insides merged into StorageProvider); plain: the named preferences.
package com.google.firebase.appcheck.internal;

import android.content.Context;

public final class StorageHelper {
    public static Object a(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}

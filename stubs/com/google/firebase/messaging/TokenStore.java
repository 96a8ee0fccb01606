// Stand-in for Firebase Messaging's token store (library insides merged into MultiTask); plain: tokens in this app's shared preferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public final class TokenStore {
    public final SharedPreferences prefs;

    public TokenStore(Context context) {
        this.prefs = context.getSharedPreferences("com.google.firebase.messaging.tokens", Context.MODE_PRIVATE);
    }

    public static String tokenKey(String subtype, String scope) {
        return subtype + "|" + scope;
    }
}

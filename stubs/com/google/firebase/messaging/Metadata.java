// Stand-in for Firebase Messaging's app metadata (library insides merged into MultiTask); plain: the app's version name.
package com.google.firebase.messaging;

import android.content.Context;

public final class Metadata {
    public final Context context;

    public Metadata(Context context) {
        this.context = context;
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}

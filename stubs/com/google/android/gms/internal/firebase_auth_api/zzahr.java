// Stand-in for Firebase Auth's web sign-in credential data (library insides merged into WebSignInCredential); plain: holds nothing.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzahr implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}

// Stand-in for Firebase Auth's UserInfo: a user's uid, e-mail, name and photo.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {

    String getUid();

    String getEmail();

    String getDisplayName();

    Uri getPhotoUrl();
}

// Stand-in for Firebase Auth's UserInfo: a user's uid, e-mail, name and photo.
package com.google.firebase.auth;

import android.net.Uri;

public class UserInfo {

    /** The callers read the uid as c, uid and userId, the name as e and displayName, the e-mail as h and email. */
    public final String c, uid, userId, e, displayName, h, email, photoUrl;

    UserInfo(String uid, String email, String displayName, String photoUrl) {
        this.c = this.uid = this.userId = uid;
        this.e = this.displayName = displayName;
        this.h = this.email = email;
        this.photoUrl = photoUrl;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null || photoUrl.isEmpty() ? null : Uri.parse(photoUrl);
    }
}

// Stand-in for Firebase Auth's FirebaseUser: one local account of the FirebaseAuth stand-in.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser implements UserInfo {

    private final FirebaseAuth auth;
    String password;

    private final String uid;
    private String email, displayName, photoUrl;
    final FirebaseUserMetadata metadata = new FirebaseUserMetadata();

    FirebaseUser(FirebaseAuth auth, String uid, String email, String password) {
        this.auth = auth;
        this.password = password;
        this.uid = uid;
        this.email = email;
    }

    void setProfile(String displayName, String photoUrl) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null || photoUrl.isEmpty() ? null : Uri.parse(photoUrl);
    }

    public FirebaseUserMetadata getMetadata() {
        return metadata;
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        // A credential with no password, such as a Google one, always passes here; Firebase checks
        // every credential against the signed-in user.
        if (credential.password != null && (!credential.password.equals(password) || !credential.email.trim().equalsIgnoreCase(email))) {
            return FirebaseAuth.fail("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
        }
        return Tasks.forResult(null);
    }

    public Task<Void> updateEmail(String email) {
        // No format or recent-login check is made here; Firebase can fail with ERROR_INVALID_EMAIL
        // or ERROR_REQUIRES_RECENT_LOGIN.
        if (auth.find(email) != null) {
            return FirebaseAuth.fail("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        }
        this.email = email.trim();
        auth.save();
        return Tasks.forResult(null);
    }

    public Task<Void> updatePassword(String password) {
        if (password == null || password.length() < 6) {
            return FirebaseAuth.fail("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
        }
        this.password = password;
        auth.save();
        return Tasks.forResult(null);
    }

    public Task<Void> reload() {
        return auth.accounts.contains(this) ? Tasks.forResult(null)
                : FirebaseAuth.fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    public Task<Void> delete() {
        auth.accounts.remove(this);
        auth.save();
        if (auth.currentUser == this) {
            auth.signOut();
        }
        return Tasks.forResult(null);
    }
}

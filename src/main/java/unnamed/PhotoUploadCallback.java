/*
 * Receives a content-moderation result and then the upload result for one picked image on
 * EditProfileActivity, with mode 0 meaning the cover photo and any other mode the profile photo.
 * onResult shows a blocked dialog for unsafe content, or starts an upload and passes this same
 * object as the upload callback. onSuccess therefore sees the same mode, and it stores the
 * returned URL on the activity, loads it into the matching view and saves it to the profile. Every
 * handler first drops its result if the activity is finishing or destroyed.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

public final class PhotoUploadCallback implements ModerationCallbackHolder, CloudinaryUploadManager.UploadCallback {
    public final int mode;
    public final EditProfileActivity activity;
    public final Uri uri;

    /**
     * The mode is fixed here and used both to pick texts in onResult and to pick fields in
     * onSuccess.
     */
    public PhotoUploadCallback(EditProfileActivity editProfileActivity, Uri uri, int i) {
        this.mode = i;
        this.activity = editProfileActivity;
        this.uri = uri;
    }

    // Mode 0 handles the cover photo, any other mode the profile photo.
    @Override
    public final void onResult(ModerationOutcome nsfwResult) {
        switch (this.mode) {
            case 0: {
                List list = EditProfileActivity.INTERESTS;
                EditProfileActivity editProfileActivity = this.activity;
                // Results that arrive after the screen has closed are ignored, so no dialog, toast
                // or upload starts on a dead activity.
                if (!editProfileActivity.isFinishing() && !editProfileActivity.isDestroyed()) {
                    if (!nsfwResult.safe) {
                        NsfwContentGuard alertHelper = NsfwContentGuard.getInstance();
                        // A moderation message replaces the default text only when it is non-null;
                        // the cast assumes it is a String.
                        String message = (String) nsfwResult.message;
                        String text = message == null
                                ? "Cover photo violates Community Guidelines regarding adult or sexually explicit content."
                                : message;
                        // getClass only forces a NullPointerException when getInstance returns
                        // null; the dialog itself is shown through the static method.
                        alertHelper.getClass();
                        NsfwContentGuard.showBlockedDialog(editProfileActivity, text);
                    } else {
                        Toast.makeText(editProfileActivity, "Uploading cover photo...", Toast.LENGTH_SHORT).show();
                        CloudinaryUploadManager uploader = CloudinaryUploadManager.getInstance();
                        // Assumes the activity has a signed-in currentUser, since getUid is called
                        // on it without a check.
                        String uid = editProfileActivity.currentUser.getUid();
                        // Both modes upload as PROFILE_IMAGE; the cover or avatar choice is made
                        // only later, in onSuccess, by mode.
                        uploader.uploadMedia(editProfileActivity, this.uri, CloudinaryUploadManager.UploadType.PROFILE_IMAGE, uid, this);
                    }
                }
                return;
            }
            default: {
                List list = EditProfileActivity.INTERESTS;
                EditProfileActivity editProfileActivity = this.activity;
                if (!editProfileActivity.isFinishing() && !editProfileActivity.isDestroyed()) {
                    if (!nsfwResult.safe) {
                        NsfwContentGuard alertHelper = NsfwContentGuard.getInstance();
                        // As in the cover branch, a null message falls back to the default text,
                        // here naming the profile picture.
                        String message = (String) nsfwResult.message;
                        String text = message == null
                                ? "Profile picture violates Community Guidelines regarding adult or sexually explicit content."
                                : message;
                        alertHelper.getClass();
                        NsfwContentGuard.showBlockedDialog(editProfileActivity, text);
                    } else {
                        Toast.makeText(editProfileActivity, "Uploading profile photo...", Toast.LENGTH_SHORT).show();
                        CloudinaryUploadManager uploader = CloudinaryUploadManager.getInstance();
                        String uid = editProfileActivity.currentUser.getUid();
                        uploader.uploadMedia(editProfileActivity, this.uri, CloudinaryUploadManager.UploadType.PROFILE_IMAGE, uid, this);
                    }
                }
                return;
            }
        }
    }

    /**
     * Progress updates are ignored, so the user sees only the start toast and the final success or
     * error.
     */
    @Override
    public final void onProgress(int percent) {
    }

    // The uploaded URL is shown and saved on users/{uid}: coverPhotoUrl for mode 0, photoUrl else.
    @Override
    public final void onSuccess(CloudinaryResponse response) {
        EditProfileActivity editProfileActivity = this.activity;
        if (editProfileActivity.isFinishing() || editProfileActivity.isDestroyed()) {
            return;
        }
        // The secure URL is what gets shown, stored on the activity and saved to the profile.
        String url = response.getSecureUrl();
        if (this.mode == 0) {
            editProfileActivity.coverUrl = url;
            // The image loads only if the view exists, but the URL is saved either way.
            if (editProfileActivity.coverView != null) {
                Glide.with(editProfileActivity).load(url).into(editProfileActivity.coverView);
            }
            // saveProfileField takes the value first and the field name second.
            editProfileActivity.saveProfileField(url, "coverPhotoUrl");
            Toast.makeText(editProfileActivity, "Cover photo updated \u2728", Toast.LENGTH_SHORT).show();
        } else {
            editProfileActivity.avatarUrl = url;
            if (editProfileActivity.avatarView != null) {
                Glide.with(editProfileActivity).load(url).into(editProfileActivity.avatarView);
            }
            editProfileActivity.saveProfileField(url, "photoUrl");
            Toast.makeText(editProfileActivity, "Avatar updated \u2728", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onError(String error) {
        EditProfileActivity editProfileActivity = this.activity;
        if (editProfileActivity.isFinishing() || editProfileActivity.isDestroyed()) {
            return;
        }
        // The error text from the uploader is shown as given, in a long toast.
        Toast.makeText(editProfileActivity, "Photo upload failed: " + error, Toast.LENGTH_LONG).show();
    }
}

/*
 * Drives the registration photo in two stages through one object. It first receives the moderation
 * verdict, and if the photo is allowed it passes itself to CloudinaryUploadManager as the upload
 * callback. A blocked photo or a failed upload re-enables the step 6 button. A successful upload
 * stores the secure URL in the registration data and saves the profile. onResult, onSuccess and
 * onError each switch to the UI thread before touching views.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.google.firebase.auth.FirebaseUser;

/**
 * The registration photo (RegisterActivity.uploadPhotoAndSave): the moderation verdict, then the
 * upload; the uploaded photo's URL becomes the profile photo and the profile is saved.
 */
public final class PhotoCheckCallback implements ModerationCallbackHolder, CloudinaryUploadManager.UploadCallback {
    public final RegisterActivity activity;
    public final Uri uri;
    public final String uid;
    public final FirebaseUser user;
    public final boolean isSocialSignup;

    public PhotoCheckCallback(RegisterActivity activity, Uri uri, String uid, FirebaseUser user, boolean isSocialSignup) {
        this.activity = activity;
        this.uri = uri;
        this.uid = uid;
        this.user = user;
        this.isSocialSignup = isSocialSignup;
    }

    @Override
    public final void onResult(ModerationOutcome outcome) {
        activity.runOnUiThread(() -> {
            // The verdict can arrive after the user has left; a finishing activity gets no dialog
            // and no upload.
            if (activity.isFinishing()) return;
            if (!outcome.allowed) {
                enableStep6();
                String message = (String) outcome.message;
                // Falls back to a fixed text when the moderation outcome carries no message.
                NsfwContentGuard.showBlockedDialog(activity, message != null ? message
                        : "Profile picture violates Community Guidelines regarding adult or sexually explicit content.");
                return;
            }
            // Only enableStep6 restores the button here, on a block or an upload error; a
            // successful upload goes on to saveProfile instead.
            activity.step6ContinueButton.setText("Uploading photo...");
            CloudinaryUploadManager.getInstance().uploadMedia(activity, uri,
                    CloudinaryUploadManager.UploadType.PROFILE_IMAGE, uid, this);
        });
    }

    /**
     * Progress is ignored, so the button keeps the uploading text until the upload ends.
     */
    @Override
    public final void onProgress(int percent) {
    }

    @Override
    public final void onSuccess(CloudinaryResponse response) {
        activity.runOnUiThread(() -> {
            // The photo URL is stored in registrationData before saveProfile runs.
            activity.registrationData.setPhotoUrl(response.getSecureUrl());
            activity.saveProfile(user, isSocialSignup);
        });
    }

    @Override
    public final void onError(String error) {
        activity.runOnUiThread(() -> {
            enableStep6();
            Toast.makeText(activity, "Photo upload failed: " + error, Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Re-enables the continue button and puts back its normal label, replacing the uploading text.
     */
    private void enableStep6() {
        activity.step6ContinueButton.setEnabled(true);
        activity.step6ContinueButton.setText(R.string.txt_continue);
    }
}

package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.util.List;

public final class PhotoUploadCallback implements ModerationCallbackHolder {
    public final int mode;
    public final EditProfileActivity activity;
    public final Uri uri;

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
                List list = EditProfileActivity.ITEMS;
                EditProfileActivity editProfileActivity = this.activity;
                if (!editProfileActivity.isFinishing() && !editProfileActivity.isDestroyed()) {
                    if (!nsfwResult.safe) {
                        AlertHelper alertHelper = AlertHelper.getInstance();
                        String message = (String) nsfwResult.message;
                        String text = message == null
                                ? "Cover photo violates Community Guidelines regarding adult or sexually explicit content."
                                : message;
                        alertHelper.getClass();
                        AlertHelper.show(editProfileActivity, text);
                    } else {
                        Toast.makeText(editProfileActivity, "Uploading cover photo...", 0).show();
                        StorageUploader uploader = StorageUploader.getInstance();
                        String uid = ((ProfileSession) editProfileActivity.session).user.uid;
                        ActivityCallback callback = new ActivityCallback(editProfileActivity, 9);
                        uploader.uploadPhoto(editProfileActivity, this.uri, 2, uid, callback);
                    }
                }
                return;
            }
            default: {
                List list = EditProfileActivity.ITEMS;
                EditProfileActivity editProfileActivity = this.activity;
                if (!editProfileActivity.isFinishing() && !editProfileActivity.isDestroyed()) {
                    if (!nsfwResult.safe) {
                        AlertHelper alertHelper = AlertHelper.getInstance();
                        String message = (String) nsfwResult.message;
                        String text = message == null
                                ? "Profile picture violates Community Guidelines regarding adult or sexually explicit content."
                                : message;
                        alertHelper.getClass();
                        AlertHelper.show(editProfileActivity, text);
                    } else {
                        Toast.makeText(editProfileActivity, "Uploading profile photo...", 0).show();
                        StorageUploader uploader = StorageUploader.getInstance();
                        String uid = ((ProfileSession) editProfileActivity.session).user.uid;
                        ActivityListener listener = new ActivityListener(editProfileActivity, 8);
                        uploader.uploadPhoto(editProfileActivity, this.uri, 1, uid, listener);
                    }
                }
                return;
            }
        }
    }
}

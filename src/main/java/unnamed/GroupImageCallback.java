/*
 * Continues group creation once the chosen avatar has been uploaded to Cloudinary. On success it
 * passes the stored name, description and both member lists to CreateGroupActivity.createGroup,
 * with the upload's secure URL as the image. On error it restores the top button so the user can
 * try again, and shows the error.
 */
package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.ui.messages.CreateGroupActivity;

import java.util.List;

/**
 * Upload of a picked group avatar: on success the group is created with the uploaded image.
 */
public final class GroupImageCallback implements CloudinaryUploadManager.UploadCallback {
    public final CreateGroupActivity activity;
    public final String name;
    public final String description;
    /**
     * Users to be put in the group directly; invitedUsers are the ones who get an invite instead.
     */
    public final List directMembers;
    public final List invitedUsers;

    public GroupImageCallback(CreateGroupActivity activity, String name, String description, List directMembers, List invitedUsers) {
        this.activity = activity;
        this.name = name;
        this.description = description;
        this.directMembers = directMembers;
        this.invitedUsers = invitedUsers;
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onSuccess(CloudinaryResponse response) {
        activity.createGroup(name, description, response.getSecureUrl(), directMembers, invitedUsers);
    }

    @Override
    public void onError(String error) {
        // Re-enabling the button and resetting its label leaves the form ready to submit again
        // after a failed upload.
        activity.createGroupTopButton.setEnabled(true);
        activity.createGroupTopButton.setText("Create");
        Toast.makeText(activity, "Failed to upload group image: " + error, Toast.LENGTH_SHORT).show();
    }
}

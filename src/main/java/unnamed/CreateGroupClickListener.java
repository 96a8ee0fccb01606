/*
 * One click handler serves several buttons of CreateGroupActivity and picks its action from the
 * mode fixed at construction. Mode 0 selects the private group type, 1 closes the screen, 2
 * launches the avatar picker, 3 validates the form and starts group creation, and any other value
 * selects the public type. Modes 0 and the default mirror each other: each sets isPrivate and
 * swaps the active and inactive pill backgrounds and text colours between the two type buttons.
 * Mode 3 reads the name, the description and the adapter's selected users, then hands them to
 * GroupRepository.createGroup with a MultiTask callback bound to the activity.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.messages.CreateGroupActivity;

import java.util.ArrayList;

public final class CreateGroupClickListener implements View.OnClickListener {
    public final CreateGroupActivity activity;
    public final int mode;

    public CreateGroupClickListener(CreateGroupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CreateGroupActivity createGroupActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // The chosen button's background is set without a null check, so privateTypeButton
                // must exist; the labels and the other button are optional and skipped when null.
                createGroupActivity.isPrivate = true;
                createGroupActivity.privateTypeButton.setBackgroundResource(R.drawable.bg_pill_active);
                TextView privateTitle = createGroupActivity.privateTitleLabel;
                if (privateTitle != null) {
                    privateTitle.setTextColor(createGroupActivity.getColor(R.color.text_white));
                }
                TextView privateDesc = createGroupActivity.privateDescLabel;
                if (privateDesc != null) {
                    privateDesc.setTextColor(createGroupActivity.getColor(R.color.text_white));
                }
                View publicButton = createGroupActivity.publicTypeButton;
                if (publicButton != null) {
                    publicButton.setBackgroundResource(R.drawable.bg_pill_inactive);
                }
                TextView publicTitle = createGroupActivity.publicTitleLabel;
                if (publicTitle != null) {
                    publicTitle.setTextColor(createGroupActivity.getColor(R.color.text_secondary));
                }
                TextView publicDesc = createGroupActivity.publicDescLabel;
                if (publicDesc != null) {
                    publicDesc.setTextColor(createGroupActivity.getColor(R.color.text_secondary));
                    return;
                }
                return;
            }
            case 1: {
                int flag = CreateGroupActivity.DEFAULT_MODE;
                createGroupActivity.finish();
                return;
            }
            case 2: {
                int flag = CreateGroupActivity.DEFAULT_MODE;
                // A fresh request is built on every click, with DefaultEventType.INSTANCE as its
                // media type, and passed to the activity's picker launcher.
                MediaPickRequest launchRequest = new MediaPickRequest();
                launchRequest.mediaType = DefaultEventType.INSTANCE;
                createGroupActivity.avatarPickerLauncher.launch(launchRequest);
                return;
            }
            case 3: {
                // Both inputs are read through FirestoreQueries.textOf, but only the name is
                // validated, so an empty description is accepted.
                String groupName = FirestoreQueries.textOf(createGroupActivity.groupNameInput);
                String description = FirestoreQueries.textOf(createGroupActivity.groupDescriptionInput);
                // A null or zero-length name puts an error on the field and focuses it, and no
                // group is created.
                if (TextUtils.isEmpty(groupName)) {
                    createGroupActivity.groupNameInput.setError("Group name is required");
                    createGroupActivity.groupNameInput.requestFocus();
                } else {
                    ArrayList participants = createGroupActivity.participantsAdapter.getSelectedUsers();
                    // At least one participant must be selected, otherwise only a toast is shown.
                    if (participants.isEmpty()) {
                        Toast.makeText(createGroupActivity, "Please select at least 1 participant", Toast.LENGTH_SHORT).show();
                    } else {
                        // The top button is disabled and relabelled before the asynchronous call
                        // so repeated taps cannot start a second creation; this handler never
                        // re-enables it.
                        createGroupActivity.createGroupTopButton.setEnabled(false);
                        createGroupActivity.createGroupTopButton.setText("Creating...");
                        // The repository gets the current user id and the selected participants,
                        // while the name and description travel in the MultiTask callback.
                        GroupRepository.createGroup(createGroupActivity.firestore, createGroupActivity.currentUserId, participants,
                                new MultiTask(createGroupActivity, groupName, description, 0));
                    }
                }
                return;
            }
            default: {
                createGroupActivity.isPrivate = false;
                // As in mode 0, only the selected button is used without a null check, so
                // publicTypeButton must exist.
                createGroupActivity.publicTypeButton.setBackgroundResource(R.drawable.bg_pill_active);
                TextView publicTitle = createGroupActivity.publicTitleLabel;
                if (publicTitle != null) {
                    publicTitle.setTextColor(createGroupActivity.getColor(R.color.text_white));
                }
                TextView publicDesc = createGroupActivity.publicDescLabel;
                if (publicDesc != null) {
                    publicDesc.setTextColor(createGroupActivity.getColor(R.color.text_white));
                }
                View privateButton = createGroupActivity.privateTypeButton;
                if (privateButton != null) {
                    privateButton.setBackgroundResource(R.drawable.bg_pill_inactive);
                }
                TextView privateTitle = createGroupActivity.privateTitleLabel;
                if (privateTitle != null) {
                    privateTitle.setTextColor(createGroupActivity.getColor(R.color.text_secondary));
                }
                TextView privateDesc = createGroupActivity.privateDescLabel;
                if (privateDesc != null) {
                    privateDesc.setTextColor(createGroupActivity.getColor(R.color.text_secondary));
                    return;
                }
                return;
            }
        }
    }
}

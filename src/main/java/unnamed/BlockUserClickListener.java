/*
 * Handles a click for one user on the messages screen, with the behaviour chosen by the action id
 * set at construction. Action 0 asks the block manager to unblock the user and hands result
 * handling to a wrapper that keeps the fragment and display name. Any other action builds a custom
 * confirmation dialog. That dialog's Block button passes the fragment, dialog, id and name to a
 * separate listener, so blocking happens only after the user confirms. Both paths do nothing while
 * the fragment has no context or the user id is null or empty.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.belrotro.sangfy.R;
import androidx.appcompat.app.AlertDialog;

public final class BlockUserClickListener implements View.OnClickListener {
    public final String userId;
    public final MessagesFragment host;
    public final String displayName;
    /**
     * Selects the branch in onClick: 0 unblocks, and every other value opens the block
     * confirmation.
     */
    public final int actionId;

    public BlockUserClickListener(MessagesFragment host, String userId, String displayName, int actionId) {
        this.actionId = actionId;
        this.host = host;
        this.userId = userId;
        this.displayName = displayName;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                Fragment fragment = this.host;
                // getContext() is null once the fragment is detached, so a late click does
                // nothing; TextUtils.isEmpty treats null and "" alike.
                if (fragment.getContext() == null || TextUtils.isEmpty(this.userId)) return;
                BlockManager blockManager = BlockManager.getInstance();
                // The result is unused, but requireActivity() throws IllegalStateException when
                // the fragment has no activity, so the unblock call is never reached in that
                // state.
                fragment.requireActivity();
                blockManager.unblockUser(this.userId, new HolderWrapper(23, fragment, this.displayName));
                return;
            }
            default: {
                MessagesFragment fragment = this.host;
                if (fragment.getContext() == null || TextUtils.isEmpty(this.userId)) return;
                String userHandle = this.userId;
                String userName = this.displayName;
                // When the check reports the account as protected, the user sees a short toast and
                // no dialog opens.
                if (ThemeUtils.isProtectedAccount(userHandle, userName)) {
                    StringFormatter.showToast(fragment, "You cannot block @officialstaff.", Toast.LENGTH_SHORT);
                    return;
                }
                AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(fragment.requireContext(), R.style.Theme_Sangfy);
                View dialogContentView = fragment.getLayoutInflater().inflate(R.layout.dialog_custom_confirmation, null);
                confirmationDialog.setView(dialogContentView);
                // The dialog is created before the buttons are wired, so both button listeners
                // receive the instance they act on.
                AlertDialog customAlertDialog = confirmationDialog.create();
                ImageView dialogIcon = dialogContentView.findViewById(R.id.imgConfirmIcon);
                TextView dialogTitleText = dialogContentView.findViewById(R.id.txtConfirmTitle);
                TextView dialogMessageText = dialogContentView.findViewById(R.id.txtConfirmMessage);
                AppCompatButton dialogCancelButton = dialogContentView.findViewById(R.id.btnConfirmCancel);
                AppCompatButton dialogActionButton = dialogContentView.findViewById(R.id.btnConfirmAction);
                // Each findViewById may return null if the inflated layout lacks that id; the
                // matching step is then skipped and the dialog still shows.
                if (dialogIcon != null) {
                    dialogIcon.setImageResource(R.drawable.ic_block);
                    dialogIcon.setImageTintList(ColorStateList.valueOf(0xFFEF4444));
                }
                if (dialogTitleText != null)
                    FirestoreQueries.setFormattedText("Block ", userName, " \uD83D\uDEAB", dialogTitleText);
                if (dialogMessageText != null)
                    FirestoreQueries.setFormattedText("Are you sure you want to block ", userName, "? They will not be able to send you messages or calls.", dialogMessageText);
                if (dialogActionButton != null) {
                    dialogActionButton.setText("Block");
                    dialogActionButton.setBackgroundResource(R.drawable.bg_button_red);
                    dialogActionButton.setOnClickListener(new ActionClickListener(fragment, customAlertDialog, userHandle, userName, 12));
                }
                if (dialogCancelButton != null) {
                    dialogCancelButton.setOnClickListener(new DismissClickListener(customAlertDialog, 19));
                }
                // A transparent window background leaves the inflated layout to supply the visible
                // background of the dialog.
                if (customAlertDialog.getWindow() != null) {
                    customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    customAlertDialog.getWindow().setGravity(Gravity.CENTER);
                }
                customAlertDialog.show();
                if (customAlertDialog.getWindow() != null) {
                    DisplayMetrics display = fragment.getResources().getDisplayMetrics();
                    // Width is 55% of the screen but never under 320 dp. On a 1080 px wide screen
                    // at density 2.625, 594 px loses to 840 px, so the dialog is 840 px wide and
                    // its height wraps the content.
                    int calculatedWidth = (int) (display.widthPixels * 0.55);
                    int minimumWidth = (int) (320 * display.density);
                    int finalWidth = Math.max(calculatedWidth, minimumWidth);
                    customAlertDialog.getWindow().setLayout(finalWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setGravity(Gravity.CENTER);
                }
            }
        }
    }
}

package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.ChatActivity;

/**
 * The chat menu's block entry (kind 0): the menu closes, then the block confirmation opens, or the
 * unblock one when the user is already blocked.
 */
public final class BlockClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatActivity activity;
    public final AlertDialog dialog;
    public final boolean blocked;

    public BlockClickListener(int kind, ChatActivity activity, AlertDialog dialog, boolean blocked) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
        this.blocked = blocked;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (blocked) {
            activity.showUnblockDialog();
        } else {
            activity.showBlockDialog();
        }
    }
}

package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** The Messages tab chat menu's block row: closes the menu, then unblocks a blocked user or asks to block. */
public final class BlockUserListener implements View.OnClickListener {
    public final MessagesFragment host;
    public final AlertDialog dialog;
    public final String userId;
    public final boolean blocked;
    public final String displayName;
    public final int kind;

    public BlockUserListener(MessagesFragment host, AlertDialog dialog, String userId, boolean blocked, String displayName, int kind) {
        this.host = host;
        this.dialog = dialog;
        this.userId = userId;
        this.blocked = blocked;
        this.displayName = displayName;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        new BlockUserClickListener(host, userId, displayName, blocked ? 0 : 1).onClick(view);
    }
}

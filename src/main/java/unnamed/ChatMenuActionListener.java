/*
 * Runs one action from a chat's menu, chosen by kind. The menu dialog is dismissed before anything
 * else. Kind 0 builds a bottom sheet around a one-element array holding the chosen option, which
 * the option listeners, the renderer and the apply listener all share. Kind 1 asks for
 * confirmation, then fetches the conversation's messages subcollection and hands the snapshot to
 * ChatSuccessListener kind 0. Every other kind passes the conversation to the fragment's delete
 * confirmation.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Conversation;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Rows of the Messages tab's chat menu, by kind: 0 the disappearing-messages sheet, 1 clear the
 * history (after a confirmation), 2 delete the conversation. The menu closes first.
 */
public final class ChatMenuActionListener implements View.OnClickListener {
    public final MessagesFragment host;
    public final AlertDialog dialog;
    public final Conversation conversation;
    public final int kind;

    public ChatMenuActionListener(MessagesFragment host, AlertDialog dialog, Conversation conversation, int kind) {
        this.host = host;
        this.dialog = dialog;
        this.conversation = conversation;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The menu closes even when the fragment has detached, because the context check below
        // comes after this call.
        dialog.dismiss();
        MessagesFragment host = this.host;
        Conversation conv = this.conversation;
        // A null context means the fragment is detached, and requireContext in the branches below
        // would throw.
        if (host.getContext() == null) return;
        switch (kind) {
            case 0: {
                BottomSheetDialog sheet = new BottomSheetDialog(host.requireContext(), R.style.Theme_Sangfy);
                View content = host.getLayoutInflater().inflate(R.layout.dialog_disappearing_messages, null);
                sheet.setContentView(content);
                // The saved choice is read from the private preference "disappearing_" plus the
                // conversation id, and defaults to 0 when it was never saved. Because it sits in
                // an array, the option listeners can change it in place, and both the renderer and
                // the apply listener see the new value.
                long[] selected = {host.requireContext().getSharedPreferences("sangfy_chat_settings", 0).getLong("disappearing_" + conv.getId(), 0)};
                View optionOff = content.findViewById(R.id.optDisappearingOff);
                View optionViewOnce = content.findViewById(R.id.optDisappearingViewOnce);
                View option24h = content.findViewById(R.id.optDisappearing24h);
                View option7d = content.findViewById(R.id.optDisappearing7d);
                View option90d = content.findViewById(R.id.optDisappearing90d);
                DisappearingOptionsRenderer renderer = new DisappearingOptionsRenderer(optionOff, optionViewOnce, option24h, option7d, option90d,
                        (ImageView) content.findViewById(R.id.imgCheckOff), (ImageView) content.findViewById(R.id.imgCheckViewOnce),
                        (ImageView) content.findViewById(R.id.imgCheck24h), (ImageView) content.findViewById(R.id.imgCheck7d),
                        (ImageView) content.findViewById(R.id.imgCheck90d), selected);
                // Draws the checks once so the saved option is marked before any tap.
                renderer.run();
                optionOff.setOnClickListener(new DisappearingOptionListener(selected, renderer, 0));
                // The view-once option and the close, cancel and apply buttons are null-checked
                // and may be missing from the layout. The off, 24h, 7d and 90d options are used
                // without a check.
                if (optionViewOnce != null) {
                    optionViewOnce.setOnClickListener(new DisappearingOptionListener(selected, renderer, 1));
                }
                option24h.setOnClickListener(new DisappearingOptionListener(selected, renderer, 2));
                option7d.setOnClickListener(new DisappearingOptionListener(selected, renderer, 3));
                option90d.setOnClickListener(new DisappearingOptionListener(selected, renderer, 4));
                View closeButton = content.findViewById(R.id.btnCloseDisappearingDialog);
                if (closeButton != null) {
                    closeButton.setOnClickListener(new DialogDismissListener3(sheet, 11));
                }
                View cancelButton = content.findViewById(R.id.btnCancelDisappearing);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new DialogDismissListener3(sheet, 12));
                }
                View applyButton = content.findViewById(R.id.btnApplyDisappearing);
                if (applyButton != null) {
                    applyButton.setOnClickListener(new MultiClickListener(5, host, conv.getId(), sheet, selected));
                }
                sheet.show();
                return;
            }
            case 1: {
                // Groups, and chats with no user, pass empty strings to the official-account
                // check.
                String uid = !conv.isGroup() && conv.getUser() != null ? conv.getUser().getId() : "";
                String username = !conv.isGroup() && conv.getUser() != null ? conv.getUser().getUsername() : "";
                // The official account's history cannot be cleared.
                if (ThemeUtils.isOfficialAccount(uid, username)) {
                    StringFormatter.showToast(host, "Chat history with @officialcrew cannot be cleared.", Toast.LENGTH_SHORT);
                    return;
                }
                // Nothing is removed here. Only the "Clear All" button starts the fetch, and
                // Cancel does nothing.
                new AlertDialog.Builder(host.requireContext()).setTitle("Clear Chat History \ud83e\uddf9")
                        .setMessage("Are you sure you want to clear all messages in this chat? This cannot be undone.")
                        .setPositiveButton("Clear All", (d, which) -> host.firestore.collection("conversations").document(conv.getId())
                                .collection("messages").get().addOnSuccessListener(new ChatSuccessListener(host, conv, 0)))
                        .setNegativeButton("Cancel", null)
                        .show();
                return;
            }
            // Kinds 2 and up, and any other value, end here.
            default:
                host.confirmDeleteConversation(conv);
        }
    }
}

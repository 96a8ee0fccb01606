/*
 * Click handler shared by the entries of a chat options menu, with `kind` choosing the action.
 * Every branch works on fields of the owning `ChatActivity`. The actions are: open a profile or
 * group info, toggle muting both in local preferences and in Firestore, build the
 * disappearing-messages bottom sheet, confirm clearing history, report, delete, block and unblock.
 * The activity's ids and names must already be set when the menu is shown.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.util.HashMap;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ChatMenuClickListener
    implements View.OnClickListener {
    /**
     * Selects the menu action: 0 to 6 have their own branch, and any other value falls to the
     * unblock branch.
     */
    public final int kind;
    public final ChatActivity activity;
    /**
     * The options menu dialog, closed by each branch before it acts.
     */
    public final AlertDialog dialog;

    public ChatMenuClickListener(
        ChatActivity chatActivity,
        AlertDialog appDialog,
        int kind
    ) {
        this.kind = kind;
        this.activity = chatActivity;
        this.dialog = appDialog;
    }

    // Each kind handles one entry of the chat options menu; the menu is dismissed first.
    @Override
    public final void onClick(View view) {
        ChatActivity chatActivity = this.activity;
        AlertDialog dialogToDismiss = this.dialog;
        switch (this.kind) {
            case 0: {
                String activeId = ChatActivity.activeConversationId;
                dialogToDismiss.dismiss();
                // The user profile opens only when the intent's `is_group` extra is not true and
                // the conversation id is null or lacks the "group_" prefix. Every other case takes
                // the group path below.
                if (!chatActivity.getIntent().getBooleanExtra("is_group", false)) {
                    String conversationId = chatActivity.conversationId;
                    if (conversationId == null || !conversationId.startsWith("group_")) {
                        Intent intent = new Intent(chatActivity, UserProfileActivity.class);
                        intent.putExtra("user_id", chatActivity.userId);
                        intent.putExtra("user_name", chatActivity.userName);
                        intent.putExtra(
                            "user_avatar",
                            chatActivity
                                .getIntent()
                                .getStringExtra("user_avatar")
                        );
                        chatActivity.startActivity(intent);
                        return;
                    }
                }
                // When the activity's `scrollToBottomOnSend` flag is false, group info is refused
                // with a toast instead of being opened.
                if (!chatActivity.scrollToBottomOnSend) {
                    Toast.makeText(
                        chatActivity,
                        "You can't view group info because you're no longer a participant.",
                        Toast.LENGTH_SHORT
                    ).show();
                    return;
                }
                Intent intent2 = new Intent(chatActivity, GroupInfoActivity.class);
                intent2.putExtra("conversation_id", chatActivity.conversationId);
                chatActivity.startActivity(intent2);
                return;
            }
            case 1: {
                String activeId = ChatActivity.activeConversationId;
                dialogToDismiss.dismiss();
                // Mode 0 is `Context.MODE_PRIVATE`, and the mute flag is stored per conversation
                // under "muted_" plus the conversation id.
                SharedPreferences sharedPreferences = chatActivity.getSharedPreferences("sangfy_chat_settings", 0);
                boolean wasMuted = sharedPreferences.getBoolean("muted_" + chatActivity.conversationId, false);
                // The stored value is inverted. Example: stored false, so true is written and the
                // toast says notifications were muted.
                boolean muted = !wasMuted;
                sharedPreferences.edit().putBoolean("muted_" + chatActivity.conversationId, muted).apply();
                String conversationId = chatActivity.conversationId;
                // The local preference is saved in every case, but Firestore is updated only when
                // the conversation id is non-empty and the current user id is known.
                if (conversationId != null && !conversationId.isEmpty() && chatActivity.currentUserId != null) {
                    HashMap map = new HashMap<>();
                    // The dotted key makes the Firestore update set only this user's entry inside
                    // the `mutedBy` map, leaving other users' entries untouched.
                    map.put("mutedBy." + chatActivity.currentUserId, muted);
                    chatActivity.firestore.collection("conversations").document(chatActivity.conversationId).update(map);
                }
                // The toast text is chosen from the previous state, so it describes the new state.
                Toast.makeText(chatActivity, !wasMuted ? "Notifications muted \ud83d\udd15" : "Notifications unmuted \ud83d\udd14", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            case 2: {
                String activeId = ChatActivity.activeConversationId;
                dialogToDismiss.dismiss();
                // Any exception while building or showing the sheet is caught and replaced by a
                // toast, so the menu click never crashes the activity.
                try {
                    BottomSheetDialog sheetDialog = new BottomSheetDialog(chatActivity, R.style.Theme_Sangfy);
                    View content = chatActivity.getLayoutInflater().inflate(R.layout.dialog_disappearing_messages, null);
                    sheetDialog.setContentView(content);
                    // Making the sheet container transparent lets the inflated layout's own
                    // background show through.
                    if (sheetDialog.getWindow() != null) {
                        View sheet = sheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                        if (sheet != null) {
                            sheet.setBackgroundResource(android.R.color.transparent);
                        }
                    }
                    View optionOff = content.findViewById(R.id.optDisappearingOff);
                    View optionViewOnce = content.findViewById(R.id.optDisappearingViewOnce);
                    View option24h = content.findViewById(R.id.optDisappearing24h);
                    View option7d = content.findViewById(R.id.optDisappearing7d);
                    View option90d = content.findViewById(R.id.optDisappearing90d);
                    ImageView checkOff = (ImageView) content.findViewById(R.id.imgCheckOff);
                    ImageView checkViewOnce = (ImageView) content.findViewById(R.id.imgCheckViewOnce);
                    ImageView check24h = (ImageView) content.findViewById(R.id.imgCheck24h);
                    ImageView check7d = (ImageView) content.findViewById(R.id.imgCheck7d);
                    ImageView check90d = (ImageView) content.findViewById(R.id.imgCheck90d);
                    View closeButton = content.findViewById(R.id.btnCloseDisappearingDialog);
                    View cancelButton = content.findViewById(R.id.btnCancelDisappearing);
                    View applyButton = content.findViewById(R.id.btnApplyDisappearing);
                    // Holds the currently selected duration, shared with the option listeners.
                    long[] selected = {chatActivity.getDisappearingSeconds()};
                    // The renderer receives every option row, every check icon and the shared
                    // selection array. It runs once before any listener is attached, and each
                    // option listener is also given it.
                    DisappearingOptionsRenderer renderer = new DisappearingOptionsRenderer(optionOff, optionViewOnce, option24h, option7d, option90d,
                            checkOff, checkViewOnce, check24h, check7d, check90d, selected);
                    renderer.run();
                    // Option indices 0 to 4 follow the row order off, view once, 24h, 7d, 90d.
                    // Only the view-once row is null-checked; the other rows are dereferenced
                    // directly.
                    optionOff.setOnClickListener(new DisappearingOptionListener(selected, renderer, 0));
                    if (optionViewOnce != null) {
                        optionViewOnce.setOnClickListener(new DisappearingOptionListener(selected, renderer, 1));
                    }
                    option24h.setOnClickListener(new DisappearingOptionListener(selected, renderer, 2));
                    option7d.setOnClickListener(new DisappearingOptionListener(selected, renderer, 3));
                    option90d.setOnClickListener(new DisappearingOptionListener(selected, renderer, 4));
                    if (closeButton != null) {
                        // Close and cancel both get a `DialogDismissListener3` on the sheet,
                        // differing only in kind 11 versus 12.
                        closeButton.setOnClickListener(new DialogDismissListener3(sheetDialog, 11));
                    }
                    if (cancelButton != null) {
                        cancelButton.setOnClickListener(new DialogDismissListener3(sheetDialog, 12));
                    }
                    if (applyButton != null) {
                        // Apply receives the activity, the sheet and the same selection array the
                        // option listeners write into.
                        applyButton.setOnClickListener(new MultiClickListener(5, chatActivity, sheetDialog, selected, false));
                    }
                    sheetDialog.show();
                } catch (Exception e) {
                    Toast.makeText(chatActivity, "Could not open settings", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 3: {
                String activeId = ChatActivity.activeConversationId;
                dialogToDismiss.dismiss();
                // Official accounts are exempt from clearing history; only other chats reach the
                // confirmation dialog.
                if (ThemeUtils.isOfficialAccount(chatActivity.userId, chatActivity.userName)) {
                    Toast.makeText(chatActivity, "Chat history with @officialcrew cannot be cleared.", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(chatActivity).setTitle("Clear Chat History \ud83e\uddf9");
                    builder.setMessage("Are you sure you want to clear all messages in this chat? This cannot be undone.");
                    // The destructive work runs only from the positive button through
                    // `ChatDeleteListener` kind 1. A null negative listener just closes the
                    // dialog.
                    builder.setPositiveButton("Clear All", new ChatDeleteListener(chatActivity, 1));
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                }
                return;
            }
            case 4: {
                String activeId = ChatActivity.activeConversationId;
                dialogToDismiss.dismiss();
                CompositeDelegate delegate = CompositeDelegate.getInstance();
                String userId = chatActivity.userId;
                // The report is filed with type "user", and the chat's `userId` is passed as both
                // of the id arguments.
                delegate.showReportSheet(
                    chatActivity,
                    "user",
                    userId,
                    userId,
                    chatActivity.userName
                );
                return;
            }
            case 5: {
                String activeId = ChatActivity.activeConversationId;
                dialogToDismiss.dismiss();
                chatActivity.confirmDeleteConversation();
                return;
            }
            case 6: {
                String activeId = ChatActivity.activeConversationId;
                dialogToDismiss.dismiss();
                String userId = chatActivity.userId;
                // Blocking requires a non-empty user id other than "me", and official accounts are
                // refused with a toast.
                if (userId != null && !userId.isEmpty() && !chatActivity.userId.equals("me")) {
                    if (ThemeUtils.isOfficialAccount(chatActivity.userId, chatActivity.userName)) {
                        Toast.makeText(chatActivity, "You cannot block @officialcrew.", Toast.LENGTH_SHORT).show();
                    } else {
                        // `ActivityCallback` kind 3 receives the block result, and the unblock
                        // branch below uses kind 4.
                        BlockManager.getInstance().blockUser(chatActivity.userId, chatActivity.userName, new ActivityCallback(chatActivity, 3));
                    }
                }
                return;
            }
            default: {
                String activeId = ChatActivity.activeConversationId;
                dialogToDismiss.dismiss();
                String userId = chatActivity.userId;
                // An unblock request is sent only for a non-empty user id; otherwise the click
                // only closes the menu.
                if (userId != null && !userId.isEmpty()) {
                    BlockManager.getInstance().unblockUser(chatActivity.userId, new ActivityCallback(chatActivity, 4));
                }
                return;
            }
        }
    }
}

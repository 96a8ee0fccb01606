/*
 * Handles a tap on a conversation row or one of its menu entries, choosing what to do from the
 * action code it was built with. Code 0 opens the chat, code 1 builds and shows an options dialog,
 * and code 3 accepts a message request in Firestore. Code 2 and every other code ask the fragment
 * to confirm deleting the conversation. The options dialog reads the block state from BlockManager
 * and the mute flag from shared preferences once, when it opens. It hands those values, the dialog
 * and the conversation to a separate listener for each menu item.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotro.sangfy.models.Conversation;

import java.util.HashMap;
import java.util.Map;
import com.google.firebase.firestore.SetOptions;
import androidx.appcompat.app.AlertDialog;

public final class ConversationMenuClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 opens the chat, 1 opens the options menu, 3 accepts a
     * request, and 2 or any other value confirms deletion.
     */
    public final int action;
    public final Conversation conversation;
    public final MessagesFragment fragment;

    public ConversationMenuClickListener(final MessagesFragment fragment, final Conversation conv, final int action) {
        this.action = action;
        this.fragment = fragment;
        this.conversation = conv;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                this.fragment.openChat(this.conversation);
                break;
            }
            case 1: {
                MessagesFragment fragHost = this.fragment;
                Conversation conv = this.conversation;
                // With no conversation, or a fragment that has no context because it is detached,
                // no dialog is built and the tap does nothing.
                if (conv == null) break;
                Context ctx = fragHost.getContext();
                if (ctx == null) break;
            
                AlertDialog.Builder builder;
                // Building with the custom dialog theme is tried first; if that throws, the
                // builder falls back to the context's default dialog theme.
                try {
                    int dialogTheme = com.belrotro.sangfy.R.style.Theme_Sangfy_Dialog;
                    builder = new AlertDialog.Builder(fragHost.requireContext(), dialogTheme);
                } catch (Exception e) {
                    builder = new AlertDialog.Builder(fragHost.requireContext());
                }
            
                // The layout is inflated with no parent, so the dialog supplies its own layout
                // parameters once the view is set.
                View dialogView = fragHost.getLayoutInflater().inflate(com.belrotro.sangfy.R.layout.dialog_chat_menu_options, null);
                builder.setView(dialogView);
                // The dialog is created before any item is wired, because every item listener gets
                // this instance so it can dismiss it.
                AlertDialog dialog = builder.create();
            
                // Initialize Views
                ImageView imgAvatar = dialogView.findViewById(com.belrotro.sangfy.R.id.imgMenuUserAvatar);
                TextView txtName = dialogView.findViewById(com.belrotro.sangfy.R.id.txtMenuUserName);
                ImageView btnClose = dialogView.findViewById(com.belrotro.sangfy.R.id.btnCloseChatMenu);
                
                View itemViewProfile = dialogView.findViewById(com.belrotro.sangfy.R.id.itemMenuViewProfile);
                
                View itemMute = dialogView.findViewById(com.belrotro.sangfy.R.id.itemMenuMuteNotifications);
                TextView txtMuteTitle = dialogView.findViewById(com.belrotro.sangfy.R.id.txtMenuMuteTitle);
                
                View itemAutoDel = dialogView.findViewById(com.belrotro.sangfy.R.id.itemMenuAutoDelete);
                
                View itemClear = dialogView.findViewById(com.belrotro.sangfy.R.id.itemMenuClearChat);
                
                View itemBlock = dialogView.findViewById(com.belrotro.sangfy.R.id.itemMenuBlockUser);
                TextView txtBlockTitle = dialogView.findViewById(com.belrotro.sangfy.R.id.txtMenuBlockTitle);
                
                View itemReport = dialogView.findViewById(com.belrotro.sangfy.R.id.itemMenuReportUser);
                
                View itemDelete = dialogView.findViewById(com.belrotro.sangfy.R.id.itemMenuDeleteConversation);
            
                // Setup Header Info
                String targetName = "Chat";
                String targetAvatar = "";
                String targetUserId = "";
                // Group chats take their title and avatar from the conversation and keep an empty
                // user id. One-to-one chats take them from the other user. If the user is null,
                // the name stays "Chat" with no avatar.
                boolean isGroupChat = conv.isGroup();
                
                if (isGroupChat) {
                    targetName = conv.getGroupTitle();
                    targetAvatar = conv.getGroupAvatar();
                } else if (conv.getUser() != null) {
                    targetName = conv.getUser().getName();
                    targetAvatar = conv.getUser().getAvatarUrl();
                    targetUserId = conv.getUser().getId();
                }
            
                // A getter can still return a null name, so "Chat" is used again here as the
                // fallback.
                if (txtName != null) txtName.setText(targetName != null ? targetName : "Chat");
                
                if (imgAvatar != null) {
                    // TextUtils.isEmpty also treats null as empty, so a missing avatar URL loads
                    // the group logo or the default avatar resource in its place.
                    int defaultRes = isGroupChat ? com.belrotro.sangfy.R.drawable.app_logo_round : com.belrotro.sangfy.R.drawable.avatar_male;
                    com.bumptech.glide.Glide.with(fragHost)
                        .as(Drawable.class)
                        .load(!android.text.TextUtils.isEmpty(targetAvatar) ? targetAvatar : defaultRes)
                        .into(imgAvatar);
                }
            
                // Close Button
                if (btnClose != null) {
                    btnClose.setOnClickListener(new DialogDismissListener2(dialog, 13));
                }
            
                // Logic Variables
                boolean isBlocked = !android.text.TextUtils.isEmpty(targetUserId) && BlockManager.getInstance().isBlocked(targetUserId);
                if (txtBlockTitle != null) {
                    txtBlockTitle.setText(isBlocked ? "Unblock User 🔓" : "Block User 🚫");
                }
            
                android.content.SharedPreferences prefs = fragHost.requireContext().getSharedPreferences("sangfy_chat_settings", Context.MODE_PRIVATE);
                // Default to false (unmuted)
                boolean isMuted = prefs.getBoolean("muted_" + conv.getId(), false);
                if (txtMuteTitle != null) {
                    txtMuteTitle.setText(isMuted ? "Unmute Notifications 🔔" : "Mute Notifications 🔕");
                }
            
                // Click Listeners
                
                // 1. View Profile
                if (itemViewProfile != null) {
                    itemViewProfile.setOnClickListener(new DialogClickListener(
                        fragHost, dialog, isGroupChat, conv, targetUserId, targetName, targetAvatar
                    ));
                }
                
                // 2. Mute
                if (itemMute != null) {
                    // The mute state read at open time goes to the listener, so it acts on the
                    // state that was shown and not on a fresh read.
                    itemMute.setOnClickListener(new ChatClickListener(fragHost, dialog, isMuted, conv));
                }
                
                // 3. Auto Delete
                if (itemAutoDel != null) {
                    // One listener class handles auto-delete, clear and delete, told apart by the
                    // codes 0, 1 and 2.
                    itemAutoDel.setOnClickListener(new ChatMenuActionListener(fragHost, dialog, conv, 0));
                }
                
                // 4. Clear
                if (itemClear != null) {
                    itemClear.setOnClickListener(new ChatMenuActionListener(fragHost, dialog, conv, 1));
                }
                
                // 5. Block
                if (itemBlock != null) {
                    // Blocking applies only to a single user, so the item is hidden for groups
                    // rather than left without a listener.
                    if (isGroupChat) {
                        itemBlock.setVisibility(View.GONE);
                    } else {
                        // The block state captured when the menu opened decides which of block or
                        // unblock the listener performs.
                        itemBlock.setOnClickListener(new BlockUserListener(fragHost, dialog, targetUserId, isBlocked, targetName, 1));
                    }
                }
                
                // 6. Report
                if (itemReport != null) {
                    itemReport.setOnClickListener(new ActionClickListener4(15, fragHost, dialog));
                }
                
                // 7. Delete
                if (itemDelete != null) {
                    itemDelete.setOnClickListener(new ChatMenuActionListener(fragHost, dialog, conv, 2));
                }
            
                // Sizing runs after show() so the window attributes set below apply to the window
                // the dialog has just displayed.
                dialog.show();
            
                // Window Sizing
                if (dialog.getWindow() != null) {
                    android.view.Window window = dialog.getWindow();
                    // The window background is made transparent so that only the inflated layout's
                    // own background shows.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    
                    android.util.DisplayMetrics dm = fragHost.getResources().getDisplayMetrics();
                    float density = dm.density;
                    // The width is 85% of the screen, capped at 400dp. On a 1080px screen at
                    // density 3 that gives min(918, 1200) = 918px. On a 2000px screen at density 2
                    // it gives min(1700, 800) = 800px.
                    int width = (int) (dm.widthPixels * 0.85);
                    int maxWidth = (int) (400 * density);
                    int finalWidth = Math.min(width, maxWidth);
                    
                    android.view.WindowManager.LayoutParams lp = window.getAttributes();
                    // The dialog is centred with zero offsets, whatever position the theme might
                    // set.
                    lp.gravity = android.view.Gravity.CENTER;
                    lp.x = 0;
                    lp.y = 0;
                    window.setAttributes(lp);
                    
                    window.setLayout(finalWidth, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
                }
                break;
            }
            case 2: {
                this.fragment.confirmDeleteConversation(this.conversation);
                break;
            }
            case 3: {
                MessagesFragment fragHost = this.fragment;
                Conversation conv = this.conversation;
                if (conv != null) {
                    Context ctx = fragHost.getContext();
                    if (ctx != null) {
                        // Accepting a request clears the fragment's reply block locally before the
                        // Firestore write.
                        fragHost.replyBlocked = false;
                        Map updateMap = new HashMap();
                        updateMap.put("isRequest", Boolean.FALSE);
                        updateMap.put("requestStatus", "accepted");
                        
                        // The merge keeps every other field of the conversation document and only
                        // overwrites isRequest and requestStatus. Only a successful write reaches
                        // ChatSuccessListener; a failure has no listener here.
                        fragHost.firestore.collection("conversations")
                            .document(conv.getId())
                            .set(updateMap, SetOptions.merge())
                            .addOnSuccessListener(new ChatSuccessListener(fragHost, conv, 2));
                    }
                    break;
                }
                break;
            }
            default: {
                this.fragment.confirmDeleteConversation(this.conversation);
                break;
            }
        }
    }
}

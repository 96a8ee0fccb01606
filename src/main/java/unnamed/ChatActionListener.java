/*
 * A single click listener serves many controls of the chat screen. The actionId fixed at
 * construction selects which branch onClick runs, and each branch reads state from or calls
 * methods on the shared ChatActivity. The branches cover starting, cancelling and finishing a
 * voice recording, opening the attachment picker, building the chat options dialog, scrolling the
 * message list, and forwarding to activity actions such as accepting a request, blocking,
 * unblocking, deleting and closing. Voice and attachment sends pass the same gates in order:
 * official account, then block, then the daily new-person limit for one-to-one chats. Any id not
 * listed closes the activity.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;

import java.util.Locale;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ChatActionListener implements View.OnClickListener {

    /**
     * Several ids lead to the same action: 1 and 6, 2 and 11, 3 and 10, 12 and 13.
     */
    public final int actionId;
    public final ChatActivity activity;

    public ChatActionListener(ChatActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                ChatActivity chatActivity = this.activity;
                // Checked before the press animation, so an official account gets only the message
                // and no scale effect.
                if (chatActivity.isOfficialAccount) {
                    Toast.makeText(chatActivity, "Voice messages are disabled for official Quillo accounts.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shrinks the button to 75 percent over 70 ms; the end action runs once the
                // animation finishes.
                view.animate().scaleX(0.75f).scaleY(0.75f).setDuration(70).withEndAction(new AnimationEndAction2(view, 0)).start();

                ChatActivity activity = this.activity;

                if (activity.isOfficialAccount) {
                    Toast.makeText(activity, "Voice messages are disabled for official Quillo accounts.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Refuses when BlockManager reports a block for this user.
                if (BlockManager.getInstance().isBlockedEither(activity.userId)) {
                    Toast.makeText(activity, "Cannot send voice message. User is blocked.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new-person limit applies only to one-to-one chats: not flagged as a group in
                // the intent, a conversation id without the group_ prefix, and a non-empty peer id
                // that differs from the current user.
                if (!activity.getIntent().getBooleanExtra("is_group", false) && (activity.conversationId == null || !activity.conversationId.startsWith("group_")) && !android.text.TextUtils.isEmpty(activity.userId) && !activity.userId.equals(activity.currentUserId)) {
                    RateLimiter limiter = RateLimiter.getInstance();
                    String sid = activity.currentUserId;
                    String rid = activity.userId;
                    limiter.getClass();
                    if (RateLimiter.isNewPersonLimitReached(activity, sid, rid)) {
                        Toast.makeText(activity, "Daily limit reached (10 new users/day). You can only message existing contacts today! ⏳", Toast.LENGTH_LONG).show();
                        return;
                    }
                    RateLimiter limiter2 = RateLimiter.getInstance();
                    String sid2 = activity.currentUserId;
                    String rid2 = activity.userId;
                    limiter2.getClass();
                    // Recorded only after the limit check passes, so a refused attempt is not
                    // counted.
                    RateLimiter.recordNewPerson(activity, sid2, rid2);
                }
                // If microphone permission is already granted, recording starts at once. Otherwise
                // the permission is requested through mediaPickerLauncher, and this click does not
                // start a recording.
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    activity.startVoiceRecording();
                } else {
                    activity.mediaPickerLauncher.launch(android.Manifest.permission.RECORD_AUDIO);
                }
                return;
            }
            case 1: {
                String tag = ChatActivity.TAG;
                this.activity.acceptMessageRequest();
                return;
            }
            case 2: {
                String tag = ChatActivity.TAG;
                this.activity.showBlockDialog();
                return;
            }
            case 3: {
                String tag = ChatActivity.TAG;
                this.activity.confirmDeleteConversation();
                return;
            }
            case 4: {
                ChatActivity chatActivity = this.activity;
                // When no recorder exists, cancel is skipped but the recording bar is still
                // hidden.
                VoiceRecorder voiceRecorder = chatActivity.voiceRecorder;
                if (voiceRecorder != null) {
                    voiceRecorder.cancel();
                }
                chatActivity.hideVoiceRecordingBar();
                return;
            }
            case 5: {
                VoiceRecorder voiceRecorder = this.activity.voiceRecorder;
                if (voiceRecorder != null) {
                    // Locking on the recorder keeps this stop from interleaving with other code
                    // synchronized on the same object. The recording check makes a second tap do
                    // nothing.
                    synchronized (voiceRecorder) {
                        if (voiceRecorder.recording) {
                            // Measured from startTime to this click, before any stop work.
                            long duration = System.currentTimeMillis() - voiceRecorder.startTime;
                            // The pending timeout task is removed so it cannot fire after this
                            // manual stop.
                            voiceRecorder.handler.removeCallbacks(voiceRecorder.timeoutTask);
                            voiceRecorder.recording = false;
                            // Exceptions from stop or release are ignored, so the duration and
                            // file checks below still run.
                            try {
                                if (voiceRecorder.recorder != null) {
                                    voiceRecorder.recorder.stop();
                                    voiceRecorder.recorder.release();
                                    voiceRecorder.recorder = null;
                                }
                            } catch (Exception ignored) {}

                            // Recordings under 700 ms are discarded through cancel, and a
                            // short-recording message is posted to the UI thread.
                            if (duration < 700L) {
                                voiceRecorder.cancel();
                                if (voiceRecorder.activityHolder != null) {
                                    ActivityHolder target = voiceRecorder.activityHolder;
                                    ((ChatActivity) target.activity).runOnUiThread(new ChatUiRunnable(target, "Voice message too short", 0));
                                }
                            } else if (voiceRecorder.outputFile == null || !voiceRecorder.outputFile.exists() || voiceRecorder.outputFile.length() <= 0L) {
                                // Reached when the recording lasted long enough but the output
                                // file is missing or empty; only an error message is posted.
                                if (voiceRecorder.activityHolder != null) {
                                    ActivityHolder target = voiceRecorder.activityHolder;
                                    ((ChatActivity) target.activity).runOnUiThread(new ChatUiRunnable(target, "Recording failed to save audio file", 0));
                                }
                            } else {
                                // Example: 65432 ms gives 65 s, which is 1 minute and 5 seconds,
                                // shown as 01:05. Minutes are not capped, so 125 minutes prints as
                                // 125:00.
                                long totalSeconds = duration / 1000L;
                                long minutes = totalSeconds / 60L;
                                long seconds = totalSeconds % 60L;
                                String formattedDuration = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

                                if (voiceRecorder.activityHolder != null) {
                                    // The file, the raw duration in milliseconds and the formatted
                                    // text are handed to the UI thread together.
                                    ActivityHolder target = voiceRecorder.activityHolder;
                                    ((ChatActivity) target.activity).runOnUiThread(new CoverLayoutRunnable(target, voiceRecorder.outputFile, duration, formattedDuration));
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                String tag = ChatActivity.TAG;
                this.activity.acceptMessageRequest();
                return;
            }
            case 7: {
                ChatActivity chatActivity = this.activity;
                // Runs only when the list and adapter exist and hold at least one item; the task
                // with code 8 runs 150 ms later on the list's message queue.
                if (chatActivity.messagesList != null && chatActivity.messageAdapter != null && chatActivity.messageAdapter.getItemCount() > 0) {
                    ChatViewTask scroller = new ChatViewTask(chatActivity, 8);
                    chatActivity.messagesList.postDelayed(scroller, 150);
                }
                return;
            }
            case 8: {
                ChatActivity chatActivity = this.activity;
                if (chatActivity.isOfficialAccount) {
                    Toast.makeText(chatActivity, "Attachments are disabled for official Quillo accounts.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (chatActivity.isOfficialAccount) {
                    Toast.makeText(chatActivity, "Attachments are disabled for official Quillo accounts.", Toast.LENGTH_SHORT).show();
                    return;
                }

                String userId = chatActivity.userId;
                if (BlockManager.getInstance().isBlockedEither(userId)) {
                    android.widget.Toast.makeText(chatActivity, "Cannot send media. User is blocked.", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!chatActivity.getIntent().getBooleanExtra("is_group", false) &&
                        (chatActivity.conversationId == null || !chatActivity.conversationId.startsWith("group_")) &&
                        !android.text.TextUtils.isEmpty(chatActivity.userId) &&
                        !chatActivity.userId.equals(chatActivity.currentUserId)) {

                    RateLimiter limiter = RateLimiter.getInstance();
                    String sid = chatActivity.currentUserId;
                    String rid = chatActivity.userId;
                    limiter.getClass();
                    if (RateLimiter.isNewPersonLimitReached(chatActivity, sid, rid)) {
                        android.widget.Toast.makeText(chatActivity, "Daily limit reached (10 new users/day). You can only message existing contacts today! ⏳", android.widget.Toast.LENGTH_LONG).show();
                        return;
                    }
                    RateLimiter limiter2 = RateLimiter.getInstance();
                    String sid2 = chatActivity.currentUserId;
                    String rid2 = chatActivity.userId;
                    limiter2.getClass();
                    RateLimiter.recordNewPerson(chatActivity, sid2, rid2);
                }

                try {
                    MediaPickRequest request = new MediaPickRequest();
                    request.mediaType = AttachmentMediaType.INSTANCE;
                    chatActivity.videoPickerLauncher.launch(request);
                } catch (Exception e) {
                    chatActivity.imagePickerLauncher.launch("*/*");
                }
                return;
            }
            case 9: {
                String tag = ChatActivity.TAG;
                ChatActivity chatActivity = this.activity;
                AlertDialog.Builder builder;
                try {
                    // Uses the themed dialog builder, and falls back to the default theme if
                    // constructing it throws.
                    builder = new AlertDialog.Builder(chatActivity, R.style.Theme_Sangfy_Dialog);
                } catch (Exception e) {
                    builder = new AlertDialog.Builder(chatActivity);
                }
                // Inflated with no parent, so the dialog supplies the layout container.
                View dialogView = chatActivity.getLayoutInflater().inflate(R.layout.dialog_chat_menu_options, null);
                builder.setView(dialogView);
                AlertDialog menuDialog = builder.create();

                ImageView imgAvatar = dialogView.findViewById(R.id.imgMenuUserAvatar);
                TextView txtName = dialogView.findViewById(R.id.txtMenuUserName);
                ImageView btnClose = dialogView.findViewById(R.id.btnCloseChatMenu);
                View itemMenuViewProfile = dialogView.findViewById(R.id.itemMenuViewProfile);
                View itemMenuMuteNotifications = dialogView.findViewById(R.id.itemMenuMuteNotifications);
                TextView txtMenuMuteTitle = dialogView.findViewById(R.id.txtMenuMuteTitle);
                View itemMenuClearChat = dialogView.findViewById(R.id.itemMenuClearChat);
                View itemMenuBlockUser = dialogView.findViewById(R.id.itemMenuBlockUser);
                TextView txtMenuBlockTitle = dialogView.findViewById(R.id.txtMenuBlockTitle);
                View itemMenuReportUser = dialogView.findViewById(R.id.itemMenuReportUser);
                View itemMenuDeleteConversation = dialogView.findViewById(R.id.itemMenuDeleteConversation);

                // This one-direction block check picks the block label and is passed to the block
                // item's listener.
                boolean isBlocked = BlockManager.getInstance().isBlocked(chatActivity.userId);
                if (txtMenuBlockTitle != null) {
                    txtMenuBlockTitle.setText(isBlocked ? "Unblock User 🔓" : "Block User 🚫");
                }
                if (txtName != null) {
                    txtName.setText(chatActivity.userName != null ? chatActivity.userName : "User");
                }
                if (imgAvatar != null) {
                    String avatarPath = chatActivity.getIntent().getStringExtra("user_avatar");
                    // A missing or empty path, or one naming a built-in default avatar, shows the
                    // placeholder resource. Any other path is loaded with the placeholder shown
                    // while loading and on error.
                    if (avatarPath == null || avatarPath.isEmpty() || avatarPath.contains("avatar_male") || avatarPath.contains("avatar_female")) {
                        Glide.with(chatActivity)
                                .load(chatActivity.placeholderAvatarRes)
                                .into(imgAvatar);
                    } else {
                        ((RequestBuilder) ((RequestBuilder) Glide.with(chatActivity)
                                .load(avatarPath)
                                .placeholder(chatActivity.placeholderAvatarRes))
                                .error(chatActivity.placeholderAvatarRes))
                                .into(imgAvatar);
                    }
                }

                if (btnClose != null) {
                    btnClose.setOnClickListener(new DialogDismissListener2(menuDialog, 7));
                }

                // Mute state is stored per conversation under the key muted_ plus the conversation
                // id; a null id gives the key muted_null.
                SharedPreferences prefs = chatActivity.getSharedPreferences("sangfy_chat_settings", Context.MODE_PRIVATE);
                boolean isMuted = prefs.getBoolean("muted_" + chatActivity.conversationId, false);
                if (txtMenuMuteTitle != null) {
                    txtMenuMuteTitle.setText(isMuted ? "Unmute Notifications 🔔" : "Mute Notifications 🔕");
                }

                if (itemMenuViewProfile != null) {
                    itemMenuViewProfile.setOnClickListener(new ChatMenuClickListener(chatActivity, menuDialog, 0));
                }
                if (itemMenuMuteNotifications != null) {
                    itemMenuMuteNotifications.setOnClickListener(new ChatMenuClickListener(chatActivity, menuDialog, 1));
                }
                View itemMenuAutoDelete = dialogView.findViewById(R.id.itemMenuAutoDelete);
                TextView txtMenuAutoDeleteSubtitle = dialogView.findViewById(R.id.txtMenuAutoDeleteSubtitle);
                // Only exact values get a label: 1 is view once, 86400 is 24*3600 seconds, 604800
                // is 7 days and 7776000 is 90 days. Any other value, including 0, shows the off
                // text.
                long disappearingSeconds = chatActivity.getDisappearingSeconds();
                if (txtMenuAutoDeleteSubtitle != null) {
                    if (disappearingSeconds == 1L) {
                        txtMenuAutoDeleteSubtitle.setText("View Once (1 View) 1️⃣");
                    } else if (disappearingSeconds == 86400L) {
                        txtMenuAutoDeleteSubtitle.setText("24 Hours ⏱️");
                    } else if (disappearingSeconds == 604800L) {
                        txtMenuAutoDeleteSubtitle.setText("7 Days ⏱️");
                    } else if (disappearingSeconds == 7776000L) {
                        txtMenuAutoDeleteSubtitle.setText("90 Days ⏱️");
                    } else {
                        txtMenuAutoDeleteSubtitle.setText("Off • Auto-delete timer");
                    }
                }
                if (itemMenuAutoDelete != null) {
                    itemMenuAutoDelete.setOnClickListener(new ChatMenuClickListener(chatActivity, menuDialog, 2));
                }
                if (itemMenuClearChat != null) {
                    itemMenuClearChat.setOnClickListener(new ChatMenuClickListener(chatActivity, menuDialog, 3));
                }
                if (itemMenuBlockUser != null) {
                    itemMenuBlockUser.setOnClickListener(new BlockClickListener(0, chatActivity, menuDialog, isBlocked));
                }
                if (itemMenuReportUser != null) {
                    itemMenuReportUser.setOnClickListener(new ChatMenuClickListener(chatActivity, menuDialog, 4));
                }
                if (itemMenuDeleteConversation != null) {
                    itemMenuDeleteConversation.setOnClickListener(new ChatMenuClickListener(chatActivity, menuDialog, 5));
                }

                // For official accounts the clear, block and delete items are hidden after their
                // listeners have been attached.
                if (ThemeUtils.isOfficialAccount(chatActivity.userId, chatActivity.userName)) {
                    if (itemMenuClearChat != null) {
                        itemMenuClearChat.setVisibility(View.GONE);
                    }
                    if (itemMenuBlockUser != null) {
                        itemMenuBlockUser.setVisibility(View.GONE);
                    }
                    if (itemMenuDeleteConversation != null) {
                        itemMenuDeleteConversation.setVisibility(View.GONE);
                    }
                }

                // The window is adjusted only after show, once the dialog's window has been set
                // up.
                menuDialog.show();

                if (menuDialog.getWindow() != null) {
                    android.view.Window w = menuDialog.getWindow();
                    w.setBackgroundDrawableResource(android.R.color.transparent);

                    float density = chatActivity.getResources().getDisplayMetrics().density;
                    int screenW = chatActivity.getResources().getDisplayMetrics().widthPixels;

                    // Example: a 1080 px wide screen at density 2.625 gives 918 px (85 percent)
                    // and a 1050 px cap (400 dp), so the menu is 918 px wide.
                    int maxMenuW = (int) (screenW * 0.85);
                    int capMenuW = (int) (400 * density);
                    int menuW = Math.min(maxMenuW, capMenuW);

                    android.view.WindowManager.LayoutParams lp = w.getAttributes();
                    boolean isTablet = false;
                    try {
                        isTablet = chatActivity.getResources().getBoolean(R.bool.is_tablet);
                    } catch (Exception ignored) {}

                    // Phone placement applies when the is_tablet resource is false and the width
                    // is under 600 dp. For example, 1080 px is below the 1575 px that 600 dp gives
                    // at density 2.625.
                    boolean isPhone = !isTablet && screenW < (int)(600 * density);
                    if (isPhone) {
                        // Anchored to the top end corner, 12 dp in from the side and 60 dp down.
                        lp.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
                        lp.x = (int) (12 * density);
                        lp.y = (int) (60 * density);
                    } else {
                        lp.gravity = android.view.Gravity.CENTER;
                        lp.x = 0;
                        lp.y = 0;
                    }
                    w.setAttributes(lp);
                    w.setLayout(menuW, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
                }
                return;
            }
            case 10: {
                String tag = ChatActivity.TAG;
                this.activity.confirmDeleteConversation();
                return;
            }
            case 11: {
                String tag = ChatActivity.TAG;
                this.activity.showBlockDialog();
                return;
            }
            case 12: {
                ChatActivity chatActivity = this.activity;
                // Passes the activity's pending upload uri and type as they stand at click time.
                chatActivity.joinActiveCall(chatActivity.pendingUploadUri, chatActivity.pendingUploadType);
                return;
            }
            case 13: {
                ChatActivity chatActivity = this.activity;
                chatActivity.joinActiveCall(chatActivity.pendingUploadUri, chatActivity.pendingUploadType);
                return;
            }
            case 14: {
                String tag = ChatActivity.TAG;
                this.activity.clearReplyPreview();
                return;
            }
            case 15: {
                String tag = ChatActivity.TAG;
                this.activity.showUnblockDialog();
                return;
            }
            // Any unlisted id closes the activity.
            default: {
                String tag = ChatActivity.TAG;
                this.activity.finish();
                return;
            }
        }
    }
}

/*
 * Handles a task's success result in one of three ways, chosen by mode. Mode 0 finishes creating a
 * group chat: it writes member and system-message documents, sends invites and opens the chat
 * screen. Mode 1 adds a suggested-username chip to an open dialog when the looked-up document does
 * not exist. Any other mode applies a visitors-unlock check to a screen and wires its unlock
 * button. The shared Object fields hold different types in each mode, so callers must pass
 * arguments in the order the matching branch casts them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.messages.CreateGroupActivity;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import androidx.core.content.ContextCompat;

public final class MultiActionSuccessListener implements OnSuccessListener {
    public final int mode;
    public final KeyEvent.Callback target;
    /**
     * In mode 0, first and second are the member and admin id lists. In mode 1, they are the
     * dialog and the suggestion section. Otherwise, they are the gate layout and the content
     * layout.
     */
    public final Object first, second, groupName, groupAvatar, extra, addedUsers;
    public final String conversationId;
    public final Object users;

    /**
     * Stores its arguments unchanged under the given mode. Their types must match the casts in
     * that mode's branch, or onSuccess throws ClassCastException.
     */
    public MultiActionSuccessListener(KeyEvent.Callback target, KeyEvent.Callback first, View second, String conversationId,
        Object groupName, Object groupAvatar, TextView extra, Object users, Object addedUsers, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
        this.conversationId = conversationId;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
        this.extra = extra;
        this.users = users;
        this.addedUsers = addedUsers;
    }

    /**
     * Always selects mode 0. It keeps the group name, avatar and extra string for the system
     * message, the invites and the chat intent.
     */
    public MultiActionSuccessListener(CreateGroupActivity activity, ArrayList memberIds, ArrayList adminIds, String conversationId,
        String groupName, List invitedUsers, String groupAvatar, String extra, List addedUsers) {
        this.mode = 0;
        this.target = activity;
        this.first = memberIds;
        this.second = adminIds;
        this.conversationId = conversationId;
        this.groupName = groupName;
        this.users = invitedUsers;
        this.groupAvatar = groupAvatar;
        this.extra = extra;
        this.addedUsers = addedUsers;
    }

    @Override
    public void onSuccess(Object o) {

        switch (mode) {
            case 0: {
                Void aVoid = (Void) o;
                CreateGroupActivity activity = (CreateGroupActivity) target;
                // Each member gets its own member document, and role is "admin" only when the id
                // is also in the admin list. For example, members [a, b] with admins [a] make a an
                // admin and b a member.
                for (String memberId : (ArrayList<String>) first) {
                    HashMap memberData = FirestoreQueries.singleEntryMap("userId", memberId);
                    memberData.put("role", ((ArrayList) second).contains(memberId) ? "admin" : "member");
                    memberData.put("joinedAt", FieldValue.serverTimestamp());
                    memberData.put("mutedUntil", null);
                    memberData.put("lastReadMessageId", null);
                    // The returned write tasks are not awaited, so the message, invites and
                    // navigation below run while these writes may still be pending.
                    FirestoreQueries.docRef(activity.firestore, "conversations", conversationId, "members", memberId).set(memberData);
                }
                // document() with no path creates a new id locally without writing anything. That
                // id is stored as both messageId and id and used as the message's document key.
                String messageId = activity.firestore.collection("conversations").document(conversationId)
                    .collection("messages").document().getId();
                HashMap message = FirestoreQueries.mapOf("messageId", messageId, "id", messageId);
                message.put("messageType", "system");
                message.put("type", "system");
                String name = (String) groupName;
                // ciphertext holds the plain announcement string, with an empty nonce and key
                // versions of 1.
                message.put("ciphertext", activity.currentUserName + " created the group '" + name + "' \ud83c\udf89");
                message.put("text",
                    ConfigUtils.concat(activity.currentUserName, " created the group '", name, "' \ud83c\udf89"));
                message.put("nonce", "");
                message.put("keyVersion", 1);
                message.put("sessionKeyVersion", 1);
                message.put("deliveredAt", null);
                message.put("readAt", null);
                message.put("senderId", activity.currentUserId);
                message.put("senderName", activity.currentUserName);
                message.put("createdAt", FieldValue.serverTimestamp());
                message.put("createdAtMillis", System.currentTimeMillis());
                message.put("isDeleted", Boolean.FALSE);
                FirestoreQueries.docRef(activity.firestore, "conversations", conversationId, "messages", messageId).set(message);
                List invited = (List) users;
                String avatar = (String) groupAvatar;
                // invitedUsers may be null; then no invites are sent and the short toast is shown
                // instead.
                if (invited != null) {
                    for (User user : (List<User>) invited) {
                        GroupInviteSender.sendInvite(activity.firestore, activity.currentUserId, activity.currentUserName, user,
                            conversationId, name, avatar, (String) extra);
                    }
                }
                // With 3 added users and 2 invited, the long toast starts "Group created! 3 added,
                // 2 invited via chat".
                if (invited != null && !invited.isEmpty()) {
                    Toast.makeText(activity,
                        "Group created! " + ((List) addedUsers).size() + " added, " + invited.size()
                            + " invited via chat \ud83d\udce9", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "Group '" + name + "' created! \ud83d\udc65", Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("conversation_id", conversationId);
                // The conversation id also fills user_id, and the group name and avatar go in the
                // user_name and user_avatar slots.
                intent.putExtra("user_id", conversationId);
                intent.putExtra("user_name", name);
                intent.putExtra("user_avatar", avatar);
                intent.putExtra("is_group", true);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 1: {
                DocumentSnapshot doc = (DocumentSnapshot) o;
                EditProfileActivity activity = (EditProfileActivity) target;
                // Only show the suggestion chip while the dialog is still open and the name is not taken
                if (!activity.isFinishing() && !activity.isDestroyed() && ((Dialog) first).isShowing() && !doc.exists()) {
                    // Here second is the suggestion section; it is revealed only after an
                    // available name is confirmed, and a null section is skipped.
                    View section = (View) second;
                    if (section != null) {
                        section.setVisibility(View.VISIBLE);
                    }
                    ViewGroup pendingLayout = (LinearLayout) groupName;
                    if (pendingLayout != null) {
                        TextView chip = new TextView(activity);
                        // In this mode, conversationId carries the candidate username, shown with
                        // a leading @.
                        String query = conversationId;
                        chip.setText("@".concat(query));
                        chip.setBackgroundResource(R.drawable.bg_profile_chip);
                        chip.setTextColor(ContextCompat.getColor(activity, R.color.purple_light));
                        chip.setTypeface(null, Typeface.BOLD);
                        chip.setTextSize(12.0F);
                        // Sizes are converted from dp to pixels by screen density. At density 2.0
                        // the padding becomes 24 px horizontally and 12 px vertically, and the
                        // right margin below becomes 16 px.
                        int horizontal = (int) (activity.getResources().getDisplayMetrics().density * 12.0F);
                        int vertical = (int) (activity.getResources().getDisplayMetrics().density * 6.0F);
                        chip.setPadding(horizontal, vertical, horizontal, vertical);
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, (int) (activity.getResources().getDisplayMetrics().density * 8.0F), 0);
                        chip.setLayoutParams(params);
                        EditText input = (EditText) users;
                        boolean[] userSection = (boolean[]) groupAvatar;
                        TextView dialogTitle = (TextView) addedUsers;
                        TextView handle = (TextView) extra;
                        chip.setOnClickListener(new UsernameChipClickListener(activity, input, query, userSection, handle,
                            section, dialogTitle));
                        // One chip is appended per successful lookup, so repeated successes while
                        // the dialog is open add more chips to the same layout.
                        pendingLayout.addView(chip);
                    }
                }
                return;
            }
            default: {
                // carPos and b are the same snapshot, which may be null or a missing document.
                DocumentSnapshot carPos = (DocumentSnapshot) o, b = carPos;
                ProgressBar p = (ProgressBar) target;
                if (p != null) {
                    p.setVisibility(View.GONE);
                }
                boolean unlockUntil;
                long userPoints;
                if(b != null && b.exists()) {
                    boolean k = Boolean.TRUE.equals(b.get("canViewVisitors"));
                    Timestamp f = b.getTimestamp("visitorsUnlockedUntil");
                    // Access counts as unlocked only if canViewVisitors is exactly true and
                    // visitorsUnlockedUntil lies in the future. A timestamp from yesterday leaves
                    // the gate shown even when the flag is set.
                    unlockUntil = k && f != null && f.toDate().after(new Date());
                    Long f2 = b.getLong("points");
                    // Missing points count as 0, the same value used when the document is absent.
                    userPoints = f2 == null ? 0L : f2;
                } else {
                    unlockUntil = false;
                    userPoints = 0L;
                }
                LinearLayout firebaseUser = (LinearLayout) first, userSection = (LinearLayout) second;
                if(unlockUntil) {
                    // Already unlocked — show content, hide gate
                    if (firebaseUser != null) firebaseUser.setVisibility(View.GONE);
                    if (userSection != null) userSection.setVisibility(View.VISIBLE);
                } else {
                    if (firebaseUser != null) firebaseUser.setVisibility(View.VISIBLE);
                    if (userSection != null) userSection.setVisibility(View.GONE);
                }
                // In this mode, conversationId carries the string named email, and groupName and
                // groupAvatar carry the usage record and its text view.
                String email = conversationId;
                VisitorsUsage ownerId = (VisitorsUsage) groupName;
                TextView inviteText = (TextView) groupAvatar;
                VisitorsGate.updateVisitorUsageText(email, unlockUntil, ownerId, inviteText);

                MaterialButton button = (MaterialButton) extra;
                if(button != null) {
                    Context includeButton = (Context) users;
                    Runnable carInfo = (Runnable) addedUsers;
                    // The listener is built with the point balance read from this snapshot, along
                    // with both layouts and the runnable passed in addedUsers.
                    button.setOnClickListener(new ProfileVisitorsUnlockListener(userPoints,
                        includeButton, button, firebaseUser, userSection,
                        email, ownerId, inviteText, carInfo));
                }


                return;
            }
        }

    }
}

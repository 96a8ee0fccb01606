/*
 * One Firestore EventListener whose kind chooses the handler. owner and payload are cast to the
 * types each kind expects, so a mismatched pair fails with ClassCastException on the first event.
 * Every handler returns early on an error or an absent snapshot. Kinds 0 and 1 also stop while the
 * activity is finishing, and kind 2 stops once the fragment is detached. Unknown kinds do nothing.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.ui.call.IncomingCallActivity;
import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Snapshot listeners of several screens; kind selects the behaviour.
 * 1: MainActivity's messages badge (conversations of the user); 2: Home's header avatar (users/{uid});
 * 7: TotpManager's security settings (app_config/security); 0: CallManager's incoming calls (MainActivity).
 */
public final class EventDispatcher2 implements EventListener {
    public final int kind;
    /**
     * Cast per kind: CallManager for 0, MainActivity for 1, HomeFragment for 2, TotpManager for 7.
     */
    public final Object owner;
    /**
     * Per kind: the MainActivity for 0, the user id for 1, the avatar ImageView for 2, a Context
     * for 7.
     */
    public final Object payload;

    public EventDispatcher2(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Fixes kind 1, with the uid as payload for unread counting.
     */
    public EventDispatcher2(MainActivity activity, String uid) {
        this(1, activity, uid);
    }

    @Override
    public final void onEvent(Object value, FirebaseFirestoreException error) {
        switch (kind) {
            case 0: {
                // Each call newly addressed to me that is calling or ringing opens the incoming call
                // screen; a blocked caller's call, or one that arrives during another call, is rejected.
                CallManager manager = (CallManager) owner;
                MainActivity activity = (MainActivity) payload;
                if (error != null || value == null || activity.isFinishing()) return;
                for (DocumentChange change : ((QuerySnapshot) value).getDocumentChanges()) {
                    // Only ADDED changes count, so later modifications of a call already seen,
                    // such as status updates, never reopen the screen.
                    if (change.getType() != DocumentChange.Type.ADDED) continue;
                    CallModel call = change.getDocument().toObject(CallModel.class);
                    if (call == null) continue;
                    // A group member's entry (callId_uid) carries the room's id in callId.
                    if (call.getCallId() == null || call.getCallId().isEmpty()) call.setCallId(change.getDocument().getId());
                    CallModel current = (CallModel) manager.currentCall;
                    // The call already on (seen again when the listener is registered anew) is left alone.
                    if (current != null && call.getCallId().equals(current.getCallId())) continue;
                    // current != null means a call is already on, so any second incoming call is
                    // rejected instead of shown.
                    if (BlockManager.getInstance().isBlockedEither(call.getCallerId()) || current != null) {
                        manager.rejectCall(call);
                        continue;
                    }
                    Intent intent = new Intent(activity, IncomingCallActivity.class);
                    intent.putExtra("call_id", call.getCallId());
                    intent.putExtra("caller_id", call.getCallerId());
                    intent.putExtra("caller_name", call.getCallerName());
                    intent.putExtra("caller_avatar", call.getCallerAvatar());
                    intent.putExtra("call_type", call.getCallType());
                    intent.putExtra("conversation_id", call.getConversationId());
                    intent.putExtra("is_group", call.isGroup());
                    // NEW_TASK lets the activity start the screen from a listener; CLEAR_TOP with
                    // SINGLE_TOP hands the intent to an IncomingCallActivity already on top
                    // instead of stacking another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) owner;
                if (error != null || value == null || activity.isFinishing()) return;
                int total = 0;
                for (DocumentSnapshot doc : ((QuerySnapshot) value).getDocuments()) {
                    // Adds each conversation's unread count for this uid; unreadCountIfInactive
                    // decides per document.
                    total += ChatActivity.unreadCountIfInactive(doc, (String) payload);
                }
                if (activity.messagesBadge != null) {
                    // Capped text only: 150 unread shows "99+", while the launcher badge below
                    // still gets 150.
                    activity.messagesBadge.setText(total > 99 ? "99+" : String.valueOf(total));
                    // Zero hides the badge rather than showing "0".
                    activity.messagesBadge.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
                }
                BadgeUpdater.setBadgeCount(activity, total);
                return;
            }
            case 2: {
                HomeFragment fragment = (HomeFragment) owner;
                DocumentSnapshot doc = (DocumentSnapshot) value;
                // A detached fragment or a missing context skips the load, so Glide is never
                // started for a fragment no longer shown.
                if (error != null || doc == null || !doc.exists() || !fragment.isAdded() || fragment.getContext() == null) return;
                String avatar = doc.getString("photoUrl");
                // photoUrl wins and avatarUrl is the fallback; with neither, the current image is
                // left as it is.
                if (TextUtils.isEmpty(avatar)) avatar = doc.getString("avatarUrl");
                if (TextUtils.isEmpty(avatar)) return;
                // The same drawable is both placeholder and error image, so a failed load looks
                // the same as one still loading.
                Glide.with(fragment).load(avatar).placeholder(R.drawable.avatar_female)
                        .error(R.drawable.avatar_female).into((ImageView) payload);
                return;
            }
            case 7: {
                // TotpManager's live app_config/security listener: later edits override the settings.
                DocumentSnapshot doc = (DocumentSnapshot) value;
                // An error or a missing document keeps the settings already applied.
                if (error == null && doc != null && doc.exists()) {
                    ((TotpManager) owner).applyRemoteConfig((android.content.Context) payload, doc);
                }
                return;
            }
            default:
                return;
        }
    }
}

/*
 * Continues a group call setup after a Firestore read succeeds, taking one of two paths by mode,
 * which is fixed by the constructor that built the listener. Mode 0 gets the conversation
 * document, prefers its stored memberIds over the list captured at construction, and passes
 * everything to CallManager.lookupUserAndStartCall. Mode 1 does not read the result and hands its
 * fields to a new GroupCallStarter, calling its onFailure with a null exception. Every field is
 * set once in a constructor and only read afterwards.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * Group call start, on a read that succeeded. Mode 0 (conversations/{id}): the conversation's
 * current memberIds ring, then the caller's profile is loaded. Mode 1 (users/{me}): the call
 * starts as GroupCallStarter mode 1 does.
 */
public final class GroupCallSuccessListener implements OnSuccessListener {
    /**
     * Set only by the constructors, 0 or 1, and it picks the branch in onSuccess.
     */
    public final int mode;
    public final CallManager manager;
    public final ArrayList memberIds;
    public final Context context;
    public final String conversationId;
    public final String groupName;
    public final String callType;
    public final String groupAvatar;
    public final String callId;
    public final FirebaseUser user;

    /** Mode 0; the argument order is createGroupCall's. */
    public GroupCallSuccessListener(CallManager manager, ArrayList memberIds, Context context, String conversationId, String groupName, String callType, String groupAvatar, String callId, FirebaseUser user) {
        this.mode = 0;
        this.manager = manager;
        this.memberIds = memberIds;
        this.context = context;
        this.conversationId = conversationId;
        this.groupName = groupName;
        this.callType = callType;
        this.groupAvatar = groupAvatar;
        this.callId = callId;
        this.user = user;
    }

    /** Mode 1; the argument order is lookupUserAndStartCall's. */
    public GroupCallSuccessListener(CallManager manager, FirebaseUser user, String groupName, String callId, String conversationId, String callType, String groupAvatar, ArrayList memberIds, Context context) {
        this.mode = 1;
        this.manager = manager;
        this.memberIds = memberIds;
        this.context = context;
        this.conversationId = conversationId;
        this.groupName = groupName;
        this.callType = callType;
        this.groupAvatar = groupAvatar;
        this.callId = callId;
        this.user = user;
    }

    @Override
    public final void onSuccess(Object result) {
        if (mode == 0) {
            DocumentSnapshot doc = (DocumentSnapshot) result;
            ArrayList members = memberIds;
            // A null or absent document, or a memberIds value that isn't a List, leaves the
            // captured memberIds in use.
            Object current = doc != null && doc.exists() ? doc.get("memberIds") : null;
            // An empty stored list also falls back: a stored [] with captured [a, b] rings a and
            // b. A non-empty stored list is copied into a new ArrayList before use.
            if (current instanceof List && !((List) current).isEmpty()) {
                members = new ArrayList((List) current);
            }
            manager.lookupUserAndStartCall(context, conversationId, groupName, callType, members, groupAvatar, callId, user);
            return;
        }
        // The result is not read here; onFailure receives null directly, so GroupCallStarter runs
        // its failure path with this listener's values.
        new GroupCallStarter(manager, user, groupName, callId, conversationId, groupAvatar, callType, memberIds, context).onFailure(null);
    }
}

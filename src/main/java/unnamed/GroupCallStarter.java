/*
 * Failure callback that either hands a group call to CallManager.lookupUserAndStartCall or sets
 * the call up itself. The constructor chosen fixes the mode, and both constructors take the same
 * values in different orders. In mode 1 the caller's name and photo are derived, a call document
 * plus one ringing document per other receiver are merged into the calls collection, the call is
 * registered as active, participants are notified and CallActivity opens. The exception argument
 * is never read.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.ui.call.CallActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Failure listener for starting a group call: mode 0 retries through a user lookup,
 * mode 1 writes the ringing call documents directly and opens the call screen.
 */
public final class GroupCallStarter implements OnFailureListener {
    public final Context context;
    public final CallManager repository;
    public final String groupName;
    public final String conversationId;
    public final String groupAvatar;
    public final ArrayList receiverIds;
    public final String callType;
    public final String callId;
    public final FirebaseUser user;
    public final int mode;

    /**
     * Argument order: str is groupName, str2 callId, str3 conversationId, str4 groupAvatar, str5
     * callType.
     */
    public GroupCallStarter(CallManager callManager, Context
            context, String str, String str2, String str3, ArrayList arrayList, String
            str4, String str5, FirebaseUser firebaseUser) {
                this.mode = 0;
                this.repository = callManager;
                this.context = context;
                this.groupName = str;
                this.callId = str2;
                this.conversationId = str3;
                this.receiverIds = arrayList;
                this.groupAvatar = str4;
                this.callType = str5;
                this.user = firebaseUser;

    }

    /**
     * Strings map as in the other constructor, but the user comes first and the context last, so
     * argument positions differ between the two.
     */
    public GroupCallStarter(CallManager callManager, FirebaseUser firebaseUser, String str, String str2, String str3, String str4, String str5, ArrayList arrayList, Context context) {
        this.mode = 1;
        this.repository = callManager;
        this.user = firebaseUser;
        this.groupName = str;
        this.callId = str2;
        this.conversationId = str3;
        this.groupAvatar = str4;
        this.callType = str5;
        this.receiverIds = arrayList;
        this.context = context;
    }

    @Override
    public final void onFailure(Exception exc) {
        
        switch(this.mode) {
            case 0:
            
                // Fields go out in this method's own order, with conversationId before groupName
                // and callId near the end.
                this.repository.lookupUserAndStartCall(this.context, this.conversationId, this.groupName, this.callType, this.receiverIds, this.groupAvatar, this.callId, this.user);
                
                break;
            default:
            
                CallManager callManager = this.repository;
                // getClass serves as a null check, throwing NullPointerException before any work
                // if repository is null.
                callManager.getClass();
                FirebaseUser firebaseUser = this.user;
                // A user that is not a FirebaseUser fails here with ClassCastException, before
                // anything is written.
                final FirebaseUser firebaseUserImpl = firebaseUser;
                String str = firebaseUserImpl.getDisplayName();
                // A null or empty display name falls back to a fixed default name.
                String str2 = (str == null || str.isEmpty()) ? "Sangfy User" : firebaseUserImpl.getDisplayName();
                String string = firebaseUser.getPhotoUrl() != null ? firebaseUser.getPhotoUrl().toString() : "";
                String str4 = this.groupName;
                // Caller label: with a group name it is built by ConfigUtils.concat from the group
                // name, " (", the caller's name and ")", as in Team (Ana); without one it is just
                // the name.
                String l = (str4 == null || str4.isEmpty()) ? str2 : ConfigUtils.concat(str4, " (", str2, ")");
                // Call title: "Group Call" when the group name is null or empty.
                String str5 = (str4 == null || str4.isEmpty()) ? "Group Call" : str4;
                final CallModel callModel = new CallModel(this.callId, firebaseUserImpl.getUid(), l, string, this.conversationId, str5, this.groupAvatar, this.callType);
                callModel.setGroup(true);
                callModel.setConversationId(this.conversationId);
                // Stored on the manager before any write is issued.
                callManager.currentCall = callModel;
                final Map<String, Object> map = callModel.toMap();
                map.put("status", "ringing");
                FirebaseFirestore firebaseFirestore = (FirebaseFirestore) callManager.firestore;
                // Merge keeps fields already in the document; the returned Task is not observed,
                // so execution goes straight on.
                firebaseFirestore.collection("calls").document(this.callId).set(map, SetOptions.merge());
                
                ArrayList arrayList = this.receiverIds;
                // A null or empty list only skips the per-receiver documents; the call still
                // starts and the screen still opens.
                if (arrayList != null && !arrayList.isEmpty()) {
                    final Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        String str6 = (String) it.next();
                        // Null entries and the caller's own uid are skipped, so the caller gets no
                        // ringing document.
                        if (str6 != null && !str6.equals(firebaseUserImpl.getUid())) {
                            HashMap n = ConfigUtils.hashMapOf("callId", this.callId, "conversationId", this.conversationId);
                            n.put("callerId", firebaseUserImpl.getUid());
                            n.put("callerName", l);
                            n.put("callerAvatar", string);
                            n.put("receiverId", str6);
                            // Unlike the title, only null falls back here: an empty group name is
                            // stored as an empty receiverName.
                            n.put("receiverName", str4 != null ? str4 : "Group");
                            n.put("receiverAvatar", this.groupAvatar != null ? this.groupAvatar : "");
                            n.put("callType", this.callType);
                            n.put("status", "ringing");
                            n.put("isGroup", Boolean.TRUE);
                            n.put("createdAt", FieldValue.serverTimestamp());
                            // One document per receiver, keyed callId + "_" + receiver id, e.g.
                            // call c1 and user u2 give c1_u2.
                            firebaseFirestore.collection("calls").document(this.callId + "_" + str6).set(n, SetOptions.merge());
                        }
                    }
                }
                // Gets the plain display name, not the group-prefixed label.
                callManager.startActiveGroupCall(this.conversationId, this.callId, this.callType, firebaseUserImpl.getUid(), str2);
                
                // Receives the raw group name, possibly null, and the full receiver list including
                // any caller entry.
                NotificationHelper2.notifyParticipants(this.context, this.conversationId, this.callId, firebaseUserImpl.getUid(), str2, string, this.callType, str4, arrayList);
                Intent intent = new Intent(this.context, CallActivity.class);
                intent.putExtra("call_id", this.callId);
                intent.putExtra("is_caller", true);
                intent.putExtra("is_group", true);
                intent.putExtra("call_type", this.callType);
                intent.putExtra("target_id", this.conversationId);
                intent.putExtra("target_name", (str4 == null || str4.isEmpty()) ? "Group Call" : str4);
                intent.putExtra("target_avatar", this.groupAvatar);
                // Needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);

                break;
        }
    }
}

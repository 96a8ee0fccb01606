/*
 * Handles a dialog button click with one of three actions chosen by an action code. context holds
 * the owning screen and payload holds that action's argument. Action 0 signs the user out on all
 * devices, action 1 resets the deletion and deactivation fields of a user document, and any other
 * code deletes a conversation document. Each action only starts asynchronous Firestore work and
 * passes the outcome to listener objects.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.models.Conversation;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;

import java.util.HashMap;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; context and payload must have the types that the chosen
     * branch casts them to, or a ClassCastException follows.
     */
    public final int action;
    public final Object context;
    public final Object payload;

    public DialogClickHandler(int i, Object obj, Object obj2) {
        this.action = i;
        this.context = obj;
        this.payload = obj2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object payload = this.payload;
        Object target = this.context;
        switch (this.action) {
            case 0:
                int accountState = AccountCenterActivity.DEFAULT_STATE;
                AccountCenterActivity accountCenterActivity = (AccountCenterActivity) target;
                accountCenterActivity.getClass();
                ((BottomSheetDialog) payload).dismiss();
                Toast.makeText(accountCenterActivity, "Logging out from all devices... 🔒", Toast.LENGTH_SHORT).show();
                SessionManager sessionManager = SessionManager.getInstance();
                ReadBufferOp readBufferOp = new ReadBufferOp(10);
                sessionManager.getClass();
                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                // With no signed-in user there is no uid for the device query, so
                // SessionCleaner.markOfflineAndSignOut runs at once with a null second argument.
                if (currentUser == null) {
                    SessionCleaner.markOfflineAndSignOut(accountCenterActivity, null);
                    return;
                }
                String uid = currentUser.getUid();
                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                // Reads the users/{uid}/devices subcollection. Success goes to TaskResultHandler
                // and failure to LogoutFailureListener, and both share the same readBufferOp.
                firestore.collection("users").document(uid).collection("devices").get().addOnSuccessListener(new TaskResultHandler(sessionManager, firestore, uid, accountCenterActivity, readBufferOp, 9, false)).addOnFailureListener(new LogoutFailureListener(sessionManager, accountCenterActivity, readBufferOp, 0));
                return;
            case 1:
                int loginState = LoginActivity.DEFAULT_STATE;
                LoginActivity loginActivity = (LoginActivity) target;
                loginActivity.getClass();
                ActivityHolder activityHolder = new ActivityHolder(loginActivity, 15);
                FirebaseFirestore userStore = FirebaseFirestore.getInstance();
                HashMap hashMap = new HashMap();
                Boolean bool = Boolean.FALSE;
                hashMap.put("isDeleted", bool);
                hashMap.put("isDeactivated", bool);
                hashMap.put("status", "active");
                // One FieldValue.delete marker removes both scheduling fields in the same update
                // that resets the two flags and the status.
                FieldValue deleteMarker = FieldValue.delete();
                hashMap.put("deletionScheduledAt", deleteMarker);
                hashMap.put("deleteAfterTimestamp", deleteMarker);
                // payload is the user document id; success and failure both reach the login
                // activity through activityHolder.
                userStore.collection("users").document((String) payload).update(hashMap).addOnSuccessListener(new SuccessDispatcher(activityHolder, 3)).addOnFailureListener(new FailureDispatcher(activityHolder, 2));
                return;
            default:
                MessagesFragment messagesFragment = (MessagesFragment) target;
                // The conversation id comes from the Conversation payload; on success
                // PartnerFetchListener is called with the fragment.
                messagesFragment.firestore.collection("conversations").document(((Conversation) payload).getId()).delete().addOnSuccessListener(new PartnerFetchListener(messagesFragment, 3));
                return;
        }
    }
}

/*
 * Firestore task listener that serves one of two jobs, chosen by the constructor used and stored
 * in mode. Because the jobs share untyped fields, each mode casts them back to its own types. Mode
 * 0 checks an entered e-mail OTP against a fetched document, falling back to a second fetch by
 * document id or to a pending-code check. Mode 1 is created once per profile lookup. It records
 * the actor's name and photo in a shared map, and the last lookup to finish fills in the
 * notifications and refreshes the adapter.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.models.NotificationItem;
import com.belrotro.sangfy.network.mail.EmailOtpSender;
import com.belrotro.sangfy.ui.notifications.NotificationsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskCompleteHandler implements OnCompleteListener {
    // 0 verifies an e-mail OTP, 1 resolves notification actor profiles.
    public final int mode;
    public final Object context;
    public final Object callback;
    public final Serializable data;
    public final Object firestore;

    /**
     * Mode 1 reuses the generic fields: email holds the looked-up user id, context the activity,
     * data the shared id-to-profile map, callback the pending-lookup counter, and firestore the
     * notification list.
     */
    public TaskCompleteHandler(NotificationsActivity activity, HashMap data, String userId,
                               AtomicInteger counter, ArrayList result) {
        this.mode = 1;
        this.email = userId;
        this.context = activity;
        this.data = data;
        this.callback = counter;
        this.firestore = result;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                onCompleteLegacyOtp(task);
                return;
            default:
                // Only an existing user document adds a map entry; a failed or missing lookup
                // still counts down below.
                if (task.isSuccessful() && task.getResult() != null
                        && ((DocumentSnapshot) task.getResult()).exists()) {
                    DocumentSnapshot user = (DocumentSnapshot) task.getResult();
                    String displayName = user.getString("displayName");
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = user.getString("username");
                    }
                    if (TextUtils.isEmpty(displayName)) {
                        // The name falls back from displayName to username to a fixed default. The
                        // photo URL falls back to an empty string.
                        displayName = "Sangfy User";
                    }
                    String photoUrl = user.getString("photoUrl");
                    if (photoUrl == null) {
                        photoUrl = "";
                    }
                    HashMap userMap = (HashMap) this.data;
                    // Each entry is keyed by the user id, holding the name at index 0 and the
                    // photo at index 1.
                    userMap.put(email, new String[]{displayName, photoUrl});
                }

                AtomicInteger counter = (AtomicInteger) this.callback;
                // Every completion decrements the shared counter, and only the one that reaches
                // zero publishes. With 3 lookups, the third completion is the one that does.
                if (counter.decrementAndGet() == 0) {
                    ArrayList rawList = (ArrayList) this.firestore;
                    HashMap userMap = (HashMap) this.data;
                    NotificationsActivity activity = (NotificationsActivity) this.context;
                    int noFlags = NotificationsActivity.NO_FLAGS;
                    Iterator it = rawList.iterator();
                    while (it.hasNext()) {
                        NotificationItem note = (NotificationItem) it.next();
                        // Only notifications with no actor name are filled in, and only when the
                        // actor's profile was found.
                        if (TextUtils.isEmpty(note.getActorName()) && note.getActorId() != null) {
                            String[] info = (String[]) userMap.get(note.getActorId());
                            if (info != null) {
                                note.setActorName(info[0]);
                                note.setActorPhoto(info[1]);
                            }
                        }
                    }
                    FeedAdapter adapter = activity.adapter;
                    ArrayList targetList = (ArrayList) adapter.items;
                    // The adapter's list is replaced in place, then redrawn as a whole.
                    targetList.clear();
                    targetList.addAll(rawList);
                    adapter.notifyDataSetChanged();
                    View emptyView = activity.emptyView;
                    if (emptyView != null) {
                        // The empty view shows only when the notification list is empty.
                        emptyView.setVisibility(rawList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    return;
                }
                return;
        }
    }

    public final String email;

    /**
     * Mode 0 reuses the generic fields: context holds the entered code, data the document id, and
     * callback the verify callback.
     */
    public TaskCompleteHandler(String email, String code, String docId,
                               EmailOtpSender.OtpVerifyCallback callback, FirebaseFirestore firestore) {
        this.mode = 0;
        this.email = email;
        this.context = code;
        this.data = docId;
        this.callback = callback;
        this.firestore = firestore;
    }

    private void onCompleteLegacyOtp(Task task) {
        EmailOtpSender.OtpVerifyCallback verifyCb = (EmailOtpSender.OtpVerifyCallback) this.callback;
        String otpEntered = (String) this.context;
        String docId = (String) this.data;
        FirebaseFirestore firestoreInstance = (FirebaseFirestore) this.firestore;

        boolean found = task.isSuccessful() && task.getResult() != null
                && ((DocumentSnapshot) task.getResult()).exists();

        // A found document is passed on to be checked against the entered code.
        if (found) {
            EmailOtpService.verifyFirestoreCode(
                    (DocumentSnapshot) task.getResult(), email, otpEntered, docId, verifyCb
            );
        } else if (docId != null) {
            EmailOtpSender.OtpVerifyCallback innerCb = verifyCb;
            FirestoreQueries.fetchDocument(
                    firestoreInstance, "email_verifications", docId, 1
            ).addOnSuccessListener(
                    new OtpSuccessListener(email, otpEntered, docId, innerCb, 1)
            ).addOnFailureListener(
                    new OtpFailureListener(otpEntered, docId, email, innerCb, 1)
            );
        } else {
            EmailOtpSender.OtpVerifyCallback failCb = verifyCb;
            // As a last resort the pending-code check runs, and only if it fails is the attempt
            // logged and an error reported.
            if (!EmailOtpService.tryVerifyPending(otpEntered, null, email, failCb)) {
                EmailOtpService.logAttempt(otpEntered);
                failCb.onFailure("No verification code found. Please request a new OTP.");
            }
        }
    }
}

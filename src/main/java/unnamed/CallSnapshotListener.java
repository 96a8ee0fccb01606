/*
 * Maps each status written to the call document onto the call screen: confirmation, decline or
 * end. The shared one-element flag records that the server confirmed the call, so a document that
 * disappears later counts as ended, while one missing from the start is ignored.
 */
package unnamed;

import android.widget.Toast;

import com.belrotro.sangfy.ui.call.CallActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Follows calls/{callId} for the call screen: ongoing confirms the call, rejected ends a direct
 * call, ended/missed/canceled (or the document vanishing after it was seen) ends the call.
 */
public final class CallSnapshotListener implements EventListener<DocumentSnapshot> {
    public final CallActivity activity;
    public final boolean isGroup;
    /**
     * A one-element array so its value is shared with the creator and kept between events.
     */
    public final boolean[] serverConfirmedActive;

    public CallSnapshotListener(CallActivity activity, boolean isGroup, boolean[] serverConfirmedActive) {
        this.activity = activity;
        this.isGroup = isGroup;
        this.serverConfirmedActive = serverConfirmedActive;
    }

    @Override
    public final void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        // Read errors are dropped; the call goes on in its current state.
        if (error != null) return;
        if (snapshot == null || !snapshot.exists()) {
            if (serverConfirmedActive[0]) {
                onStatus("ended");
            }
            return;
        }
        onStatus(snapshot.getString("status"));
    }

    public final void onStatus(String status) {
        CallActivity activity = this.activity;
        // Once the call has ended or the screen is closing, later statuses are ignored, so endCall
        // is not repeated.
        if (status == null || activity.callEnded || activity.isFinishing()) return;
        if ("ongoing".equalsIgnoreCase(status) || "active".equalsIgnoreCase(status)) {
            serverConfirmedActive[0] = true;
            // Answered: the ring timeout no longer applies; the peer's join starts the timer.
            activity.mainHandler.removeCallbacks(activity.ringTimeoutTask);
        } else if ("rejected".equalsIgnoreCase(status) || "declined".equalsIgnoreCase(status)) {
            // A group call goes on when one member declines.
            if (!isGroup) {
                Toast.makeText(activity, "Call declined", Toast.LENGTH_SHORT).show();
                activity.declined = true;
                activity.endCall();
            }
        } else if ("ended".equalsIgnoreCase(status) || "missed".equalsIgnoreCase(status)
                || "canceled".equalsIgnoreCase(status)) {
            activity.endCall();
        }
    }
}

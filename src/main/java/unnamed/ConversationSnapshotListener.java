/*
 * Forwards each change of the signed-in user's conversation query to
 * ConversationNotificationManager's static dispatcher. It passes along the manager, context and
 * user id captured when the listener was built, and holds no other state.
 */
package unnamed;

import android.content.Context;

import com.belrotro.sangfy.notifications.ConversationNotificationManager;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

/** The signed-in user's conversations changed: ConversationNotificationManager notifies of new messages. */
public final class ConversationSnapshotListener implements EventListener<QuerySnapshot> {
    public final ConversationNotificationManager manager;
    public final Context context;
    public final String currentUserId;

    public ConversationSnapshotListener(ConversationNotificationManager manager, Context context, String currentUserId) {
        this.manager = manager;
        this.context = context;
        this.currentUserId = currentUserId;
    }

    @Override
    public final void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException e) {
        // Snapshot and error are passed through unchecked, so the dispatcher decides what a failed
        // event means; the snapshot may be null when e is set.
        ConversationNotificationManager.dispatchConversationSnapshot(manager, context, currentUserId, snapshot, e);
    }
}

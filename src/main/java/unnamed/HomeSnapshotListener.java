package unnamed;

import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Live lists of the Home screen. Kind 0: the latest 40 notifications set the unread badge. Kind 1:
 * the user's following list, which decides whose followers-only stories show; a later change
 * reloads the stories.
 */
public final class HomeSnapshotListener implements EventListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeSnapshotListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object value, FirebaseFirestoreException error) {
        HomeFragment fragment = this.fragment;
        if (error != null || value == null || !fragment.isAdded()) return;
        QuerySnapshot snapshot = (QuerySnapshot) value;
        switch (kind) {
            case 0: {
                int unread = 0;
                for (DocumentSnapshot doc : snapshot.getDocuments()) {
                    if (!Boolean.TRUE.equals(doc.getBoolean("isRead")) && !Boolean.TRUE.equals(doc.getBoolean("read"))) unread++;
                }
                if (fragment.notificationBadge != null) {
                    fragment.notificationBadge.setText(unread > 99 ? "99+" : String.valueOf(unread));
                    fragment.notificationBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                }
                return;
            }
            case 1: {
                fragment.pendingUserIds.clear();
                for (DocumentSnapshot doc : snapshot.getDocuments()) fragment.pendingUserIds.add(doc.getId());
                // The first snapshot arrives before the stories listener reads the set; later
                // ones reload the stories row.
                if (fragment.followingRegistration != null) fragment.loadFollowingAndStories();
                return;
            }
            default:
                return;
        }
    }
}

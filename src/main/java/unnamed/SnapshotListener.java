/*
 * One class serves several Firestore snapshot listeners of the Messages tab, told apart by kind.
 * Each event first drops errors, null values and events arriving after the fragment is detached.
 * The matching shared collection of the fragment is then updated while holding a lock on that
 * collection, and postUiUpdate is called once per handled event whatever the kind.
 */
package unnamed;

import com.belrotro.sangfy.models.User;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * The Messages tab's live listeners, by kind: 0 users (profile cache), 1 my conversations (newest first),
 * 2 whom I follow, 3 my followers, 4 one user's document. Each update refills its part and asks
 * for the list to be rebuilt for userId.
 */
public final class SnapshotListener implements EventListener {
    public final MessagesFragment fragment;
    public final String userId;
    public final int kind;

    public SnapshotListener(MessagesFragment fragment, String userId, int kind) {
        this.fragment = fragment;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object value, FirebaseFirestoreException error) {
        if (error != null || value == null || !fragment.isAdded()) {
            return;
        }
        switch (kind) {
            case 0:
                // Kind 0 only adds or overwrites cached users; a document that parseUser turns
                // into null is skipped, and users missing from a later snapshot stay cached.
                synchronized (fragment.userCache) {
                    for (DocumentSnapshot doc : ((QuerySnapshot) value).getDocuments()) {
                        User user = fragment.parseUser(doc);
                        if (user != null) {
                            fragment.userCache.put(doc.getId(), user);
                        }
                    }
                }
                break;
            case 1:
                synchronized (fragment.conversationDocs) {
                    // Kind 1 replaces the whole list each event, so it mirrors only the latest
                    // snapshot.
                    fragment.conversationDocs.clear();
                    fragment.conversationDocs.addAll(((QuerySnapshot) value).getDocuments());
                    // Newest first, by lastMessageTimeMillis.
                    fragment.conversationDocs.sort(new ModelComparator(20));
                }
                break;
            case 2:
            case 3: {
                // Kinds 2 and 3 share one body; the set is picked by kind and rebuilt from the
                // document ids alone.
                java.util.HashSet ids = kind == 2 ? fragment.followingIds : fragment.followerIds;
                synchronized (ids) {
                    ids.clear();
                    for (DocumentSnapshot doc : ((QuerySnapshot) value).getDocuments()) {
                        ids.add(doc.getId());
                    }
                }
                break;
            }
            default: {
                // Any other kind casts the value to a single DocumentSnapshot, so it must be
                // registered on a document reference, not a query.
                DocumentSnapshot doc = (DocumentSnapshot) value;
                User user = fragment.parseUser(doc);
                if (user != null) {
                    synchronized (fragment.userCache) {
                        fragment.userCache.put(doc.getId(), user);
                    }
                }
                break;
            }
        }
        // Reached after every handled kind; the guard's early return skips it.
        fragment.postUiUpdate(userId);
    }
}

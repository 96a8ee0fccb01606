/*
 * Success handler for a Firestore query. It copies each returned document into the shared posts
 * map under its document id, then passes the map to ProfileFragment.populatePosts. Both mode
 * branches run the same code, so the mode value does not change the behavior. A document id
 * already in the map replaces the earlier entry, so reusing one map across queries keeps one entry
 * per document.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Map;

public final class ResultConsumerListener implements OnSuccessListener {
    public final int mode;
    public final ProfileFragment fragment;
    public final Map posts;

    public ResultConsumerListener(ProfileFragment fragment, Map posts, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.posts = posts;
    }

    @Override
    public final void onSuccess(Object obj) {
        int mode = this.mode;
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        switch (mode) {
            case 0: {
                ProfileFragment profileFragment = this.fragment;
                Map map = this.posts;
                // A null snapshot skips the copy, but populatePosts still runs with whatever the
                // map already holds.
                if (querySnapshot != null) {
                    // Throws NullPointerException here if the fragment is null and a snapshot
                    // arrived.
                    profileFragment.getClass();
                    for (DocumentSnapshot documentSnapshot : querySnapshot.getDocuments()) {
                        map.put(documentSnapshot.getId(), documentSnapshot);
                    }
                }
                profileFragment.populatePosts(map);
                return;
            }
            default: {
                ProfileFragment profileFragment2 = this.fragment;
                Map map2 = this.posts;
                if (querySnapshot != null) {
                    profileFragment2.getClass();
                    for (DocumentSnapshot documentSnapshot2 : querySnapshot.getDocuments()) {
                        map2.put(documentSnapshot2.getId(), documentSnapshot2);
                    }
                }
                profileFragment2.populatePosts(map2);
                return;
            }
        }
    }
}

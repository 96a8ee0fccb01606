/*
 * Collects posts that mention a profile's user by chaining Firestore queries. Each stage adds its
 * results to one shared HashMap keyed by document id, so a post matched by several queries is kept
 * only once. Step 0 merges its results and then queries posts whose mentionedUserIds contain the
 * user id, with a step-1 listener. Step 1 merges its results and then queries by username, or
 * renders straight away when there is no username. Every stage hands on the same map, to its
 * success listener and also to its failure listener.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class MentionsLoadListener implements OnSuccessListener {
    public final int step;
    public final UserProfileActivity activity;
    public final HashMap mentionsById;
    public final String username;

    public MentionsLoadListener(UserProfileActivity userProfileActivity, HashMap hashMap, String str, int step) {
        this.step = step;
        this.activity = userProfileActivity;
        this.mentionsById = hashMap;
        this.username = str;
    }

    @Override
    public final void onSuccess(Object object) {
        String name = this.username;
        HashMap mentionsById = this.mentionsById;
        UserProfileActivity activity = this.activity;
        QuerySnapshot snapshot = (QuerySnapshot) object;
        // Step 0 goes on with posts mentioning the user id, later steps with posts mentioning the username.
        switch (this.step) {
            case 0: {
                // A null snapshot adds nothing but does not stop the chain.
                if (snapshot != null) {
                    Iterator it = ((ArrayList) snapshot.getDocuments()).iterator();
                    while (it.hasNext()) {
                        DocumentSnapshot documentSnapshot = (DocumentSnapshot) it.next();
                        // A later result with the same id replaces the earlier entry, so
                        // duplicates collapse.
                        mentionsById.put(documentSnapshot.getId(), documentSnapshot);
                    }
                }
                // Each query is capped at 20 documents, and the merged map can hold fewer when
                // results overlap.
                activity.firestore.collection("posts").whereArrayContains("mentionedUserIds", activity.userId).limit(20L).get()
                        .addOnSuccessListener(new MentionsLoadListener(activity, mentionsById, name, 1))
                        .addOnFailureListener(new ProfileFailureListener(activity, mentionsById, 0));
                return;
            }
            default: {
                if (snapshot != null) {
                    Iterator it = ((ArrayList) snapshot.getDocuments()).iterator();
                    while (it.hasNext()) {
                        DocumentSnapshot documentSnapshot = (DocumentSnapshot) it.next();
                        mentionsById.put(documentSnapshot.getId(), documentSnapshot);
                    }
                }
                // With an empty username the username query is skipped, and whatever was gathered
                // so far is rendered.
                if (!name.isEmpty()) {
                    activity.firestore.collection("posts").whereArrayContains("mentionedUsernames", name).limit(20L).get()
                            .addOnSuccessListener(new SuccessDispatcher2(26, activity, mentionsById))
                            .addOnFailureListener(new ProfileFailureListener(activity, mentionsById, 1));
                } else {
                    activity.renderPosts(mentionsById);
                }
                return;
            }
        }
    }
}

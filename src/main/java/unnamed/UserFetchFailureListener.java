/*
 * Runs a fallback Firestore query for ProfileFragment when an earlier query fails, with action
 * picking which query, and each success is reported to ProfileLoadListener3 with its own code.
 * Actions 0 and 1 load the user's followers and following subcollections. Action 2 asks the server
 * for a count of posts whose userId matches. Action 3, or any other value, fetches at most 100
 * posts whose authorId matches.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.AggregateSource;

public final class UserFetchFailureListener implements OnFailureListener {
    public final int action;
    public final ProfileFragment owner;
    public final String userId;

    public UserFetchFailureListener(ProfileFragment profileFragment, String str, int i) {
        this.action = i;
        this.owner = profileFragment;
        this.userId = str;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.action) {
            case 0:
                ProfileFragment profileFragment = this.owner;
                profileFragment.firestore.collection("users").document(this.userId).collection("followers").get().addOnSuccessListener(new ProfileLoadListener3(profileFragment, 4));
                return;
            case 1:
                ProfileFragment profileFragment2 = this.owner;
                profileFragment2.firestore.collection("users").document(this.userId).collection("following").get().addOnSuccessListener(new ProfileLoadListener3(profileFragment2, 6));
                return;
            case 2:
                ProfileFragment profileFragment3 = this.owner;
                String str = this.userId;
                // If this count fails, a new listener with action 3 runs the authorId query, so
                // the two post lookups form a chain.
                profileFragment3.firestore.collection("posts").whereEqualTo("userId", str).count().get(AggregateSource.SERVER).addOnSuccessListener(new ProfileLoadListener3(profileFragment3, 7)).addOnFailureListener(new UserFetchFailureListener(profileFragment3, str, 3));
                return;
            default:
                ProfileFragment profileFragment4 = this.owner;
                profileFragment4.firestore.collection("posts").whereEqualTo("authorId", this.userId).limit(100L).get().addOnSuccessListener(new ProfileLoadListener3(profileFragment4, 8));
                return;
        }
    }
}

/*
 * Firestore success listener for UserRepository loads. Kind 0 handles a first read, caching and
 * releasing waiters only for customized profiles, then always calls fetchUser. Other kinds handle
 * the fetch result: they update the cache and the fetchedIds and knownIds sets, then complete
 * waiters with the user or null.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.models.User;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class UserLoadListener implements OnSuccessListener {
    public final int kind;
    public final UserRepository realHost;
    public final String userId;

    public UserLoadListener(UserRepository userRepository, String userId, int i) {
        this.kind = i;
        this.realHost = userRepository;
        this.userId = userId;
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        DocumentSnapshot snapshot = (DocumentSnapshot) result;
        String userId = this.userId;
        UserRepository userRepository = this.realHost;
        switch (kind) {
            case 0:
                // Profiles that are not customized are neither cached nor delivered at this step.
                if (snapshot != null) {
                    userRepository.getClass();
                    if (snapshot.exists()) {
                        User mapUser = UserRepository.mapUser(snapshot, userId);
                        if (UserRepository.isProfileCustomized(mapUser)) {
                            ((ConcurrentHashMap) userRepository.userCache).put(userId, mapUser);
                            userRepository.completePending(userId, mapUser);
                        }
                    }
                }
                // Called whether or not the snapshot was used above, so a fetch always follows.
                userRepository.fetchUser(userId);
                return;
            default:
                ((Set) userRepository.fetchedIds).remove(userId);
                ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) userRepository.userCache;
                Set knownIds = (Set) userRepository.knownIds;
                // For an existing document, the user is dropped from knownIds, cached and
                // delivered.
                if (snapshot != null && snapshot.exists()) {
                    User mapUser2 = UserRepository.mapUser(snapshot, userId);
                    knownIds.remove(userId);
                    concurrentHashMap.put(userId, mapUser2);
                    userRepository.completePending(userId, mapUser2);
                    return;
                }
                // A null snapshot or missing document puts the id into knownIds, removes any
                // cached copy and completes waiters with null.
                knownIds.add(userId);
                concurrentHashMap.remove(userId);
                userRepository.completePending(userId, null);
                return;
        }
    }
}

package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Set;

/**
 * Failure side of UserLoadListener. Kind 0: the cache read failed, so the server read follows.
 * Kind 1: the server read failed; the uid is no longer in flight and its waiters get the cached
 * profile, or null when there is none.
 */
public final class UserLoadFailureListener implements OnFailureListener {
    public final UserRepository repository;
    public final String userId;
    public final int kind;

    public UserLoadFailureListener(UserRepository repository, String userId, int kind) {
        this.repository = repository;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        if (kind == 0) {
            repository.fetchUser(userId);
            return;
        }
        ((Set) repository.fetchedIds).remove(userId);
        repository.completePending(userId, repository.getCachedUser(userId));
    }
}

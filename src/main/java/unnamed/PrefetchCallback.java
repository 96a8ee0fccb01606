package unnamed;

import com.belrotro.sangfy.models.User;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts down the profiles of one UserRepository.prefetchUsers call and runs its callback after the last. */
public final class PrefetchCallback implements UserCallback {
    public final UserRepository repository;
    public final AtomicInteger remaining;
    public final Runnable callback;

    public PrefetchCallback(UserRepository repository, AtomicInteger remaining, Runnable callback) {
        this.repository = repository;
        this.remaining = remaining;
        this.callback = callback;
    }

    @Override
    public void onUserLoaded(User user) {
        if (remaining.decrementAndGet() == 0 && callback != null) {
            callback.run();
        }
    }
}

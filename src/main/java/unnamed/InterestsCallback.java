package unnamed;

import java.util.HashMap;

/** Receives a user's interest scores by topic, from the cache or from users/{uid}/interests. */
public interface InterestsCallback {
    void onInterestsLoaded(HashMap interests);
}

package unnamed;

/** Receives the follow toggles of the suggested-user rows (MultiModeAdapter's registration mode). */
public interface RegisterCallback {
    void onFollowToggled(String uid);
}

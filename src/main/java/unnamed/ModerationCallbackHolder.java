package unnamed;

/** Receives the verdict of NsfwContentGuard's check. */
public interface ModerationCallbackHolder {
    void onResult(ModerationOutcome outcome);
}

package unnamed;

/**
 * Receives the result of a content moderation check.
 */
public interface ModerationCallback {
    void onModerationResult(ModerationResult result);
}

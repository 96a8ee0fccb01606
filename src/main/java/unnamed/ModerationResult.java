package unnamed;

/**
 * The outcome of a content moderation check: whether it passed, the message to show when it did
 * not, and the content level (0-1 GREEN, 2 SUGGESTIVE, 3 YELLOW, 4 RED).
 */
public final class ModerationResult {
    public final boolean success;
    public final Object message;
    public final int level;

    public ModerationResult(boolean success, String message, int level) {
        this.success = success;
        this.message = message;
        this.level = level;
    }
}

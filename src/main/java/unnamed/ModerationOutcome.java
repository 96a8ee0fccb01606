package unnamed;

/**
 * The verdict of a content check before posting: allowed (also read as safe) and, when blocked,
 * the message to show.
 */
public final class ModerationOutcome {
    public final boolean allowed;
    public final boolean safe;
    public final Object message;
    public final Object requestId;

    public ModerationOutcome(boolean allowed, Object message, Object requestId) {
        this.allowed = allowed;
        this.safe = allowed;
        this.message = message;
        this.requestId = requestId;
    }
}

package unnamed;

/**
 * An account's ban or suspension as read from users/{uid}, with the texts the suspension sheet
 * and the appeal show.
 */
public final class AppealInfo {
    public boolean isBanned;
    public boolean isSuspended;
    public String banReason;
    public long suspendedUntil;
    public String remainingFormatted;
    public String liftsFormatted;
    /** The account's uid, for the appeal (the user is signed out by the time she appeals). */
    public String userId;

    /**
     * True when the account may not be used now: banned, or suspended.
     */
    public final boolean isBanned() {
        return this.isBanned || this.isSuspended;
    }

    public final boolean isRestricted() {
        return isBanned();
    }

    public final boolean shouldShow() {
        return isBanned();
    }
}

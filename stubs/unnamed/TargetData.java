// Stand-in for Firestore's TargetData (library insides merged into UserRepository); plain.
package unnamed;

public final class TargetData {
    public final Object target;
    public final int targetId;
    public final long sequenceNumber;
    public final Object purpose;
    public final Object snapshotVersion;
    public final Object lastLimboFreeSnapshotVersion;
    public final Object resumeToken;
    public final Object expectedCount;

    /**
     * Nulls pass unchecked here; Firestore's TargetData rejects a null target, purpose, version or
     * resume token.
     */
    public TargetData(Object target, int targetId, long sequenceNumber, Object purpose, Object snapshotVersion, Object lastLimboFreeSnapshotVersion, Object resumeToken, Object expectedCount) {
        this.target = target;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
        this.snapshotVersion = snapshotVersion;
        this.lastLimboFreeSnapshotVersion = lastLimboFreeSnapshotVersion;
        this.resumeToken = resumeToken;
        this.expectedCount = expectedCount;
    }

    public TargetData withSequenceNumber(long sequenceNumber) {
        return new TargetData(target, targetId, sequenceNumber, purpose, snapshotVersion, lastLimboFreeSnapshotVersion, resumeToken, expectedCount);
    }

    public TargetData withResumeToken(Object resumeToken, Object snapshotVersion) {
        return new TargetData(target, targetId, sequenceNumber, purpose, snapshotVersion, lastLimboFreeSnapshotVersion, resumeToken, null);
    }
}

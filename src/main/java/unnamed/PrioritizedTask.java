/*
 * A Task3 variant carrying a support-based priority and a rank used for sorting; it never
 * conflicts with another task.
 */
package unnamed;

public final class PrioritizedTask extends Task3 implements Comparable {
    public final int priority;
    public final int sequence;

    public PrioritizedTask(int index, KeyRecord keyRecord, int trackIndex, SessionKeys sessionKeys, int supportFlags) {
        super(index, keyRecord, trackIndex);
        // Priority is 1 when the support flags count as supported under the session's lenient
        // setting, otherwise 0.
        this.priority = SupportFlags.isSupported(supportFlags, sessionKeys.lenientSupport) ? 1 : 0;
        this.sequence = descriptor.rank();
    }

    @Override // unnamed.Task3
    public final int getPriority() {
        return this.priority;
    }

    @Override // unnamed.Task3
    public final boolean conflictsWith(Task3 task3) {
        return false;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Orders tasks by ascending rank only; priority is not compared. Any other argument type
        // throws ClassCastException.
        return Integer.compare(this.sequence, ((PrioritizedTask) obj).sequence);
    }
}

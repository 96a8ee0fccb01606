// Stand-in for gRPC's SynchronizationContext.ScheduledHandle (library insides merged into ShutdownTask); plain.
package unnamed;

public class ScheduledTaskHandle {
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}

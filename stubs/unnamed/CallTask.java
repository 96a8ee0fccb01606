// Stand-in for gRPC ManagedChannelImpl's pending-call follow-up (library insides merged into DispatchTask kind 5); plain: does nothing.
package unnamed;

public class CallTask implements Runnable {
    public final QueuedCall call;
    public final int kind;

    public CallTask(QueuedCall call, int kind) {
        this.call = call;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

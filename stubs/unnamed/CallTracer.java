// Stand-in for gRPC's CallTracer (library insides merged into DelegatingSink); plain: its started-calls counter and clock.
package unnamed;

public class CallTracer {
    public final Object startedCounter = new CallCounter();
    public final Object clock;

    public CallTracer(Object clock) {
        this.clock = clock;
    }
}

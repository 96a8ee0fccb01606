// Stand-in for gRPC RetryingNameResolver's delayed refresh (library insides merged into DispatchTask kind 3); plain: does nothing.
package unnamed;

public class ResolverTask implements Runnable {
    public final ForwardingChannelWrapper resolver;
    public final int kind;

    public ResolverTask(ForwardingChannelWrapper resolver, int kind) {
        this.resolver = resolver;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

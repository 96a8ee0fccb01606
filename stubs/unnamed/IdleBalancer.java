// Stand-in for gRPC's NoopLoadBalancer (library insides merged into DispatchTask kind 3); plain: does nothing.
package unnamed;

public class IdleBalancer extends Balancer {
    public IdleBalancer(int unused) {
        super(unused);
    }

    @Override
    public void handleError(ErrorInfo error) {
    }

    @Override
    public void shutdown() {
    }
}

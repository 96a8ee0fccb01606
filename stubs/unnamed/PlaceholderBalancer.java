// Stand-in for gRPC GracefulSwitchLoadBalancer's default (empty-slot) balancer (library insides merged into DelegatingBalancer); plain: it does nothing.
package unnamed;

public class PlaceholderBalancer extends Balancer {
    public final Balancer owner;

    public PlaceholderBalancer(Balancer owner) {
        this.owner = owner;
    }

    @Override
    public void handleError(ErrorInfo error) {
    }

    @Override
    public void shutdown() {
    }
}

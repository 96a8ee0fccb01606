// Stand-in for gRPC's RetryingNameResolver (library insides merged into DispatchTask, RetryingResolver, ProxyHolder); plain.
package unnamed;

public class ForwardingChannelWrapper {
    public static final AttributeKey RESOLUTION_LISTENER_KEY = new AttributeKey("io.grpc.internal.RetryingNameResolver.RESOLUTION_RESULT_LISTENER_KEY");
    public final SerialContext serializer = new SerialContext();
    public final RetryScheduler retryScheduler = new RetryScheduler(serializer);

    /** Re-resolves through the wrapped resolver; there is none here. */
    public void refresh() {
    }
}

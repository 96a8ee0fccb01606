// Stand-in for gRPC InternalSubchannel's CallTracingTransport (library insides merged into DelegatingSink); plain: its call tracer.
package unnamed;

public class TracingTransport {
    public final CallTracer tracer;

    public TracingTransport(CallTracer tracer) {
        this.tracer = tracer;
    }
}

// Stand-in for gRPC's ClientTransport (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class StreamTransport {
    public OutgoingStream newStream(MethodSpec method, ErrorInfo2 headers, CallSettings options, StreamTracer[] tracers) {
        return new OutgoingStream();
    }
}

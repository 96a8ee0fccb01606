// Stand-in for gRPC's ClientStreamTracer (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class StreamTracer {
}

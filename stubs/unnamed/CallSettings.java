// Stand-in for gRPC's CallOptions (library insides merged into TaskCompleteHandler2 and DelegatingSession); plain.
package unnamed;

public class CallSettings {
}

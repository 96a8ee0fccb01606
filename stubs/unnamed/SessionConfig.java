// Stand-in for gRPC's ClientStreamListener.RpcProgress (library insides merged into DispatchRunnable5); plain.
package unnamed;

public enum SessionConfig {
    PROCESSED
}

// Stand-in for gRPC's client transport interface (library insides merged into TaskResultSource); plain.
package unnamed;

public interface BaseCallback {
    void shutdownNow(ErrorInfo status);
}

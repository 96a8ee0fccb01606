// Stand-in for gRPC's listener-holding stream wrapper (library insides merged into DispatchRunnable5); plain.
package unnamed;

public class ErrorCallbackHolder {
    public SessionErrorHandler callback;
}

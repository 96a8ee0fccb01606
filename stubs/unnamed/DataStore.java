// Stand-in for gRPC's client stream transport state (library insides merged into DispatchRunnable5); plain.
package unnamed;

public class DataStore {
    public boolean handled;
    public SessionErrorHandler callback;
    public MethodSpec store;
}

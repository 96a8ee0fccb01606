// Stand-in for gRPC's Context as DispatchTask kind 14 restores it (library insides); plain: finish does nothing.
package unnamed;

public class RequestContext {
    public void finish() {
    }
}

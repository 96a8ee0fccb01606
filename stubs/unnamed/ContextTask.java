// Stand-in for gRPC's ContextRunnable (library insides merged into DispatchTask kind 5); plain: does nothing.
package unnamed;

public class ContextTask implements Runnable {
    @Override
    public void run() {
    }
}

// Stand-in for a library timeout callback guarded by a CancellableRunnable (library insides merged into TaskRunnable2 case 8); plain.
package unnamed;

public class TimeoutListener {
    public Object cancellable;
    public boolean fired;

    public void fire() {
        fired = true;
    }
}

// Stand-in for a library holder of one delayed Runnable (library insides merged into TaskRunnable2 case 13); plain.
package unnamed;

public class DelayedAction {
    public Runnable runnable;
}

// Stand-in for media3's analytics collector owner (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class CommandQueueHolder {
    public CommandQueue commandQueue;
}

// Stand-in for media3's analytics listener holder (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class MediaEventListener {
    public CommandQueueHolder dispatcher;
    public ServiceComponent component;
    public PlayerCore playerCore;
    public ao2 c;
}

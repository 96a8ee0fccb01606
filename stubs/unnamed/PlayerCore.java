// Stand-in for media3's player component that owns an event dispatcher (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class PlayerCore {
    public ActionDispatcher actionDispatcher;
    public CommandQueue commandQueue;
}

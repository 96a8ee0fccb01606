// Stand-in for media3's SEI reader (library insides merged into SwitchCallback); plain.
package unnamed;

public class TaskExecutor2 {
    public TrackSink[] outputs;
    public Object handler;
}

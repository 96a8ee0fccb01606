// Stand-in for media3's TrackOutput (library insides merged into SwitchCallback); plain.
package unnamed;

public interface TrackSink {
}

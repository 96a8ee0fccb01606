// Stand-in for media3's Renderer.WakeupListener (library insides merged into PlaybackCallback); plain.
package unnamed;

public interface ReleaseHelper {
    void trigger();
}

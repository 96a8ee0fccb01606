// Stand-in for media3's VideoGraph.Listener (library insides merged into MediaPlayerFactory); plain.
package unnamed;

public interface PlayerListener {
}

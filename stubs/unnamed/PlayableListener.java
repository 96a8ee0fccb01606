// Stand-in for media3's renderer/playable listener (library insides merged into Playable); plain.
package unnamed;

public interface PlayableListener {
}

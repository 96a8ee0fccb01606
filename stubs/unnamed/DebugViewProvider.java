// Stand-in for media3's DebugViewProvider (library insides merged into MediaPlayerFactory); plain.
package unnamed;

public interface DebugViewProvider {
}

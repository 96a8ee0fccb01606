// Stand-in for media3's Tracks.Group (library insides merged into ItemBinding); plain.
package unnamed;

public class ItemEntry {
    public KeyRecord position;
}

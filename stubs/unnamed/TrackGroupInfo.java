// Stand-in for media3's Tracks.Group (library insides merged into AssetLoaderListener); plain.
package unnamed;

public class TrackGroupInfo {
    public final int type;

    public TrackGroupInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

// Stand-in for media3's DecoderInputBuffer (library insides merged into w53, GatedVideoOutput, AssetLoaderVideoRenderer); plain.
package unnamed;

public class nh0 {
    public long m;
}

// Stand-in for media3's DecoderInputBuffer (library insides merged into w53, GatedVideoOutput); plain.
package unnamed;

public class nh0 {
    public long m;
    public int flags;

    public boolean g(int flag) {
        return (flags & flag) == flag;
    }

    public void s() {
        flags = 0;
    }
}

// Stand-in for media3's SampleStream under its R8 names (library insides merged into OffsetSampleStream); plain.
package unnamed;

public interface b63 {
    boolean a();

    void m();

    int n(long positionUs);

    int v(HolderWrapper formatHolder, nh0 buffer, int readFlags);
}

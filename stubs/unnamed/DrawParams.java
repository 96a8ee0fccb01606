// Stand-in for media3's ConstantRateTimestampIterator (library insides merged into w53, GatedVideoOutput); plain.
package unnamed;

public class DrawParams {
    public final long timestamp;
    public final float scale;

    public DrawParams(long timestamp, float scale) {
        this.timestamp = timestamp;
        this.scale = scale;
    }
}

// Stand-in for media3's DefaultBandwidthMeter (library insides merged into PlaybackStateUpdater); plain: estimates from its initial value, tells no listener.
package unnamed;

public class BandwidthEstimator {
    public int state;
    public boolean resetOnChange;
    public long bitrateEstimate;
    public long initialBitrateEstimate;
    public final Object clock = new Object();
    public int activeTransfers;
    public long sampleStartMs;
    public long sampleBytes;
    public long totalBytes;
    public long totalElapsedMs;
    public final WeightedSamples percentile = new WeightedSamples();

    public long initialEstimate(int networkType) {
        return this.initialBitrateEstimate;
    }

    public void notifySample(int elapsedMs, long bytes, long bitrateEstimate) {
    }
}

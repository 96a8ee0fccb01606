// Stand-in for media3's DiscardingTrackOutput (library insides merged into MultiInterfaceAdapter); plain: drops everything it is given.
package unnamed;

public class TransformSet implements SampleOutput {
    @Override
    public void format(TrackFormat format) {
    }

    @Override
    public void sampleData(ParsableBytes data, int length, int sampleDataPart) {
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
    }
}

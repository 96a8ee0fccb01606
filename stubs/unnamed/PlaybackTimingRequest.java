// Stand-in for media3's LoadingInfo (library insides merged into CompositeSequenceableLoader, OffsetMediaPeriod); plain.
package unnamed;

public class PlaybackTimingRequest {
    public final long positionUs;
    public final float speed;
    public final long durationUs;

    public PlaybackTimingRequest(PlaybackTiming builder) {
        this.positionUs = builder.positionUs;
        this.speed = builder.speed;
        this.durationUs = builder.durationUs;
    }
}

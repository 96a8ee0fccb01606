// Stand-in for media3's MediaPeriod (library insides merged into ThemePair, MergingMediaSource, OffsetMediaPeriod); plain.
package unnamed;

public interface ItemKey extends SequenceableLoader {
    void prepare(Dispatcher2 callback, long positionUs);

    void maybeThrowPrepareError();

    MediaTrackGroups getTrackGroups();

    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    void discardBuffer(long positionUs);

    long readDiscontinuity();

    long seekToUs(long positionUs);

    long adjustSeekPositionUs(long positionUs, SeekParameters seekParameters);
}

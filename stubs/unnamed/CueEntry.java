// Stand-in for media3's WebVTT cue with its timing (library insides merged into ResourceHolder); plain.
package unnamed;

public final class CueEntry {
    public final CueBuilderResult cue;
    public final long startTimeUs;
    public final long endTimeUs;

    public CueEntry(CueBuilderResult cue, long startTimeUs, long endTimeUs) {
        this.cue = cue;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}

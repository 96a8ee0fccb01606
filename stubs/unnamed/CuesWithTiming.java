// Stand-in for media3's CuesWithTiming (library insides merged into TaggedHandler); plain.
package unnamed;

import java.util.List;

public class CuesWithTiming {
    public final List cues;
    public final long startTimeUs;
    public final long durationUs;

    public CuesWithTiming(List cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}

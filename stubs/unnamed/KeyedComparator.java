// Stand-in for media3's merged comparator as the WebVTT subtitle uses it (kind 5: cues by start time) (library insides merged into ResourceHolder); plain.
package unnamed;

import java.util.Comparator;

public final class KeyedComparator implements Comparator<CueEntry> {
    public final int kind;

    public KeyedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(CueEntry a, CueEntry b) {
        return Long.compare(a.startTimeUs, b.startTimeUs);
    }
}

// Stand-in for media3's SlidingPercentile (library insides merged into PlaybackStateUpdater); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class WeightedSamples {
    public final List samples = new ArrayList();
    public int sortOrder = -1;
    public int nextIndex;
    public int totalWeight;
}

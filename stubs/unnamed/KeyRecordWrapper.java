// Stand-in for media3's TrackSelectionOverride (library insides merged into ActionClickListener); plain: holds the group and track indices.
package unnamed;

import java.util.List;

public class KeyRecordWrapper {
    public final KeyRecord record;
    public final List trackIndices;

    public KeyRecordWrapper(KeyRecord record, List trackIndices) {
        this.record = record;
        this.trackIndices = trackIndices;
    }
}

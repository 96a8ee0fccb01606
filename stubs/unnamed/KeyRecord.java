// Stand-in for media3's TrackGroup (library insides merged into ActionClickListener, MultiDispatchAdapter, PrioritizedTask); plain.
package unnamed;

public class KeyRecord {
    /** The track type. */
    public int alias;
    public int label;
    public Object value;
}

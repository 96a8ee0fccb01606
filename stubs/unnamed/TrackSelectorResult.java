// Stand-in for media3's TrackSelectorResult (library insides merged into PlayerStateNotifier); plain.
package unnamed;

public class TrackSelectorResult {
    /** The tracks the selection was made from. */
    public ItemSource tracks;
}

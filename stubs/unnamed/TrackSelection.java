// Stand-in for media3's ExoTrackSelection (library insides merged into OffsetMediaPeriod); plain.
package unnamed;

public interface TrackSelection {
}

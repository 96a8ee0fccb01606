// Stand-in for media3's TrackGroupArray (library insides merged into OffsetMediaPeriod); plain.
package unnamed;

public class MediaTrackGroups {
}

// Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate (library insides merged into SetterAction); plain.
package unnamed;

public class PositionTracker {
    public boolean seeking;
    public int discontinuityReason;
}

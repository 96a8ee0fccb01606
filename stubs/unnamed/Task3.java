// Stand-in for media3's DefaultTrackSelector.TrackInfo (library insides merged into PrioritizedTask); plain.
package unnamed;

public abstract class Task3 {
    public final int rendererIndex;
    public final KeyRecord trackGroup;
    public final int trackIndex;
    /** The track's format; the KeyRecord stand-in carries no formats, so nothing about it is known. */
    public final TrackFormat descriptor = new TrackFormat(new TrackFormatBuilder());

    public Task3(int rendererIndex, KeyRecord trackGroup, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
    }

    public abstract int getPriority();

    public abstract boolean conflictsWith(Task3 other);
}

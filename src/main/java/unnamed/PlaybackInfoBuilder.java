/*
 * Mutable builder whose fields are set directly or through setTimeline and copied into a new
 * TimelinePeriod by build; unset fields keep Java defaults.
 */
package unnamed;

public final class PlaybackInfoBuilder {
    public androidx.media3.common.MediaItem timeline;
    public boolean playWhenReady;
    public boolean isLoading;
    public long positionMs;
    public FieldLists sourceInfo;
    public int repeatMode;

    public final void setTimeline(androidx.media3.common.MediaItem timeline) {
        this.timeline = timeline;
    }

    public final TimelinePeriod build() {
        androidx.media3.common.MediaItem adMediaInfo = this.timeline;
        boolean z = this.playWhenReady;
        boolean z2 = this.isLoading;
        long j = this.positionMs;
        FieldLists fieldLists = this.sourceInfo;
        int i = this.repeatMode;
        // The constructor takes repeatMode before sourceInfo, the reverse of field order.
        return new TimelinePeriod(adMediaInfo, z, z2, j, i, fieldLists);
    }
}

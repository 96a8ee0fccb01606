/*
 * Mutable description of one playback window in an AdMediaInfo timeline. It holds the seekable and
 * dynamic flags, the live configuration, default position, duration, period index range and window
 * start and end times in microseconds. New instances start with PLACEHOLDER as tag and EMPTY as
 * timeline. set() reassigns every field except manifest and keeps those two references non-null,
 * which hashCode depends on. equals and hashCode cover the same fourteen fields, so equal
 * instances hash alike.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class MediaTimeline
{
    /**
     * A fresh Object, so no other value equals it; the default tag matches only this same
     * instance.
     */
    public static final Object PLACEHOLDER;
    public static final AdMediaInfo EMPTY;
    public long positionInFirstPeriodUs;
    public long windowStartUs;
    public long periodPositionUs;
    public LiveConfiguration liveConfig;
    public Object tag;
    public int firstPeriodIndex;
    public int lastPeriodIndex;
    public boolean isPlaceholder;
    public long defaultPositionUs;
    public AdMediaInfo timeline;
    public Object manifest;
    public boolean isDynamic;
    public long windowEndUs;
    public boolean isSeekable;
    public long durationUs;

    static {
        PLACEHOLDER = new Object();
        final ProgressState appOptionsBuilder = new ProgressState();
        final ImmutableSequence emptyImmutableList = ArrayBackedList.EMPTY;
        final ArrayBackedList empty = ArrayBackedList.EMPTY;
        final List<Object> emptyList = Collections.emptyList();
        final ArrayBackedList empty2 = ArrayBackedList.EMPTY;
        final LiveConfigurationBuilder liveConfigurationBuilder = new LiveConfigurationBuilder();
        final TrackMetadata trackMetadata = TrackMetadata.EMPTY;
        final Uri uri = Uri.EMPTY;
        final MediaItem2 mediaItem = uri != null ? new MediaItem2(uri, null, null, emptyList, empty2, -9223372036854775807L) : null;
        // Built once at class load from empty builders. MediaItem2 is created only when Uri.EMPTY
        // is non-null, with Long.MIN_VALUE + 1 as its last argument.
        EMPTY = new AdMediaInfo("androidx.media3.common.Timeline", new AppOptions(appOptionsBuilder), mediaItem, new LiveConfiguration(liveConfigurationBuilder), MediaDefaults.DEFAULT, trackMetadata);
        IntCollections.of(1, 2, 3, 4, 5);
        IntCollections.of(6, 7, 8, 9, 10);
        Util2.toRadixString(11);
        Util2.toRadixString(12);
        Util2.toRadixString(13);
    }

    public MediaTimeline() {
        this.tag = MediaTimeline.PLACEHOLDER;
        this.timeline = MediaTimeline.EMPTY;
    }

    public final boolean hasLiveConfig() {
        return this.liveConfig != null;
    }

    /**
     * A null timeline stores EMPTY. Window start, window end and position in the first period
     * become Long.MIN_VALUE + 1. The period index range collapses to 0..0, periodPositionUs
     * becomes 0 and isPlaceholder false. tag returns to PLACEHOLDER whatever it was before.
     */
    public final void set(final AdMediaInfo timeline, final boolean isSeekable, final boolean isDynamic, final LiveConfiguration liveConfig, final long defaultPositionUs, final long durationUs) {
        this.tag = MediaTimeline.PLACEHOLDER;
        this.timeline = timeline != null ? timeline : MediaTimeline.EMPTY;
        if (timeline != null) {
            final MediaItem2 mediaItem = timeline.mediaItem;
        }
        this.windowStartUs = -9223372036854775807L;
        this.windowEndUs = -9223372036854775807L;
        this.positionInFirstPeriodUs = -9223372036854775807L;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.liveConfig = liveConfig;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        this.firstPeriodIndex = 0;
        this.lastPeriodIndex = 0;
        this.periodPositionUs = 0L;
        this.isPlaceholder = false;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        // Requires the exact class, not instanceof. tag, timeline and liveConfig are compared
        // null-safely through Objects.equals, the rest with ==. manifest takes no part.
        if (o != null && MediaTimeline.class.equals(o.getClass())) {
            final MediaTimeline mediaTimeline = (MediaTimeline)o;
            if (Objects.equals(this.tag, mediaTimeline.tag) && Objects.equals(this.timeline, mediaTimeline.timeline) && Objects.equals(this.liveConfig, mediaTimeline.liveConfig) && this.windowStartUs == mediaTimeline.windowStartUs && this.windowEndUs == mediaTimeline.windowEndUs && this.positionInFirstPeriodUs == mediaTimeline.positionInFirstPeriodUs && this.isSeekable == mediaTimeline.isSeekable && this.isDynamic == mediaTimeline.isDynamic && this.isPlaceholder == mediaTimeline.isPlaceholder && this.defaultPositionUs == mediaTimeline.defaultPositionUs && this.durationUs == mediaTimeline.durationUs && this.firstPeriodIndex == mediaTimeline.firstPeriodIndex && this.lastPeriodIndex == mediaTimeline.lastPeriodIndex && this.periodPositionUs == mediaTimeline.periodPositionUs) {
                return equal;
            }
            equal = false;
            return equal;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final int tagHash = this.tag.hashCode();
        final int timelineHash = this.timeline.hashCode();
        int liveConfigHash = 0;
        // (tagHash + 217) * 31 equals (7 * 31 + tagHash) * 31. The running hash is then multiplied
        // by 961 (31 * 31) before the liveConfig hash is added; a null liveConfig adds 0.
        final int head = ((tagHash + 217) * 31 + timelineHash) * 961;
        final LiveConfiguration liveConfig = this.liveConfig;
        if (liveConfig != null) {
            liveConfigHash = liveConfig.hashCode();
        }
        final int withLiveConfig = (head + liveConfigHash) * 31;
        final long windowStartUs = this.windowStartUs;
        final long windowEndUs = this.windowEndUs;
        final long positionInFirstPeriodUs = this.positionInFirstPeriodUs;
        // Each long is folded to an int as (int)(v ^ v >>> 32), the same as Long.hashCode. Each
        // boolean adds 1 or 0, and every step is multiplied by 31.
        final int withFlags = ((((((withLiveConfig + (int)(windowStartUs ^ windowStartUs >>> 32)) * 31 + (int)(windowEndUs ^ windowEndUs >>> 32)) * 31 + (int)(positionInFirstPeriodUs ^ positionInFirstPeriodUs >>> 32)) * 31 + (this.isSeekable ? 1 : 0)) * 31 + (this.isDynamic ? 1 : 0)) * 31 + (this.isPlaceholder ? 1 : 0)) * 31;
        final long defaultPositionUs = this.defaultPositionUs;
        final long durationUs = this.durationUs;
        final int withPositions = ((((withFlags + (int)(defaultPositionUs ^ defaultPositionUs >>> 32)) * 31 + (int)(durationUs ^ durationUs >>> 32)) * 31 + this.firstPeriodIndex) * 31 + this.lastPeriodIndex) * 31;
        final long periodPositionUs = this.periodPositionUs;
        return withPositions + (int)(periodPositionUs ^ periodPositionUs >>> 32);
    }
}

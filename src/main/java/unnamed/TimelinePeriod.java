/*
 * Immutable description of one media item: whether its audio or video track is removed, its
 * duration, its period index and its effects. The constructor requires that at least one track
 * stays, and it adds further checks for gap items. toBuilder copies the fields into a
 * PlaybackInfoBuilder, and resolveDurationUs maps an input duration through the audio processors.
 */
package unnamed;

import androidx.media3.common.Effect;
import androidx.media3.common.MediaItem;

import java.util.ListIterator;
import java.util.Objects;
import com.google.android.gms.common.internal.Preconditions;

public final class TimelinePeriod {
    public final boolean audioRemoved;
    public final long durationUs;
    /**
     * keys holds the AudioProcessors and values the video Effects, as resolveDurationUs casts
     * them.
     */
    public final FieldLists effects;
    public final MediaItem mediaItem;
    public final int periodIndex;
    public final boolean videoRemoved;

    public TimelinePeriod(MediaItem mediaItem, boolean audioRemoved, boolean videoRemoved, long durationUs, int periodIndex, FieldLists effects) {
        // Only the case where both flags are true fails; removing one track is allowed.
        boolean notBothRemoved = !audioRemoved || !videoRemoved;
        Preconditions3.checkArgument("Audio and video cannot both be removed", notBothRemoved);
        if (Objects.equals(mediaItem.mediaId, "androidx-media3-GapMediaItem")) {
            // Gap items need a set duration, keep their audio and carry no audio effects
            Preconditions.checkArgument(durationUs != -9223372036854775807L);
            Preconditions.checkArgument(!audioRemoved && effects.keys.isEmpty());
        }
        this.mediaItem = mediaItem;
        this.audioRemoved = audioRemoved;
        this.videoRemoved = videoRemoved;
        this.durationUs = durationUs;
        this.periodIndex = periodIndex;
        this.effects = effects;
    }

    public final PlaybackInfoBuilder toBuilder() {
        PlaybackInfoBuilder builder;
        builder = new PlaybackInfoBuilder();
        builder.timeline = this.mediaItem;
        // The builder's field names do not match: playWhenReady receives audioRemoved, isLoading
        // videoRemoved, positionMs durationUs, repeatMode periodIndex, and sourceInfo the effects.
        builder.playWhenReady = this.audioRemoved;
        builder.isLoading = this.videoRemoved;
        builder.positionMs = this.durationUs;
        builder.repeatMode = this.periodIndex;
        builder.sourceInfo = this.effects;
        return builder;
    }

    /**
     * Returns the longer of the audio and video durations after the effects; a removed track counts as unset.
     */
    public final long resolveDurationUs(long inputDurationUs) {
        long audioDurationUs;
        if (this.audioRemoved) {
            audioDurationUs = -9223372036854775807L;
        } else {
            // Each processor maps the duration left by the one before it, in list order.
            ListIterator iterator = this.effects.keys.listIterator(0);
            audioDurationUs = inputDurationUs;
            while (iterator.hasNext()) {
                audioDurationUs = ((AudioProcessor) iterator.next()).getDurationAfterSkipping(audioDurationUs);
            }
        }
        if (this.videoRemoved) {
            inputDurationUs = -9223372036854775807L;
        } else {
            // This loop only touches each video effect, so the video duration stays equal to
            // inputDurationUs.
            ListIterator iterator = this.effects.values.listIterator(0);
            while (iterator.hasNext()) {
                ((Effect) iterator.next()).getClass();
            }
        }
        // The unset marker is the smallest long but one, so any real duration wins. Example: with
        // audio removed and an input of 5,000,000 the result is 5,000,000.
        return Math.max(audioDurationUs, inputDurationUs);
    }
}

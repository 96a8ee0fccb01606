/*
 * Holds the ad groups for one piece of content, indexed from 0 up to adGroupCount, where the first
 * removedAdGroupCount indices resolve to the shared EMPTY_AD_GROUP and the rest map into adGroups.
 * The position lookups scan groups by their timeUs and per-ad states to pick the group that
 * applies to a playback position. The with* methods never touch this instance: they copy the
 * adGroups array, replace one group and build a new object, so callers must keep the returned
 * value. Ad states are small ints, printed by toString as _, R, S, P and ! for 0 to 4.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class AdPlaybackState2 {
    public static final AdPlaybackState2 NONE;
    public static final AdPlaybackState EMPTY_AD_GROUP;
    public final long adResumePositionUs;
    public final int adGroupCount;
    public final Object adsId;
    public final AdPlaybackState[] adGroups;
    public final long contentDurationUs;
    public final int removedAdGroupCount;

    static {
        // NONE has adGroupCount 0, so both position lookups return -1 and isAdAvailable returns
        // false for any non-negative group index.
        NONE = new AdPlaybackState2(null, new AdPlaybackState[0], 0L, -9223372036854775807L, 0);
        // withAdCount(0) gives this group zero ads, so getAdGroupIndexAfterPositionUs returns -1
        // whenever its scan stops on a removed index.
        EMPTY_AD_GROUP = new AdPlaybackState(0L).withAdCount(0);
        Util2.toRadixString(1);
        Util2.toRadixString(2);
        Util2.toRadixString(3);
        Util2.toRadixString(4);
    }

    public AdPlaybackState2(Object adsId, AdPlaybackState[] adGroups, long adResumePositionUs, long contentDurationUs, int removedAdGroupCount) {
        this.adsId = adsId;
        this.adResumePositionUs = adResumePositionUs;
        this.contentDurationUs = contentDurationUs;
        // Removed groups still count: 3 stored groups with 2 removed give 5, and indices 0 and 1
        // resolve to EMPTY_AD_GROUP.
        this.adGroupCount = adGroups.length + removedAdGroupCount;
        this.adGroups = adGroups;
        this.removedAdGroupCount = removedAdGroupCount;
    }

    public final AdPlaybackState getAdGroup(int i) {
        int i2 = this.removedAdGroupCount;
        // Index i reads adGroups[i - removedAdGroupCount], so with 2 removed, index 4 reads
        // adGroups[2]; there is no upper bound check, and i at or past adGroupCount throws
        // ArrayIndexOutOfBoundsException.
        return i < i2 ? EMPTY_AD_GROUP : this.adGroups[i - i2];
    }

    /**
     * Returns the first group from removedAdGroupCount on whose time is Long.MIN_VALUE or after
     * positionUs, and whose count is -1 or whose nextPendingAdIndex(-1) is below its count. Returns -1 when
     * positionUs is Long.MIN_VALUE, when it is at or past a known durationUs, or when no group
     * matches.
     */
    public final int getAdGroupIndexForPositionUs(long positionUs, long durationUs) {
        int index = -1;
        // When durationUs is -9223372036854775807L the duration bound is skipped, so any position
        // other than Long.MIN_VALUE is searched.
        if (positionUs != Long.MIN_VALUE && (durationUs == -9223372036854775807L || positionUs < durationUs)) {
            int i = this.removedAdGroupCount;
            int count;
            while (true) {
                count = this.adGroupCount;
                if (i >= count) {
                    break;
                }
                // A group whose timeUs is Long.MIN_VALUE passes the time test for every position
                // and is picked as soon as it still has ads to play.
                if (getAdGroup(i).timeUs == Long.MIN_VALUE || getAdGroup(i).timeUs > positionUs) {
                    AdPlaybackState adGroup = getAdGroup(i);
                    int adCount = adGroup.count;
                    if (adCount == -1 || adGroup.nextPendingAdIndex(-1) < adCount) {
                        break;
                    }
                }
                i++;
            }
            if (i < count) {
                index = i;
            }
            return index;
        }
        return index;
    }

    /**
     * Walks down from the last group to the latest one whose time is at or before positionUs, then
     * returns it only if its count is -1 or one of its ads has state 0 or 1, else -1. Example:
     * times 0 and 10000000 with positionUs 5000000 stop at index 0. A group timed Long.MIN_VALUE
     * is reached only when durationUs is not -9223372036854775807L and positionUs is at or past
     * it.
     */
    public final int getAdGroupIndexAfterPositionUs(long positionUs, long durationUs) {
        int i = this.adGroupCount - 1;
        isLastAdGroup(i);
        // If positionUs is Long.MIN_VALUE the loop never runs, so i stays at the last index and
        // that group is still checked below.
        for (; i >= 0 && positionUs != Long.MIN_VALUE; i--) {
            long timeUs = getAdGroup(i).timeUs;
            if (timeUs == Long.MIN_VALUE ? durationUs != -9223372036854775807L && positionUs >= durationUs : positionUs >= timeUs) {
                break;
            }
        }
        if (i >= 0) {
            AdPlaybackState adGroup = getAdGroup(i);
            int count = adGroup.count;
            if (count == -1) {
                return i;
            }
            for (int j = 0; j < count; j++) {
                int state = adGroup.states[j];
                if (state == 0 || state == 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * True only when group i exists, its count is known (not -1), i2 falls inside that count and
     * that ad's state is 4, the state withAdLoadError writes.
     */
    public final boolean isAdAvailable(int i, int i2) {
        if (i >= this.adGroupCount) {
            return false;
        }
        AdPlaybackState adGroup = getAdGroup(i);
        int i3 = adGroup.count;
        return i3 != -1 && i2 < i3 && adGroup.states[i2] == 4;
    }

    public final boolean isLastAdGroup(int i) {
        if (i == this.adGroupCount - 1) {
            getAdGroup(i).getClass();
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && AdPlaybackState2.class == obj.getClass()) {
            int i = Util2.sdkInt;
            AdPlaybackState2 other = (AdPlaybackState2) obj;
            // Groups are compared element by element through Arrays.equals, so equality rests on
            // AdPlaybackState.equals.
            return Objects.equals(this.adsId, other.adsId) && this.adGroupCount == other.adGroupCount && this.adResumePositionUs == other.adResumePositionUs && this.contentDurationUs == other.contentDurationUs && this.removedAdGroupCount == other.removedAdGroupCount && Arrays.equals(this.adGroups, other.adGroups);
        }
        return false;
    }

    public final int hashCode() {
        // Each long is cast to int, keeping only its low 32 bits, and the group array hash is
        // added once to the combined field hash.
        return Arrays.hashCode(this.adGroups) + (((((((((this.adGroupCount * 31) + (this.adsId == null ? 0 : this.adsId.hashCode())) * 31) + ((int) this.adResumePositionUs)) * 31) + ((int) this.contentDurationUs)) * 31) + this.removedAdGroupCount) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AdPlaybackState(adsId=");
        sb.append(this.adsId);
        sb.append(", adResumePositionUs=");
        sb.append(this.adResumePositionUs);
        sb.append(", adGroups=[");
        int i = 0;
        while (true) {
            // Only stored groups are listed; removed groups do not appear in the output.
            AdPlaybackState[] groups = this.adGroups;
            if (i >= groups.length) {
                sb.append("])");
                return sb.toString();
            }
            sb.append("adGroup(timeUs=");
            sb.append(groups[i].timeUs);
            sb.append(", ads=[");
            // Each ad prints its state code and durationsUs at the same index, so durationsUs must
            // be at least as long as states or this throws.
            for (int i2 = 0; i2 < groups[i].states.length; i2++) {
                sb.append("ad(state=");
                int state = groups[i].states[i2];
                if (state == 0) {
                    sb.append('_');
                } else if (state == 1) {
                    sb.append('R');
                } else if (state == 2) {
                    sb.append('S');
                } else if (state == 3) {
                    sb.append('P');
                } else if (state != 4) {
                    sb.append('?');
                } else {
                    sb.append('!');
                }
                sb.append(", durationUs=");
                sb.append(groups[i].durationsUs[i2]);
                sb.append(')');
                if (i2 < groups[i].states.length - 1) {
                    sb.append(", ");
                }
            }
            sb.append("])");
            if (i < groups.length - 1) {
                sb.append(", ");
            }
            i++;
        }
    }

    /**
     * Group i must be a stored group, since i - removedAdGroupCount indexes adGroups directly. i2
     * must be positive or checkArgument throws IllegalArgumentException, and an unchanged count
     * returns this instead of a copy.
     */
    public final AdPlaybackState2 withAdCount(int i, int i2) {
        com.google.android.gms.common.internal.Preconditions.checkArgument(i2 > 0);
        int i3 = i - this.removedAdGroupCount;
        if (this.adGroups[i3].count == i2) {
            return this;
        }
        // Copying the array before replacing one slot leaves this instance's adGroups unchanged.
        AdPlaybackState[] groups = Arrays.copyOf(this.adGroups, this.adGroups.length);
        groups[i3] = this.adGroups[i3].withAdCount(i2);
        return new AdPlaybackState2(this.adsId, groups, this.adResumePositionUs, this.contentDurationUs, this.removedAdGroupCount);
    }

    public final AdPlaybackState2 withAdResumePositionUs(long adResumePositionUs) {
        // An equal value returns the same instance, so no new object is built when nothing
        // changes.
        if (this.adResumePositionUs == adResumePositionUs) {
            return this;
        }
        return new AdPlaybackState2(this.adsId, this.adGroups, adResumePositionUs, this.contentDurationUs, this.removedAdGroupCount);
    }

    /**
     * Sets ad i2 of group i to state 4 through withAdState; unlike withAdCount, this always builds
     * a new instance even if the ad already had that state.
     */
    public final AdPlaybackState2 withAdLoadError(int i, int i2) {
        int i3 = i - this.removedAdGroupCount;
        AdPlaybackState[] groups = Arrays.copyOf(this.adGroups, this.adGroups.length);
        groups[i3] = groups[i3].withAdState(4, i2);
        return new AdPlaybackState2(this.adsId, groups, this.adResumePositionUs, this.contentDurationUs, this.removedAdGroupCount);
    }

    /**
     * A group with count -1 becomes a group of 0 ads that keeps its time and originalCount. Otherwise states 0
     * and 1 turn into 2, and every other state is kept.
     */
    public final AdPlaybackState2 withSkippedAdGroup(int i) {
        int i2 = i - this.removedAdGroupCount;
        AdPlaybackState[] groups = Arrays.copyOf(this.adGroups, this.adGroups.length);
        AdPlaybackState adGroup = groups[i2];
        AdPlaybackState skipped;
        if (adGroup.count == -1) {
            skipped = new AdPlaybackState(adGroup.timeUs, 0, adGroup.originalCount, new int[0], new AdMediaInfo[0], new long[0]);
        } else {
            int[] states = adGroup.states;
            int length = states.length;
            // The states array is copied so the old group keeps its own states, while mediaInfos
            // and durationsUs are passed on to the new group as they are.
            int[] copy = Arrays.copyOf(states, length);
            for (int j = 0; j < length; j++) {
                int state = copy[j];
                if (state == 1 || state == 0) {
                    copy[j] = 2;
                }
            }
            skipped = new AdPlaybackState(adGroup.timeUs, length, adGroup.originalCount, copy, adGroup.mediaInfos, adGroup.durationsUs);
        }
        groups[i2] = skipped;
        return new AdPlaybackState2(this.adsId, groups, this.adResumePositionUs, this.contentDurationUs, this.removedAdGroupCount);
    }
}

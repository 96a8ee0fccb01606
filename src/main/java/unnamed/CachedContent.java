/*
 * Keeps the cache state of one keyed item: its cached spans in a sorted set and its locked ranges
 * in a list. findSpan returns either the cached span that covers a position or an uncached span
 * that reaches up to the next cached one. getCachedLength starts from that span and merges later
 * spans that touch or overlap it. isLocked checks a request against each locked range, and a
 * length of -1 means unbounded throughout.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;
import com.google.android.gms.common.internal.Preconditions;

public final class CachedContent {
    public final int id;
    public final String key;
    public ConfigBundle metadata;
    /**
     * findSpan and getCachedLength rely on this set's floor, ceiling and tailSet following span
     * position.
     */
    public final TreeSet spans;
    /**
     * isLocked scans these one by one, so each lookup costs time linear in their number.
     */
    public final ArrayList lockedRanges;

    public CachedContent(int id, String key, ConfigBundle metadata) {
        this.id = id;
        this.key = key;
        this.metadata = metadata;
        this.spans = new TreeSet();
        this.lockedRanges = new ArrayList();
    }

    // Returns how many bytes from position are cached, or the negated length of the gap when none are.
    public final long getCachedLength(long position, long length) {
        Preconditions.checkArgument(position >= 0);
        Preconditions.checkArgument(length >= 0);
        CacheSpanBase cacheSpan = findSpan(position, length);
        // Example: the gap at the position is 10 long and the query asks for 4, so the result is
        // -4; an open gap of length -1 counts as Long.MAX_VALUE, so the result is just -length.
        if (!cacheSpan.isCached) {
            long holeLength = cacheSpan.length;
            if (holeLength == -1) {
                holeLength = Long.MAX_VALUE;
            }
            return -Math.min(holeLength, length);
        }
        long queryEnd = position + length;
        // A large length can make position + length wrap below zero, so the end is clamped to
        // Long.MAX_VALUE.
        if (queryEnd < 0) {
            queryEnd = Long.MAX_VALUE;
        }
        long currentEnd = cacheSpan.position + cacheSpan.length;
        if (currentEnd < queryEnd) {
            // Later spans extend the covered end only while they start at or before it; the first
            // span that starts after it marks a gap and stops the walk.
            Iterator it = this.spans.tailSet(cacheSpan, false).iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                long previousEnd = currentEnd;
                if (!hasNext) {
                    break;
                }
                CacheSpanBase nextSpan = (CacheSpanBase) it.next();
                long nextPosition = nextSpan.position;
                if (nextPosition > previousEnd) {
                    break;
                }
                long nextLength = nextSpan.length;
                currentEnd = Math.max(previousEnd, nextPosition + nextLength);
                if (currentEnd >= queryEnd) {
                    break;
                }
            }
        }
        // Example: spans [0,10) and [10,15), query position 2 length 20: queryEnd is 22, the walk
        // reaches 15, and the result is min(13, 20) = 13.
        return Math.min(currentEnd - position, length);
    }

    public final CacheSpanBase findSpan(long position, long length) {
        // The probe has length -1 and sits at position, so floor finds the nearest span starting
        // at or before it and ceiling the nearest one at or after it.
        CacheSpanBase lookup = new CacheSpanBase(this.key, position, -1L, -9223372036854775807L, null);
        TreeSet treeSet = this.spans;
        CacheSpanBase floorSpan = (CacheSpanBase) treeSet.floor(lookup);
        if (floorSpan != null) {
            long floorPosition = floorSpan.position;
            long floorLength = floorSpan.length;
            // A floor span counts only when it reaches past position; one that ends at or before
            // it leaves position in a gap.
            if (floorPosition + floorLength > position) {
                return floorSpan;
            }
        }
        CacheSpanBase ceilingSpan = (CacheSpanBase) treeSet.ceiling(lookup);
        if (ceilingSpan != null) {
            long gapLength = ceilingSpan.position - position;
            // Example: position 5 with the next span at 12 gives a gap of 7, so a length of -1
            // becomes 7 and a length of 3 stays 3; with no later span the length is kept as given.
            length = length == -1 ? gapLength : Math.min(gapLength, length);
        }
        return new CacheSpanBase(this.key, position, length, -9223372036854775807L, null);
    }

    /**
     * Returns true as soon as any locked range covers the request and false when none does,
     * including when the list is empty.
     */
    public final boolean isLocked(long position, long length) {
        int i = 0;
        while (true) {
            ArrayList arrayList = this.lockedRanges;
            if (i >= arrayList.size()) {
                return false;
            }
            LockedRange range = (LockedRange) arrayList.get(i);
            long rangeLength = range.length;
            long rangePosition = range.position;
            // An unbounded range covers everything from its start; a bounded one must contain the whole request.
            if (rangeLength != -1 ? length != -1 && rangePosition <= position && position + length <= rangePosition + rangeLength : position >= rangePosition) {
                return true;
            }
            i++;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CachedContent.class != obj.getClass()) {
            return false;
        }
        CachedContent other = (CachedContent) obj;
        // lockedRanges are left out of equality; hashCode leaves out spans as well, which still
        // gives equal objects equal hashes.
        return this.id == other.id && this.key.equals(other.key) && this.spans.equals(other.spans) && this.metadata.equals(other.metadata);
    }

    @Override
    public final int hashCode() {
        return this.metadata.hashCode() + ((PathBuilder.combineHash(this.id * 31, 31, this.key)));
    }
}

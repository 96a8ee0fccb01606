/*
 * Single Comparator whose ordering is picked by the kind number given at construction, with each
 * case casting both arguments to the type that kind expects. Kind 5 builds nested instances of
 * this class with kinds 7 and 8 to rank list elements, so those kinds work together. Arguments of
 * another type than the kind expects throw ClassCastException. Any kind outside 0 to 28 falls to
 * the default ordering.
 */
package unnamed;

import com.belrotro.sangfy.models.GroupMember;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.google.firebase.firestore.DocumentSnapshot;
import androidx.media3.common.MediaItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ModelComparator implements Comparator {
    /**
     * Fixed per instance; it selects the case in compare and is never changed, so one instance
     * always applies one ordering.
     */
    public final int kind;

    public ModelComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0: {
                SourceFormat a = (SourceFormat) left;
                SourceFormat b = (SourceFormat) right;
                // Reversed operands give descending rank: rank 5 sorts before rank 2.
                return b.rank - a.rank;
            }
            case 1: {
                PositionedItem a = (PositionedItem) left;
                PositionedItem b = (PositionedItem) right;
                // Descending by position: 7 sorts before 3.
                return Integer.compare(b.position, a.position);
            }
            case 2: {
                Integer a = (Integer) left;
                Integer b = (Integer) right;
                // -1 always sorts before any other value and the rest ascend, so [3, -1, 1] sorts
                // to [-1, 1, 3].
                if (a.intValue() == -1) {
                    return b.intValue() == -1 ? 0 : -1;
                }
                if (b.intValue() == -1) {
                    return 1;
                }
                return a.intValue() - b.intValue();
            }
            case 3: {
                List a = (List) left;
                List b = (List) right;
                // Orders whole lists by the sequence of their first element; each list must be
                // non-empty or get(0) throws.
                PrioritizedTask ta = (PrioritizedTask) a.get(0);
                PrioritizedTask tb = (PrioritizedTask) b.get(0);
                return Integer.compare(ta.sequence, tb.sequence);
            }
            case 4: {
                List a = (List) left;
                List b = (List) right;
                // Each list is represented by its greatest element under its natural ordering, and
                // those maxima are compared.
                RankedModel ra = (RankedModel) Collections.max(a);
                RankedModel rb = (RankedModel) Collections.max(b);
                return ra.compareWith(rb);
            }
            case 5: {
                List a = (List) left;
                List b = (List) right;
                // Lists are compared first by their best score under kind 7, then by size, then by
                // the element that kind 8 ranks highest; each step decides only on a tie in the
                // steps before it.
                ScoreEntry ra = (ScoreEntry) Collections.max(a, new ModelComparator(7));
                ScoreEntry rb = (ScoreEntry) Collections.max(b, new ModelComparator(7));
                ScoreEntry ka = (ScoreEntry) Collections.max(a, new ModelComparator(8));
                ScoreEntry kb = (ScoreEntry) Collections.max(b, new ModelComparator(8));
                return ComparisonChain.g(ScoreEntry.compareScores(ra, rb))
                        .compare(a.size(), b.size())
                        .compare(ka, kb, new ModelComparator(8))
                        .result();
            }
            case 6: {
                List a = (List) left;
                List b = (List) right;
                SortedEntry ea = (SortedEntry) a.get(0);
                SortedEntry eb = (SortedEntry) b.get(0);
                return ea.compareWith(eb);
            }
            case 7: {
                return ScoreEntry.compareScores((ScoreEntry) left, (ScoreEntry) right);
            }
            case 8: {
                ScoreEntry a = (ScoreEntry) left;
                ScoreEntry b = (ScoreEntry) right;
                Ordering ord;
                // The direction is taken from the left element alone: natural order when it is
                // both pinned and active, reversed otherwise. That direction is then applied to
                // score and then to rank.
                if (a.pinned && a.active) {
                    ord = Ordering.NATURAL;
                } else {
                    ord = Ordering.NATURAL.reverse();
                }
                return ComparisonChain.START
                        .compare(a.score, b.score, ord)
                        .compare(a.rank, b.rank, ord)
                        .result();
            }
            case 9: {
                DocumentKey a = (DocumentKey) left;
                DocumentKey b = (DocumentKey) right;
                return a.compareTo(b);
            }
            case 10: {
                TagPair a = (TagPair) left;
                TagPair b = (TagPair) right;
                // Payload decides first and code only breaks ties; kind 11 below uses the reverse
                // priority.
                int c = a.payload.compareTo(b.payload);
                if (c == 0) {
                    c = Integer.compare(a.code, b.code);
                }
                return c;
            }
            case 11: {
                TagPair a = (TagPair) left;
                TagPair b = (TagPair) right;
                // Code decides first and payload only breaks ties.
                int c = Integer.compare(a.code, b.code);
                if (c == 0) {
                    c = a.payload.compareTo(b.payload);
                }
                return c;
            }
            case 12: {
                MediaItem a = (MediaItem) left;
                MediaItem b = (MediaItem) right;
                // Each media item is mapped to a key by KeyComparison.keyOf, and the keys decide
                // the order.
                return KeyComparison.keyOf(a).compareWith(KeyComparison.keyOf(b));
            }
            case 13: {
                byte[] a = (byte[]) left;
                byte[] b = (byte[]) right;
                int lenA = a.length;
                int lenB = b.length;
                // Shorter arrays sort first regardless of content; equal lengths fall through to a
                // byte-by-byte comparison.
                if (lenA != lenB) {
                    return lenA - lenB;
                }
                for (int i = 0; i < a.length; i++) {
                    // Bytes are signed in Java, so a byte 0x80 (-128) sorts before 0x01; {1, 2}
                    // against {1, 3} returns -1.
                    int byteA = a[i];
                    int byteB = b[i];
                    if (byteA != byteB) {
                        return byteA - byteB;
                    }
                }
                return 0;
            }
            case 14: {
                GroupMember a = (GroupMember) left;
                GroupMember b = (GroupMember) right;
                // Owners rank 0, admins 1 and everyone else 2, so owners list first; within one
                // rank, names compare ignoring case.
                int rankA = a.isOwner() ? 0 : (a.isAdmin() ? 1 : 2);
                int rankB = b.isOwner() ? 0 : (b.isAdmin() ? 1 : 2);
                if (rankA != rankB) {
                    return Integer.compare(rankA, rankB);
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
            case 15: {
                Post a = (Post) left;
                Post b = (Post) right;
                boolean aBoosted = a.isBoostActive();
                boolean bBoosted = b.isBoostActive();

                // A post with an active boost sorts before one without. Among posts with the same
                // boost state, the newest creation time comes first.
                if (aBoosted != bBoosted) {
                    return aBoosted ? -1 : 1;
                }

                return Long.compare(b.getCreatedAtMillis(), a.getCreatedAtMillis());
            }
            case 16: {
                // highest recommendation score first
                Post a = (Post) left;
                Post b = (Post) right;
                return Double.compare(b.getRecommendationScore(), a.getRecommendationScore());
            }
            case 17: {
                CacheSpanBase a = (CacheSpanBase) left;
                CacheSpanBase b = (CacheSpanBase) right;
                // The least recently accessed span comes first; equal access times fall back to
                // compareWith so that distinct spans still get an order.
                return a.lastAccessTime == b.lastAccessTime ? a.compareWith(b) : (a.lastAccessTime < b.lastAccessTime ? -1 : 1);
            }
            case 18: {
                // Descending
                Long a = (Long) left;
                Long b = (Long) right;
                return b.compareTo(a);
            }
            case 19: {
                // ascending order
                Message a = (Message) left;
                Message b = (Message) right;
                return Long.compare(a.getCreatedAtMillis(), b.getCreatedAtMillis());
            }
            case 20: {
                // newest first
                DocumentSnapshot a = (DocumentSnapshot) left;
                DocumentSnapshot b = (DocumentSnapshot) right;
                // A missing lastMessageTimeMillis counts as 0, which puts that document after
                // every document with a positive time.
                Long t1 = a.getLong("lastMessageTimeMillis");
                Long t2 = b.getLong("lastMessageTimeMillis");
                if (t1 == null) t1 = 0L;
                if (t2 == null) t2 = 0L;
                return Long.compare(t2, t1);
            }
            case 21: {
                // newest first
                DocumentSnapshot a = (DocumentSnapshot) left;
                DocumentSnapshot b = (DocumentSnapshot) right;

                // Creation time comes from createdAtMillis, else from the createdAt timestamp,
                // else from its Date form. If all are missing it counts as 0 and the document sorts last.
                Long t1 = a.getLong("createdAtMillis");
                if (t1 == null && a.getTimestamp("createdAt") != null) {
                    t1 = a.getTimestamp("createdAt").toDate().getTime();
                } else if (t1 == null && a.getDate("createdAt") != null) {
                    t1 = a.getDate("createdAt").getTime();
                }

                Long t2 = b.getLong("createdAtMillis");
                if (t2 == null && b.getTimestamp("createdAt") != null) {
                    t2 = b.getTimestamp("createdAt").toDate().getTime();
                } else if (t2 == null && b.getDate("createdAt") != null) {
                    t2 = b.getDate("createdAt").getTime();
                }

                if (t1 == null) t1 = 0L;
                if (t2 == null) t2 = 0L;

                return t2.compareTo(t1);
            }
            case 22: {
                DocumentSnapshot a = (DocumentSnapshot) left;
                DocumentSnapshot b = (DocumentSnapshot) right;
                // Same newest-first rule as kind 20, but on createdAtMillis only and without the
                // createdAt fallbacks of kind 21.
                Long t1 = a.getLong("createdAtMillis");
                Long t2 = b.getLong("createdAtMillis");
                if (t1 == null) t1 = 0L;
                if (t2 == null) t2 = 0L;
                return t2.compareTo(t1); // Descending order
            }
            case 23: {
                TimedKey a = (TimedKey) left;
                TimedKey b = (TimedKey) right;
                // Ascending by timestamp version, then by id for entries at the same version.
                int cmp = Long.compare(a.timestamp.version, b.timestamp.version);
                if (cmp == 0) {
                    cmp = a.id.compareTo(b.id);
                }
                return cmp;
            }
            case 24: {
                MutationBatch a = (MutationBatch) left;
                MutationBatch b = (MutationBatch) right;
                // Ascending batch id.
                return Integer.compare(a.batchId, b.batchId);
            }
            case 25: {
                User a = (User) left;
                User b = (User) right;
                // Profile-boosted users go first and all others compare equal, so a stable sort
                // such as Collections.sort keeps their existing order.
                boolean aP = a.isProfileBoostActive();
                boolean bP = b.isProfileBoostActive();
                if (aP != bP) {
                    return aP ? -1 : 1;
                }
                return 0;
            }
            case 26: {
                Viewport a = (Viewport) left;
                Viewport b = (Viewport) right;
                // Ascending by width; kind 27 orders the same type by scale instead.
                return a.width - b.width;
            }
            case 27: {
                Viewport a = (Viewport) left;
                Viewport b = (Viewport) right;
                return Float.compare(a.scale, b.scale);
            }
            case 28: {
                TimeSegment a = (TimeSegment) left;
                TimeSegment b = (TimeSegment) right;
                // Ascending by start time, then end time, then speed divisor.
                return ComparisonChain.START
                        .compare(a.startTimeMs, b.startTimeMs)
                        .compare(a.endTimeMs, b.endTimeMs)
                        .compare(a.speedDivisor, b.speedDivisor)
                        .result();
            }
            default: {
                OrderedKey a = (OrderedKey) left;
                OrderedKey b = (OrderedKey) right;
                // Higher rank comes first; label and then path, both ascending, break ties.
                int cmp = Integer.compare(b.rank, a.rank);
                if (cmp == 0) {
                    cmp = a.label.compareTo(b.label);
                    if (cmp == 0) {
                        cmp = a.path.compareTo(b.path);
                    }
                }
                return cmp;
            }
        }
    }
}

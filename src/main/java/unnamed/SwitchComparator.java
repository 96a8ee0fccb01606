package unnamed;

import com.belrotro.sangfy.models.User;

import java.util.Comparator;
import java.util.Map;

/**
 * One Comparator for several orderings: kind picks the rule and target supplies what that rule
 * needs. A target or element type that doesn't fit the kind throws ClassCastException.
 */
public final class SwitchComparator implements Comparator {
    public final int kind;
    public final Object target;

    public SwitchComparator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object o, Object o2) {
        switch (this.kind) {
            case 0: {
                User user = (User) o;
                User user2 = (User) o2;
                DiscoverFragment discoverFragment = (DiscoverFragment) this.target;
                double dist1 = discoverFragment.distanceTo(user);
                double dist2 = discoverFragment.distanceTo(user2);
                // Users with an unknown (negative) distance sort last
                if (dist1 < 0 && dist2 < 0) return 0;
                if (dist1 < 0) return 1;
                if (dist2 < 0) return -1;
                // Known distances sort ascending through Double.compare. Example: distances 2.5
                // and -1 compare as -1, so the 2.5 user comes first.
                return Double.compare(dist1, dist2);
            }
            case 1: {
                StoredDocument mediaItem1 = (StoredDocument) o;
                StoredDocument mediaItem2 = (StoredDocument) o2;
                int c2 = ((Comparator) this.target).compare(mediaItem1, mediaItem2);
                // Ties from the target comparator are broken by key, so elements with distinct
                // keys never compare equal.
                return c2 == 0 ? mediaItem1.key.compareTo(mediaItem2.key) : c2;
            }
            case 2: {
                ItemScorer scoreFunction = (ItemScorer) this.target;
                // Higher scores sort first. Scores 7 for o and 3 for o2 give 3 - 7 = -4, which
                // puts o ahead.
                return scoreFunction.score(o2) - scoreFunction.score(o);
            }
            case 3: {
                Map.Entry entry1 = (Map.Entry) o;
                Map.Entry entry2 = (Map.Entry) o2;
                Object value1 = entry1.getValue();
                Object value2 = entry2.getValue();
                // Map entries are ordered by their values alone; keys are ignored.
                return ((ModelComparator) this.target).compare(value1, value2);
            }
            case 4: {
                ViewChange changeEvent1 = (ViewChange) o;
                ViewChange changeEvent2 = (ViewChange) o2;
                SyncView imageUploadHandler = (SyncView) this.target;
                imageUploadHandler.getClass();
                // Orders by SyncView.changeTypeOrder first, then by the query's document
                // comparator for the same change type. The getClass call above throws
                // NullPointerException when target is null.
                int c3 = Integer.compare(SyncView.changeTypeOrder(changeEvent1), SyncView.changeTypeOrder(changeEvent2));
                return c3 == 0 ? imageUploadHandler.query.comparator().compare(changeEvent1.document, changeEvent2.document) : c3;
            }
            default:
                // Any other kind passes target and both elements to yads.mh3.a.
                return yads.mh3.a((yads.lh3) this.target, o, o2);
        }
    }
}

// Stand-in for a launcher-badge library's applyCount (ShortcutBadger role; library call in ActionRunnable kind 0); plain: the launcher broadcasts that ActionRunnable sends after it do the work.
package unnamed;

import android.content.Context;

public final class BadgeCounter {
    public static void applyCount(Context context, int count) {
    }
}

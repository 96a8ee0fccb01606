/*
 * Wraps NsfwModerationManager behind one shared instance and static helpers. The manager's
 * validation result is turned into a ModerationOutcome for the caller's callback.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.belrotro.sangfy.security.NsfwModerationManager;

import java.util.Collections;
import java.util.List;

/**
 * The composers' entry to content moderation: checks text and media through
 * NsfwModerationManager and shows its "Content Blocked" dialog.
 */
public final class NsfwContentGuard {
    private static final NsfwContentGuard INSTANCE = new NsfwContentGuard();

    public static NsfwContentGuard getInstance() {
        return INSTANCE;
    }

    public static void checkPostContent(Context context, String text, List<Uri> mediaUris, ModerationCallbackHolder callback) {
        // A null media list becomes an empty list. isValid becomes both allowed and safe, reason
        // becomes the message, and requestId stays null.
        NsfwModerationManager.getInstance().validatePostAsync(context, text,
                mediaUris != null ? mediaUris : Collections.emptyList(),
                result -> callback.onResult(new ModerationOutcome(result.isValid, result.reason, null)));
    }

    /**
     * The instance form of checkPostContent, for callers holding getInstance(); it forwards the
     * arguments unchanged.
     */
    public void checkMedia(Context context, String text, List<Uri> mediaUris, ModerationCallbackHolder callback) {
        checkPostContent(context, text, mediaUris, callback);
    }

    public static void showBlockedDialog(Context context, String reason) {
        NsfwModerationManager.getInstance().showContentBlockedDialog(context, reason);
    }
}

package unnamed;

import android.net.Uri;

/**
 * Receives the gallery sheet's outcome: the picked media with its duration in seconds, or a
 * dismissal without a pick.
 */
public interface PhotoUploadListener {
    void onMediaSelected(Uri uri, long durationSec, boolean isVideo);

    default void onDismissed() {
    }
}

/*
 * Read access to a content payload: its clip data, source, flags and the platform ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload2 {
    ClipData getClip();

    int getSource();

    ContentInfo getContentInfo();

    int getFlags();
}

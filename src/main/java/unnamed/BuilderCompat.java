/*
 * Static one-line wrappers around Android platform APIs: TrackChangeEvent.Builder setters for
 * media metrics, ContentInfo.Builder creation and setters, and WindowInsets rounded-corner
 * lookups. Each forwards its arguments unchanged, except where a constant is fixed.
 */
package unnamed;

import android.content.ClipData;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class BuilderCompat {
    public static void setBitrate(TrackChangeEvent.Builder builder, int i) {
        builder.setBitrate(i);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }

    public static void setWidth(TrackChangeEvent.Builder builder, int i) {
        builder.setWidth(i);
    }

    public static void setCodecName(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int i) {
        // The int is the content source handed to the ContentInfo.Builder constructor.
        return new ContentInfo.Builder(clipData, i);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        // 0 is RoundedCorner.POSITION_TOP_LEFT; the result is null when the display reports no
        // such corner.
        return windowInsets.getRoundedCorner(0);
    }

    public static void setTrackStateActive(TrackChangeEvent.Builder builder) {
        // 1 is TrackChangeEvent.TRACK_STATE_ON.
        builder.setTrackState(1);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    public static void setFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        // 1 is RoundedCorner.POSITION_TOP_RIGHT.
        return windowInsets.getRoundedCorner(1);
    }
}

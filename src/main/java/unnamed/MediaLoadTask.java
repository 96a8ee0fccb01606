package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Kind 3: reads the device's most recent photos or videos (up to 100, newest first) for the
 * gallery sheet; a video longer than the sheet's limit is listed but not selectable. The list
 * goes to the sheet on the main thread (TaskDispatchRunnable 6).
 */
public final class MediaLoadTask implements Runnable {
    public final GalleryBottomSheetDialog sheet;
    public final boolean isVideo;
    public final int kind;

    public MediaLoadTask(GalleryBottomSheetDialog sheet, boolean isVideo, int kind) {
        this.sheet = sheet;
        this.isVideo = isVideo;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList<PhotoEvent> items = new ArrayList<>();
        Context context = sheet.getContext();
        if (context != null) {
            Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] columns = isVideo
                    ? new String[]{MediaStore.MediaColumns._ID, MediaStore.Video.VideoColumns.DURATION}
                    : new String[]{MediaStore.MediaColumns._ID};
            try (Cursor cursor = context.getContentResolver().query(collection, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext() && items.size() < 100) {
                    Uri uri = Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0)));
                    long durationMs = isVideo ? cursor.getLong(1) : 0L;
                    boolean allowed = !isVideo || durationMs / 1000 <= sheet.maxDurationSec;
                    items.add(new PhotoEvent(uri, isVideo, durationMs, isVideo, allowed));
                }
            } catch (RuntimeException e) {
                // An unreadable store shows the empty state.
            }
        }
        new Handler(Looper.getMainLooper()).post(new TaskDispatchRunnable(6, sheet, items));
    }
}

/*
 * A Worker that opens image data from one of three sources and reports it to a WorkCallback.
 * execute opens the source, keeps the result in resource and passes it to onResult, or passes an
 * open failure to onFailure. start closes whatever resource holds, so it does nothing before a
 * successful execute. create builds the content-URI variant from Glide's array pool and image
 * header parsers plus the app's ContentResolver. For that variant, openThumbnailStream looks up a
 * thumbnail file for the URI and wraps it with the original image's EXIF orientation.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.data.ExifOrientationStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

// kind selects the source: 0 a string model, 1 a file, otherwise a content URI thumbnail.
public final class ThumbnailFetcher implements Worker {
    /**
     * The source for each kind, as cast in execute: a String for 0, a File for 1, a Uri otherwise.
     */
    public final Comparable data;
    /**
     * The last opened result; null until execute succeeds, and closed by start.
     */
    public Object resource;
    public final int kind;
    /**
     * The helper for each kind: MultiTypeHelper for 0, FileHandleOpener for 1, ThumbnailParams
     * otherwise.
     */
    public final Object model;
    public static ThumbnailFetcher create(Context ctx, Uri uri, UriCursorQuery query) {
        ArrayPool pool = com.bumptech.glide.Glide.get(ctx).getArrayPool();
        ArrayList decoders = (ArrayList) com.bumptech.glide.Glide.get(ctx).getRegistry().getImageHeaderParsers();
        ContentResolver resolver = ctx.getContentResolver();
        ThumbnailParams params = new ThumbnailParams();
        params.query = query;
        params.pool = pool;
        params.resolver = resolver;
        params.decoders = decoders;
        return new ThumbnailFetcher(2, uri, params);
    }

    public ThumbnailFetcher(final int type, final Comparable data, final Object model) {
        this.kind = type;
        this.data = data;
        this.model = model;
    }

    @Override
    public void start() {
        switch (kind) {
            case 0:
                try {
                    if (resource != null) ((ByteArrayInputStream) resource).close();
                } catch (IOException ignored) {}
                break;

            case 1:
                Object res = resource;
                if (res != null) {
                    try {
                        ((FileHandleOpener) model).close(res);
                    } catch (IOException ignored) {}
                }
                break;

            default:
                InputStream is = (InputStream)resource;
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {}
                }
                break;
        }
    }

    @Override
    public Class getResultType() {
        switch (kind) {
            // The cast fails with ClassCastException if model is not a MultiTypeHelper; the
            // returned type is fixed.
            case 0: {
                ((MultiTypeHelper) model).getClass();
                return InputStream.class;
            }
            case 1:
                return ((FileHandleOpener) model).getDataClass();
            default:
                return InputStream.class;
        }
    }

    @Override
    public void execute(WorkRequest buffer, WorkCallback callback) {
        switch(kind) {
            case 0:
                try {
                    // A malformed data URL surfaces as IllegalArgumentException and goes to
                    // onFailure instead of being thrown.
                    resource = MultiTypeHelper.decodeBase64DataUrl((String) data);
                    callback.onResult(resource);
                } catch (IllegalArgumentException ex) {
                    callback.onFailure(ex);
                }
                break;
            case 1:
                try {
                    resource = ((FileHandleOpener) model).open((File) data);
                    callback.onResult(resource);
                } catch (FileNotFoundException ex) {
                    callback.onFailure(ex);
                }
                break;
            default:
                try {
                    // May pass null to onResult when no thumbnail file is found.
                    resource = openThumbnailStream();
                    callback.onResult(resource);
                } catch (FileNotFoundException ex) {
                    callback.onFailure(ex);
                }
                break;
        }
    }

    @Override
    public void cancel() {
        // No kind does any work on cancel.
        switch (kind) {

        }
    }

    private void onCancelled() {
    }

    private void release() {
    }

    private void reset() {
    }

    @Override
    public int getPriority() {
        // Every kind reports priority 1.
        switch (kind) {
            case 0:
                return 1;
            case 1:
                return 1;
            default:
                return 1;
        }
    }
    public InputStream openThumbnailStream() throws FileNotFoundException {

        InputStream thumbnailFd = null;
        Uri uri = (Uri)data;
        ThumbnailParams params =  (ThumbnailParams) model;
        String path = null;
        Cursor cursor = null;
        try {
            // The first column of the first row is taken as the thumbnail path; an empty cursor
            // leaves path null.
            cursor = ((UriCursorQuery) params.query).query(uri);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (SecurityException e) {
            // A SecurityException from the query is absorbed, so the method then returns null
            // rather than failing.
            if (Log.isLoggable("ThumbStreamOpener", 3)) {
                Objects.toString(uri);
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Missing or zero-length files are skipped, which again leads to a null result.
            if (file.exists() && 0 < file.length()) {
                Uri thumbUri = Uri.fromFile(file);
                try {
                    thumbnailFd = ((ContentResolver) params.resolver).openInputStream(thumbUri);
                } catch (NullPointerException e) {
                    FileNotFoundException ex = new FileNotFoundException("NPE opening uri: " + uri + " -> " + thumbUri);
                    ex.initCause(e);
                    throw ex;
                }
            }
        }
        int orientation = -1;
        if (thumbnailFd != null) {
            InputStream is = null;
            try {
                is = ((ContentResolver) params.resolver).openInputStream(uri);
                orientation = ImageHeaderParserUtils.getOrientation((ArrayList) params.decoders, is, (ArrayPool) params.pool);
            } catch (IOException | NullPointerException e) {
                if (Log.isLoggable("ThumbStreamOpener", 3)) {
                    Objects.toString(uri);
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {}
                }
            }
        }

        // -1 means no orientation was found, so the stream is returned as is; any other value
        // wraps it in ExifOrientationStream.
        return orientation == -1 ? thumbnailFd : new ExifOrientationStream(thumbnailFd, orientation);
    }

}

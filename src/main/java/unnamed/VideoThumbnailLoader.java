/*
 * Looks up video thumbnails through a ContentResolver and serves as the query, the fetcher source
 * and the loader factory for URIs. query takes the last path segment of the given URI as the video
 * id and asks the external video thumbnails table for its _data column, restricted to kind = 1.
 * resolve wraps the URI in a ContentUriFetcher, and createLoader returns a UriModelLoader backed
 * by this object.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class VideoThumbnailLoader implements UriCursorQuery, ModelLoaderFactory, UriResolver {
    public static final String[] PROJECTION = {"_data"};
    public final ContentResolver resolver;

    public VideoThumbnailLoader(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override // unnamed.UriCursorQuery
    public final Cursor query(Uri uri) {
        String lastPathSegment = uri.getLastPathSegment();
        Uri uri2 = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
        String[] strArr = PROJECTION;
        // The id is bound as a selection argument rather than concatenated into the clause, so the
        // segment's text cannot change the query.
        return this.resolver.query(uri2, strArr, "kind = 1 AND video_id = ?", new String[]{lastPathSegment}, null);
    }

    @Override // unnamed.UriResolver
    public final Worker resolve(Uri uri) {
        return new ContentUriFetcher(this.resolver, uri, 1);
    }

    @Override // unnamed.ModelLoaderFactory
    public final ValueLookup createLoader(LoaderRegistry loaderRegistry) {
        return new UriModelLoader(this);
    }
}

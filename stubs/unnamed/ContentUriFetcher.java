// Stand-in for Glide's LocalUriFetcher for content URIs (library insides merged into TaggedHandler); plain: fetches nothing.
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.InputStream;

public class ContentUriFetcher implements Worker {
    public final ContentResolver contentResolver;
    public final Uri uri;
    public final int kind;

    public ContentUriFetcher(ContentResolver contentResolver, Uri uri, int kind) {
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public void cancel() {
    }

    /**
     * Never calls back; Glide's LocalUriFetcher opens the uri and reports the stream or failure.
     */
    @Override
    public void execute(WorkRequest request, WorkCallback callback) {
    }

    @Override
    public Class getResultType() {
        return InputStream.class;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void start() {
    }
}

// Stand-in for Firebase Messaging's ImageDownload: fetches a notification's image as a Bitmap.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Future;

/**
 * Unlike Firebase's ImageDownload, which rejects images over a size limit, this stub decodes the
 * whole stream unchecked.
 */
public final class NotificationImageDownload implements Closeable {
    public final URL url;
    public volatile Future future;
    public Task task;

    public NotificationImageDownload(URL url) {
        this.url = url;
    }

    public Bitmap download() throws IOException {
        try (InputStream stream = this.url.openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new IOException("Failed to decode image from " + this.url);
            }
            return bitmap;
        }
    }

    @Override
    public void close() {
        if (this.future != null) {
            this.future.cancel(true);
        }
    }
}

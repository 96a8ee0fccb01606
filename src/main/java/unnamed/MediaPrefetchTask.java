package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Two jobs: with a video URL it fetches the first 512 KB of the next story's video ahead of time;
 * kind 0 shows an upload error on the main thread.
 */
public final class MediaPrefetchTask implements Runnable {
    public final Context context;
    public final String value;
    public final int kind;

    public MediaPrefetchTask(Context context, String url) {
        this(context, url, 1);
    }

    public MediaPrefetchTask(Context context, String value, int kind) {
        this.context = context;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            Toast.makeText(context, TextUtils.isEmpty(value) ? "Upload failed" : value, Toast.LENGTH_LONG).show();
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ActivityLauncher.normalizeVideoUrl(value)).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setRequestProperty("Range", "bytes=0-524287");
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[16384];
                long total = 0;
                int n;
                while (total < 524288 && (n = in.read(buffer)) > 0) {
                    total += n;
                }
            }
        } catch (Exception ignored) {
            // A failed prefetch only means the video loads when it is shown.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

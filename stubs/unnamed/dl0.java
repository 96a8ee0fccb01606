// Stand-in for media3's DataSpec (named by VideoCacheManager); plain: holds the request's parts.
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class dl0 {
    public final Uri uri;
    public final long uriPositionOffset;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map httpRequestHeaders;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    /**
     * No checks here, unlike media3, which rejects negative positions and non-positive set
     * lengths.
     */
    public dl0(Uri uri, long uriPositionOffset, int httpMethod, byte[] httpBody, Map httpRequestHeaders, long position, long length, String key, int flags) {
        this.uri = uri;
        this.uriPositionOffset = uriPositionOffset;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.httpRequestHeaders = httpRequestHeaders;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}

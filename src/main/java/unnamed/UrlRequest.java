/*
 * Holds a URL, its request payload and a key in final fields, with no behaviour of its own.
 */
package unnamed;

import java.net.URL;

public final class UrlRequest {
    public final URL url;
    public final RequestPayload payload;
    public final String key;

    public UrlRequest(URL url, RequestPayload payload, String key) {
        this.url = url;
        this.payload = payload;
        this.key = key;
    }
}

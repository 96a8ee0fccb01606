// Stand-in for media3's ExtractorsFactory: the extractors to try for a uri.
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ExtractorFactory {
    StreamExtractor[] createExtractors(Uri uri, Map headers);
}

/*
 * Contract for loading an untyped media source into a MediaExtractor, which may throw IOException,
 * or into a MediaMetadataRetriever.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface MediaInspector {
    void configureExtractor(final MediaExtractor extractor, final Object source) throws IOException;

    void populateRetriever(final MediaMetadataRetriever retriever, final Object source);
}

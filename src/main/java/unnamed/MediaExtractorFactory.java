package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Creates {@link MediaExtractor2} instances.
 */
public interface MediaExtractorFactory {

  /**
   * Returns new extractor instances.
   */
  MediaExtractor2[] createExtractors();

  /**
   * Returns new extractor instances for the given URI and headers; by default the same as
   * {@link #createExtractors()}.
   */
  default MediaExtractor2[] createExtractorsForUri(Uri uri, Map responseHeaders) {
    // Ignores the URI and headers; override to choose extractors from them.
    return createExtractors();
  }

}

// Stand-in for media3's Extractor: sniffs and reads one container format.
package unnamed;

import java.io.IOException;
import java.util.List;

public interface StreamExtractor {
    boolean sniff(ExtractorInputImpl input) throws IOException;

    List getSniffFailures();

    void init(MediaPeriodOutput output);
}

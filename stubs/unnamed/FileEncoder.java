// Stand-in for Glide's stream Encoder (library insides merged into CompositeCallback); plain.
package unnamed;

import java.io.File;

public interface FileEncoder {
    boolean encode(Object data, File file, Options options);
}

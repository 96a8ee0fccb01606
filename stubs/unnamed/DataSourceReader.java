// Stand-in for media3's DataReader: reads bytes from an opened source.
package unnamed;

import java.io.IOException;

public interface DataSourceReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}

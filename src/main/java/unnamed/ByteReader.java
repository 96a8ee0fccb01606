package unnamed;

import java.io.IOException;

public interface ByteReader {
   /**
    * Reads into data from offset, up to size bytes. Read failures escape as IOException.
    */
   int read(byte[] data, int offset, int size)
         throws IOException;
}

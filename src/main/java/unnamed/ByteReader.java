package unnamed;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public interface ByteReader {
   /**
    * Reads into data from offset, up to size bytes. Any of the five listed exceptions may escape.
    */
   int read(byte[] data, int offset, int size)
         throws InterruptedIOException, UnsupportedEncodingException, rg0, ReadException, SourceReadException;
}

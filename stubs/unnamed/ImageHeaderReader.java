// Stand-in for Glide's DefaultImageHeaderParser.Reader (library insides merged into RewardsCallbackHandler); plain.
package unnamed;

public interface ImageHeaderReader {
    int readUnsignedShort() throws java.io.IOException;

    short readUnsignedByte() throws java.io.IOException;

    long skip(long count) throws java.io.IOException;

    int read(int length, byte[] bytes) throws java.io.IOException;
}

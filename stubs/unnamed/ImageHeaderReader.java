// Stand-in for Glide's DefaultImageHeaderParser.Reader (library insides merged into RewardsCallbackHandler); plain.
package unnamed;

public interface ImageHeaderReader {
    int readUnsignedShort() throws UnexpectedEndOfFileException;

    short readUnsignedByte() throws UnexpectedEndOfFileException;

    long skip(long count);

    int read(int length, byte[] bytes);
}

// Stand-in for media3's Util byte-array constants (library insides merged into RewardsCallbackHandler); plain.
package unnamed;

public final class ByteArrays {
    public static final byte[] DEFAULT_BYTES = new byte[0];
}

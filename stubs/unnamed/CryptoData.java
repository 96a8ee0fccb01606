// Stand-in for media3's TrackOutput.CryptoData (library insides merged into TaggedHandler); plain.
package unnamed;

/**
 * Has no equals or hashCode here, unlike media3, which compares all four fields.
 */
public class CryptoData {
    public final int cryptoMode;
    public final byte[] encryptionKey;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public CryptoData(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
        this.cryptoMode = cryptoMode;
        this.encryptionKey = encryptionKey;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }
}

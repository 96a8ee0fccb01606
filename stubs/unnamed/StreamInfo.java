// Stand-in for media3's TsPayloadReader.EsInfo (library insides merged into RewardsCallbackHandler); plain.
package unnamed;

public final class StreamInfo {
    public byte[] descriptorBytes;
}

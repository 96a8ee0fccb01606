// Stand-in for media3's SingleSampleExtractor (library insides merged into ImageExtractorWrapper); plain: sniffs the signature, reads no sample.
package unnamed;

public final class MagicNumberExtractor implements MediaExtractor2 {
    public final int fileSignature;
    public final int fileSignatureLength;
    public final String mimeType;
    public ScheduleSource output;

    public MagicNumberExtractor(int fileSignature, int fileSignatureLength, String mimeType) {
        this.fileSignature = fileSignature;
        this.fileSignatureLength = fileSignatureLength;
        this.mimeType = mimeType;
    }

    /** Whether the input starts with the two signature bytes. */
    @Override
    public boolean sniff(StreamInput reader) {
        byte[] data = new byte[2];
        if (!reader.tryPeekFully(data, 0, 2, true)) {
            return false;
        }
        return (((data[0] & 0xFF) << 8) | (data[1] & 0xFF)) == this.fileSignature;
    }

    @Override
    public void init(ScheduleSource reader) {
        this.output = reader;
    }

    /** Plain: no sample is read; reports the end of the input. */
    @Override
    public int read2(StreamInput reader, ExtractorReadResult result2) {
        return -1;
    }

    @Override
    public void seek(long position2, long position) {
    }

    @Override
    public void release() {
    }
}

// Stand-in for media3's Ogg StreamReader (library insides merged into BitstreamExtractor); plain: holds the reader state, parses no codec headers.
package unnamed;

import java.io.IOException;

public abstract class OggStreamReader {
    public final OggPacketReader packetReader = new OggPacketReader();
    public ScheduleSource extractorOutput;
    public SampleWriter trackOutput;
    public OggSeeker seeker;
    public SetupData setupData = new SetupData();
    public long payloadStartPosition;
    public long lengthOfReadPacket;
    public long currentGranule;
    public long targetGranule;
    public int sampleRate;
    /** 0 headers, 1 skip to the payload, 2 payload, 3 end of input. */
    public int state;
    public boolean formatSet;
    public boolean seekMapSet;

    /** Starts over: from the headers when headerData is true, else from the payload start. */
    public void reset(boolean headerData) {
        if (headerData) {
            setupData = new SetupData();
            payloadStartPosition = 0;
            state = 0;
        } else {
            state = 1;
        }
        targetGranule = -1;
        currentGranule = 0;
    }

    /** The seeker found the page holding currentGranule. */
    public void onSeekEnd(long currentGranule) {
        this.currentGranule = currentGranule;
    }

    /** Reads one header packet into setupData; true while more header packets follow. */
    public abstract boolean readHeaders(ByteCursor packet, long position, SetupData setupData) throws IOException;

    /** The granules the payload packet holds, or -1 to skip it. */
    public abstract long preparePayload(ByteCursor packet);
}

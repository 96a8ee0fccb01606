package unnamed;

import com.google.android.gms.common.internal.Preconditions;

/** Reads a stream of audio frames, each starting with an 11-bit sync word and a four-byte header. */
public final class AudioFrameReader implements CallEventSink {

    /**
     * States cycle finding sync, then header, then sample, then back to finding sync. onPacketEnd
     * always returns to finding sync.
     */
    private static final int STATE_FINDING_SAMPLE = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    private static final int HEADER_SIZE = 4;
    /**
     * Marks that no timestamp is known. readSample refuses to queue a frame while timeUs still
     * holds this value.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    // Holds the frame header while it is being read.
    public final ByteCursor headerScratch;

    public final AdtsHeader header;
    public final String trackId;
    public final int index;

    public int state;

    // Used to find the header.
    public boolean previousByteWasSync;

    // Used when reading the header.
    public String language;
    public SampleWriter trackOutput;
    public long frameDurationUs;

    // Used when reading the samples.
    public int bytesRead;
    public int frameSize;
    public boolean formatSent;
    public long timeUs;

    public AudioFrameReader(String trackId, int index) {
        state = STATE_FINDING_SAMPLE;
        headerScratch = new ByteCursor(HEADER_SIZE);
        // The first byte of every header is 0xFF.
        headerScratch.data[0] = (byte) 0xFF;
        header = new AdtsHeader();
        timeUs = TIME_UNSET;
        this.trackId = trackId;
        this.index = index;
    }

    @Override
    public void onPacketStart(ByteCursor data) {
        // onPair sets trackOutput, so it must run before any data arrives.
        Preconditions.checkNotNull(trackOutput);

        boolean wantNext = true;
        // wantNext turns false only when the data ran out mid-header or mid-frame, so the loop
        // also ends then.
        while (wantNext && data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SAMPLE:
                    if (findNextSample(data)) {
                        // The first two header bytes are already in the header buffer.
                        bytesRead = 2;
                        state = STATE_READING_HEADER;
                    }
                    // Without a sync word all data has been consumed and the loop ends.
                    break;

                case STATE_READING_HEADER:
                    wantNext = continueRead(data, headerScratch.data, HEADER_SIZE);
                    if (wantNext) {
                        parseHeader();
                    }
                    // Otherwise the data ran out before the header was complete; stay in this state.
                    break;

                case STATE_READING_SAMPLE:
                    wantNext = readSample(data);
                    break;

                default:
                    throw new IllegalStateException();
            }
        }
    }

    @Override
    public void onPacketEnd() {
        // A header or frame cut off by the packet end is abandoned. The next packet scans for a
        // new sync word and needs a new timestamp from onIntLong.
        state = STATE_FINDING_SAMPLE;
        bytesRead = 0;
        previousByteWasSync = false;
        timeUs = TIME_UNSET;
    }

    @Override
    public void onBoolean(boolean lastPacket) {
        // Do nothing.
    }

    @Override
    public void onIntLong(int flags, long timeUs) {
        // Applies to the next frame that completes. Each queued frame then advances it by
        // frameDurationUs.
        this.timeUs = timeUs;
    }

    @Override
    public void onPair(ScheduleSource extractorOutput, DataSpecHolder idGenerator) {
        // Keep this order. The value read after the first prepare becomes the format id, and the
        // slice uses the id read after the second prepare.
        idGenerator.generateNewId();
        idGenerator.prepare();
        language = (String) idGenerator.value;
        idGenerator.prepare();
        trackOutput = extractorOutput.slice(idGenerator.id, 1);
    }

    /**
     * Locates the start of the next frame.
     *
     * <p>After the method is invoked, if a frame has been found, the position of {@code pesBuffer}
     * is set to point immediately after the matched sync word. Otherwise the position is set to the
     * limit.
     *
     * @param pesBuffer The buffer whose position should be advanced.
     * @return Whether a frame was found.
     */
    private boolean findNextSample(ByteCursor pesBuffer) {
        byte[] adtsData = pesBuffer.data;

        int position = pesBuffer.position;
        final int endOffset = pesBuffer.limit;

        // previousByteWasSync carries over between calls, so a sync word split across two buffers
        // of one packet is still found.
        for (int i = position; i < endOffset; i++) {
            int currentByte = adtsData[i] & 0xFF;
            boolean byteIsFF = currentByte == 0xFF;
            // A sync word is 0xFF followed by a byte with its top three bits set. 0xFF 0xF1
            // matches, but 0xFF 0xC0 does not.
            boolean found = previousByteWasSync && (currentByte & 0xE0) == 0xE0;
            previousByteWasSync = byteIsFF;
            if (found) {
                // frame sync was found
                pesBuffer.setPosition(i + 1);
                // The matched byte now belongs to the header. If it was itself 0xFF, it must not
                // pair with the byte after it.
                previousByteWasSync = false;
                // Byte 0 was set to 0xFF in the constructor, so after this the first two header
                // bytes are complete.
                headerScratch.data[1] = adtsData[i];
                return true;
            }
        }

        pesBuffer.setPosition(endOffset);
        return false;
    }

    /**
     * Continues a read from the provided {@code pesBuffer} into a given buffer. After the read,
     * {@link #bytesRead} is updated to include the number of bytes read.
     *
     * @param pesBuffer The buffer to read from.
     * @param target The target to read into.
     * @param targetLength The absolute target length.
     * @return Whether the target length was reached.
     */
    private boolean continueRead(ByteCursor pesBuffer, byte[] target, int targetLength) {
        // bytesRead is both the write offset and the count so far. With bytesRead 2 and one byte
        // left, one byte is read and false is returned with bytesRead 3.
        int bytesToRead = Math.min(pesBuffer.bytesLeft(), targetLength - bytesRead);
        pesBuffer.readBytes(bytesRead, bytesToRead, target);
        bytesRead += bytesToRead;
        return bytesRead == targetLength;
    }

    private void parseHeader() {
        // Rewind so all four bytes, sync bytes included, go to isValid.
        headerScratch.setPosition(0);
        int firstBytes = headerScratch.readInt();

        boolean validHeader = header.isValid(firstBytes);
        if (validHeader) {
            frameSize = header.frameLength;
            if (!formatSent) {
                // Worked only once, with the first valid header. For example, 1024 samples at
                // 48000 Hz gives 1024000000 / 48000 = 21333 µs, rounded down.
                frameDurationUs = (1000000L * header.samplesPerFrame) / header.sampleRate;
                FormatBuilder b = new FormatBuilder();
                b.id = language;
                b.sampleMimeType = MimeTypeHelper.normalize((String) header.codecName);
                b.channelCount = 4096;
                b.encoding = header.channelCount;
                b.maxSubLayers = header.sampleRate;
                b.codecs = trackId;
                b.peakBitrate = index;
                SourceFormat format = new SourceFormat(b);
                trackOutput.setFormat(format);
                formatSent = true;
            }
            headerScratch.setPosition(0);
            // bytesRead stays at 4 here, so readSample copies frameSize - 4 more bytes. The queued
            // sample of frameSize bytes therefore includes these header bytes; frameLength 100
            // means 96 payload bytes.
            trackOutput.appendData(headerScratch, HEADER_SIZE, 0);
            state = STATE_READING_SAMPLE;
        } else {
            // Read a whole new header from the following bytes.
            bytesRead = 0;
            state = STATE_READING_HEADER;
        }
    }

    /**
     * Reads the sample payload from the provided {@code pesBuffer} into the output sample track.
     * After the read, {@link #bytesRead} is updated to include the number of bytes read.
     *
     * @param pesBuffer The buffer to read from.
     * @return Whether this is at the sample end.
     */
    private boolean readSample(ByteCursor pesBuffer) {
        // Copies at most what is left of the frame. A frame spanning several buffers is finished
        // over several calls.
        int bytesToRead = Math.min(pesBuffer.bytesLeft(), frameSize - bytesRead);
        trackOutput.appendData(pesBuffer, bytesToRead, 0);
        bytesRead += bytesToRead;
        if (bytesRead < frameSize) {
            return false;
        }

        boolean positionIsSet = timeUs != TIME_UNSET;
        // Throws if no onIntLong arrived since construction or the last onPacketEnd.
        Preconditions.checkState(positionIsSet);
        trackOutput.queueSample(timeUs, /* flags= */ 1, frameSize, 0, null);
        timeUs += frameDurationUs;
        bytesRead = 0;
        state = STATE_FINDING_SAMPLE;
        return true;
    }
}

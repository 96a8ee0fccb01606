/*
 * Extracts audio samples from an Ogg-framed stream by driving one of three stream readers through
 * a small state machine. detectFormat reads the first page and peeks up to eight payload bytes to
 * pick the reader. read2 then moves the reader's state: 0 consumes header packets, 1 skips the
 * header bytes, 2 alternates seeker reads with payload packets written to the track, and 3 ends
 * with -1. init must run before read2, whose first check rejects a null output, and seek clears
 * the packet reader's page state before either resetting the reader or retargeting its seeker.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import com.google.android.gms.common.internal.Preconditions;

public final class BitstreamExtractor implements MediaExtractor2 {
    public ScheduleSource output;
    public OggStreamReader reader;
    public boolean initialized;

    // Picks a stream reader from the header of the first packet.
    public final boolean detectFormat(ExtractorInput2 input) throws IOException {
        OggPage header = new OggPage();
        // Fails when no page can be read or the header lacks the 0x02 flag, which Ogg sets only on
        // a stream's first page.
        if (!header.populate(input, true) || (header.headerType & 2) != 2) {
            return false;
        }
        // Peeks at most eight bytes and never past the page body, so a five-byte body gives a
        // five-byte cursor; peeking leaves the read position where it was.
        int peekLength = Math.min(header.bodySize, 8);
        ByteCursor scratch = new ByteCursor(peekLength);
        input.peekFully(scratch.data, 0, peekLength, false);
        scratch.setPosition(0);
        // 0x7F followed by the bytes "FLAC"
        if (scratch.bytesLeft() >= 5 && scratch.readUnsignedByte() == 127 && scratch.readUnsignedInt() == 1179402563) {
            this.reader = new FlacStreamReader();
        } else {
            // Each later test rewinds first, because the previous test consumed bytes from the
            // cursor.
            scratch.setPosition(0);
            boolean matched = false;
            try {
                // An ExtractorException from the header check counts as no match rather than
                // aborting detection.
                matched = HeaderChecks.verifyHeader(1, scratch, true);
            } catch (ExtractorException ignored) {
            }
            if (matched) {
                this.reader = new IdentHeaderReader();
            } else {
                scratch.setPosition(0);
                if (!SignatureStreamReader.hasSignature(scratch, SignatureStreamReader.SIGNATURE)) {
                    return false;
                }
                this.reader = new SignatureStreamReader();
            }
        }
        return true;
    }

    @Override
    public final int read2(StreamInput input, ExtractorReadResult readResult) throws IOException {
        // Fails unless init has stored an output.
        Preconditions.checkNotNull(this.output);
        // Detection runs only on the first call; afterwards the peek buffer position is reset so
        // reading restarts at the page start instead of after the peeked bytes.
        if (this.reader == null) {
            if (!detectFormat((ExtractorInput2) input)) {
                throw ExtractorException.createMalformed("Failed to determine bitstream type", null);
            }
            ((ExtractorInput2) input).peekBufferPosition = 0;
        }
        if (!this.initialized) {
            // Runs once per extractor: the reader gets its extractor and track outputs before
            // reset(true), so the reset sees both.
            SampleWriter track = this.output.slice(0, 1);
            this.output.reset();
            OggStreamReader reader = this.reader;
            reader.extractorOutput = this.output;
            reader.trackOutput = track;
            reader.reset(true);
            this.initialized = true;
        }
        OggStreamReader activeReader = this.reader;
        Preconditions.checkNotNull(activeReader.trackOutput);
        int flags = BitFlags.value;
        int state = activeReader.state;
        OggPacketReader streamReader = activeReader.packetReader;
        // State 0 reads packets until readHeaders reports that no further header is expected.
        if (state == 0) {
            while (true) {
                ExtractorInput2 extractorInput2 = (ExtractorInput2) input;
                // Input ended while headers were still expected, so the reader moves to state 3
                // and the call returns -1.
                if (!streamReader.readPacket(extractorInput2)) {
                    activeReader.state = 3;
                    break;
                }
                long inputPosition = extractorInput2.position;
                long payloadStart = activeReader.payloadStartPosition;
                // Records the length of the packet just read, measured from the last header end,
                // so state 2 can later treat it as already read.
                activeReader.lengthOfReadPacket = inputPosition - payloadStart;
                SetupData twoFactorHolder = activeReader.setupData;
                ByteCursor parsableByteArray = streamReader.payloadBuffer;
                // While this returns true, the packet was a header and the payload start moves
                // past it.
                if (activeReader.readHeaders(parsableByteArray, payloadStart, twoFactorHolder)) {
                    activeReader.payloadStartPosition = ((ExtractorInput2) input).position;
                } else {
                    SourceFormat format = (SourceFormat) activeReader.setupData.format;
                    activeReader.sampleRate = format.sampleRate;
                    // The format goes to the track only once, even if the reader is reset and the
                    // headers are parsed again.
                    if (!activeReader.formatSet) {
                        activeReader.trackOutput.setFormat(format);
                        activeReader.formatSet = true;
                    }
                    PresetSeeker presetSeeker = (PresetSeeker) activeReader.setupData.seeker;
                    if (presetSeeker != null) {
                        activeReader.seeker = presetSeeker;
                    } else {
                        long length = ((ExtractorInput2) input).length;
                        // A length of -1 means the input size is unknown, so the page-based seeker
                        // cannot be built and an indexed one is used instead.
                        if (length == -1) {
                            activeReader.seeker = new IndexedSeeker(11);
                        } else {
                            OggPage headerRef = streamReader.pageHeader;
                            boolean endOfStream = (headerRef.headerType & 4) != 0;
                            activeReader.seeker = new PageSeeker(activeReader, activeReader.payloadStartPosition, length, headerRef.headerSize + headerRef.bodySize, headerRef.granulePosition, endOfStream);
                        }
                    }
                    // Headers are done; returning 0 asks the caller to call again, and the next
                    // call starts sample reading in state 2.
                    activeReader.state = 2;
                    byte[] bArr = parsableByteArray.data;
                    // Grows the payload buffer to the largest possible page payload.
                    if (bArr.length != 65025) {
                        parsableByteArray.resetWithData(parsableByteArray.limit, Arrays.copyOf(bArr, Math.max(65025, parsableByteArray.limit)));
                        return 0;
                    }
                    return 0;
                }
            }
        } else {
            if (state == 1) {
                // State 1 skips the header bytes without parsing them; the position is truncated
                // to int for skipFully.
                int skipLength = (int) activeReader.payloadStartPosition;
                ((ExtractorInput2) input).skipFully(skipLength);
                activeReader.state = 2;
                return 0;
            }
            // State 3 falls through to return -1, and any state other than 0 to 3 throws.
            if (state != 2) {
                if (state != 3) {
                    throw new IllegalStateException();
                }
            } else {
                OggSeeker seeker = activeReader.seeker;
                ExtractorInput2 extractorInput = (ExtractorInput2) input;
                // A result of zero or more is a byte position the caller must move to, signalled
                // by returning 1.
                long seekPosition = seeker.read(extractorInput);
                if (seekPosition >= 0) {
                    readResult.position = seekPosition;
                    return 1;
                }
                // Results below -1 carry a granule as -(r + 2); for example r = -12 reports
                // granule 10 to onSeekEnd, while -1 carries nothing.
                if (seekPosition < -1) {
                    activeReader.onSeekEnd(-(seekPosition + 2));
                }
                // The seeker's seek map reaches the extractor output only once, on the first pass
                // through state 2.
                if (!activeReader.seekMapSet) {
                    AvailabilityProbe seekMap = activeReader.seeker.createSeekMap();
                    Preconditions.checkNotNull(seekMap);
                    activeReader.extractorOutput.setListener(seekMap);
                    activeReader.seekMapSet = true;
                }
                long readLength = activeReader.lengthOfReadPacket;
                // A packet left over from the header phase is handled first without reading
                // another; if none is pending and no packet can be read, the stream ends.
                if (readLength > 0 || streamReader.readPacket(extractorInput)) {
                    activeReader.lengthOfReadPacket = 0L;
                    ByteCursor payload = streamReader.payloadBuffer;
                    long granules = activeReader.preparePayload(payload);
                    if (granules >= 0) {
                        long currentGranule = activeReader.currentGranule;
                        // A sample is written only once the running granule count reaches the seek
                        // target; after that the target is -1, so later non-negative counts always
                        // pass.
                        if (currentGranule + granules >= activeReader.targetGranule) {
                            long sampleRate = activeReader.sampleRate;
                            // The timestamp uses the granule count before this packet is added: at
                            // 48000 granules and a sample rate of 48000 it is 1,000,000 µs.
                            long timeUs = (currentGranule * 1000000) / sampleRate;
                            activeReader.trackOutput.appendData(payload, payload.limit, 0);
                            activeReader.trackOutput.queueSample(timeUs, 1, payload.limit, 0, null);
                            activeReader.targetGranule = -1L;
                        }
                    }
                    activeReader.currentGranule += granules;
                    return 0;
                } else {
                    activeReader.state = 3;
                }
            }
        }
        return -1;
    }

    /**
     * Holds no resources, so releasing does nothing.
     */
    @Override
    public final void release() {
    }

    /**
     * Only ExtractorException turns into false; IOException still reaches the caller.
     */
    @Override
    public final boolean sniff(StreamInput input) throws IOException {
        try {
            return detectFormat((ExtractorInput2) input);
        } catch (ExtractorException ignored) {
            return false;
        }
    }

    /**
     * Does nothing until detection has created a reader.
     */
    @Override
    public final void seek(long position, long timeUs) {
        OggStreamReader oggReader = this.reader;
        if (oggReader != null) {
            OggPacketReader streamReader = oggReader.packetReader;
            OggPage pageHeader = streamReader.pageHeader;
            // Clears the current page and the partial packet so the next read starts on a fresh
            // page boundary.
            pageHeader.headerType = 0;
            pageHeader.granulePosition = 0;
            pageHeader.segmentCount = 0;
            pageHeader.headerSize = 0;
            pageHeader.bodySize = 0;
            streamReader.payloadBuffer.resetWithLimit(0);
            streamReader.segmentIndex = -1;
            streamReader.packetIncomplete = false;
            // Seeking to the start resets the reader and passes whether the seek map is still
            // unpublished.
            if (position == 0) {
                oggReader.reset(!oggReader.seekMapSet);
            } else if (oggReader.state != 0) {
                // Converts the time to a granule target, for example 500,000 µs at 48000 Hz gives
                // 24000; nothing happens while headers are still being read in state 0.
                long targetGranule = (oggReader.sampleRate * timeUs) / 1000000;
                oggReader.targetGranule = targetGranule;
                OggSeeker seeker = oggReader.seeker;
                int flags = BitFlags.value;
                seeker.startSeek(targetGranule);
                oggReader.state = 2;
            }
        }
    }

    /**
     * Must be called before read2.
     */
    @Override
    public final void init(ScheduleSource output) {
        this.output = output;
    }
}

/*
 * Rebuilds length-prefixed, optionally checksummed packets from chunks that arrive through
 * onResponse, and hands each complete packet to the handler. Each packet begins with a 3-byte
 * header whose length field says how many more bytes to collect into one growable buffer.
 * bytesRead carries progress across calls. waitingForResync is set at start, on cancel, on a 0xFF
 * filler byte and on a bad checksum; only a chunk with status bit 0 set clears it.
 */
package unnamed;

public final class PayloadReader implements RequestCallback {
    public final ByteCursor buffer;
    public final PayloadHandler handler;
    public boolean waitingForResync;
    public boolean hasCrc;
    public int bytesRead;
    public int packetLength;

    public PayloadReader(PayloadHandler handler) {
        this.handler = handler;
        this.buffer = new ByteCursor(32);
    }

    @Override
    public final void onResponse(int statusCode, ByteCursor data) {
        // Bit 0 means the chunk begins with a pointer byte that gives how far past it the next
        // packet starts.
        boolean hasPointer = (statusCode & 1) != 0;
        boolean isHeader = hasPointer;
        int limit = -1;

        if (isHeader) {
            int pointerField = data.readUnsignedByte();
            limit = pointerField + data.position;
        }

        if (waitingForResync) {
            if (!isHeader) return;
            waitingForResync = false;
            // The bytes before the pointed-to offset finish a packet that was being skipped, so
            // they are discarded.
            data.setPosition(limit);
            bytesRead = 0;
        }

        while (data.bytesLeft() > 0) {
            if (bytesRead < 3) {
                if (bytesRead == 0) {
                    int firstByte = data.readUnsignedByte();
                    // This is only a peek; stepping back keeps the byte for the header copy below.
                    data.setPosition(data.position - 1);
                    // 0xFF in place of a header: skip until the next unit start.
                    if (firstByte == 255) {
                        waitingForResync = true;
                        return;
                    }
                }

                int bytesToRead = Math.min(data.bytesLeft(), 3 - bytesRead);
                byte[] buf = buffer.data;
                data.readBytes(bytesRead, bytesToRead, buf);
                bytesRead += bytesToRead;

                if (bytesRead == 3) {
                    buffer.setPosition(0);
                    buffer.setLimit(3);
                    buffer.skipBytes(1);
                    int byte1 = buffer.readUnsignedByte();
                    int byte2 = buffer.readUnsignedByte();
                    hasCrc = (byte1 & 128) != 0;
                    // The length is the low 12 bits of bytes 1 and 2, plus the 3 header bytes. For
                    // example, 0xB0 then 0x0D gives hasCrc true and a length of 13 + 3 = 16.
                    packetLength = ((byte1 & 15) << 8 | byte2) + 3;

                    byte[] configBuf = buffer.data;
                    int requiredSize = packetLength;
                    if (configBuf.length < requiredSize) {
                        // Grows to at least the packet size, or to double the current size if that
                        // is larger, capped at 4098, the largest value a 12-bit length plus 3 can
                        // reach.
                        buffer.ensureCapacity(Math.min(4098, Math.max(requiredSize, configBuf.length * 2)));
                    }
                }
            } else {
                int bytesToCopy = Math.min(data.bytesLeft(), packetLength - bytesRead);
                byte[] buf = buffer.data;
                data.readBytes(bytesRead, bytesToCopy, buf);
                bytesRead += bytesToCopy;

                if (bytesRead == packetLength) {
                    if (hasCrc) {
                        byte[] otherBuf = buffer.data;
                        int endPos = packetLength;
                        // The checksum over the whole packet must come out as zero.
                        int crcResult = Util2.crc32(0, endPos, -1, otherBuf);
                        if (crcResult != 0) {
                            waitingForResync = true;
                            return;
                        }
                        // The handler does not see the trailing 4 checksum bytes; the 16-byte
                        // example yields a 12-byte payload.
                        buffer.setLimit(packetLength - 4);
                    } else {
                        buffer.setLimit(packetLength);
                    }
                    buffer.setPosition(0);
                    handler.consume(buffer);
                    bytesRead = 0;
                }
            }
        }
    }

    @Override
    public final void onRequestSent(TimestampCorrector cb, ScheduleSource schedule, DataSpecHolder context) {
        handler.init(cb, schedule, context);
        // A fresh reader ignores data until a chunk with a pointer byte marks a packet start.
        waitingForResync = true;
    }

    @Override
    public final void onCancel() {
        waitingForResync = true;
    }
}

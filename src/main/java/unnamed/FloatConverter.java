/*
 * Converts packed integer PCM samples into 32-bit float samples. adjustFormat accepts four integer
 * layouts, or encoding 4 itself, and reports encoding 4 as the output. queueInput then reads each
 * input sample by its byte layout, widens it to a left-aligned 32-bit int and hands it to
 * putFloat, which scales it and writes it into the output buffer. The input buffer is fully
 * consumed on each call.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class FloatConverter extends BufferTransformer {
    public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    // Scales a 32-bit signed sample to [-1, 1) and writes it as float bits, mapping NaN to 0.
    public static void putFloat(int i, ByteBuffer outputBuffer) {
        // The factor is 1/2^31, so 0x40000000 becomes 0.5 and Integer.MIN_VALUE becomes -1.0.
        float value = (float) (i * 4.656612875245797e-10);
        int iFloatToIntBits = Float.floatToIntBits(value);
        outputBuffer.putInt(iFloatToIntBits == NAN_BITS ? Float.floatToIntBits(0.0f) : iFloatToIntBits);
    }

    @Override
    public final AudioFormat adjustFormat(AudioFormat audioFormat) throws UnsupportedFormatException {
        int i = audioFormat.encoding;
        if (i == 21 || i == 1342177280 || i == 22 || i == 1610612736 || i == 4) {
            // Input that is already encoding 4 returns the shared AudioFormat.NOT_SET. Any other input
            // keeps its sample rate and channel count and gets encoding 4.
            return i != 4 ? new AudioFormat(audioFormat.sampleRate, audioFormat.channelCount, 4) : AudioFormat.NOT_SET;
        }
        throw new UnsupportedFormatException(audioFormat);
    }

    @Override
    public final void queueInput(ByteBuffer buffer) {
        int iPosition = buffer.position();
        int iLimit = buffer.limit();
        int length = iLimit - iPosition;
        int encoding = inputFormat.encoding;
        // Encoding 21 is 3-byte little-endian, 22 is 4-byte little-endian, 1342177280 is 3-byte
        // big-endian and 1610612736 is 4-byte big-endian. Any other value, encoding 4 included,
        // throws.
        if (encoding != 21) {
            if (encoding != 22) {
                if (encoding != 1342177280) {
                    if (encoding != 1610612736) {
                        throw new IllegalStateException();
                    }
                    ByteBuffer output = allocateBuffer(length);
                    for (int pos = iPosition; pos < iLimit; pos += 4) {
                        putFloat((buffer.get(pos + 3) & 255) | ((buffer.get(pos + 2) & 255) << 8) | ((buffer.get(pos + 1) & 255) << 16) | ((buffer.get(pos) & 255) << 24), output);
                    }
                    output.flip();
                } else {
                    // Three-byte samples put their top byte in bits 24 to 31 and leave the low 8
                    // bits zero, so they use the full int range. For example, 6 input bytes give 2
                    // samples and 8 output bytes.
                    ByteBuffer output = allocateBuffer((length / 3) * 4);
                    for (int pos = iPosition; pos < iLimit; pos += 3) {
                        putFloat(((buffer.get(pos + 2) & 255) << 8) | ((buffer.get(pos + 1) & 255) << 16) | ((buffer.get(pos) & 255) << 24), output);
                    }
                    output.flip();
                }
            } else {
                ByteBuffer output = allocateBuffer(length);
                for (int pos = iPosition; pos < iLimit; pos += 4) {
                    putFloat((buffer.get(pos) & 255) | ((buffer.get(pos + 1) & 255) << 8) | ((buffer.get(pos + 2) & 255) << 16) | ((buffer.get(pos + 3) & 255) << 24), output);
                }
                output.flip();
            }
        } else {
            ByteBuffer output = allocateBuffer((length / 3) * 4);
            for (int pos = iPosition; pos < iLimit; pos += 3) {
                putFloat(((buffer.get(pos + 2) & 255) << 24) | ((buffer.get(pos + 1) & 255) << 16) | ((buffer.get(pos) & 255) << 8), output);
            }
            output.flip();
        }
        ((Buffer) buffer).position(buffer.limit());
    }
}

// Stand-in for media3's BaseAudioProcessor (library insides merged into FloatConverter, PcmEncodingConverter); plain.
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BufferTransformer {
    /** The input format, as set by configure. */
    public AudioFormat inputFormat = AudioFormat.NOT_SET;
    public ByteBuffer outputBuffer = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    public final AudioFormat configure(AudioFormat inputFormat) throws UnsupportedFormatException {
        this.inputFormat = inputFormat;
        return adjustFormat(inputFormat);
    }

    /** The output format for the input format; by default no format is handled. */
    public AudioFormat adjustFormat(AudioFormat audioFormat) throws UnsupportedFormatException {
        throw new UnsupportedFormatException(audioFormat);
    }

    public abstract void queueInput(ByteBuffer buffer);

    /** A cleared output buffer of at least the given size, which becomes the output. */
    public final ByteBuffer allocateBuffer(int size) {
        if (this.outputBuffer.capacity() < size) {
            this.outputBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            this.outputBuffer.clear();
        }
        return this.outputBuffer;
    }
}

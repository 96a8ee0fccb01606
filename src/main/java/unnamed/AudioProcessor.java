/*
 * Contract for an audio stage: it is configured with an input format, fed through queueInput, and
 * read through getOutput.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioProcessor {

    /**
     * A shared, zero-capacity direct buffer in native byte order.
     */
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    ByteBuffer getOutput();

    AudioFormat configure(AudioFormat inputAudioFormat) throws UnsupportedFormatException;

    void queueInput(ByteBuffer inputBuffer);


    void queueEndOfStream();


    boolean isEnded();

    default long getDurationAfterSkipping(long j) {
        return j;
    }

    void flush();

    boolean isActive();

    void reset();

}

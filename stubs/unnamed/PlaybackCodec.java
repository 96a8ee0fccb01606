// Stand-in for media3's MediaCodecAdapter (library insides merged into CodecAdapter, CodecGlProgram); plain: the calls do nothing unless an adapter overrides them.
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface PlaybackCodec {
    /** queueSecureInputBuffer. */
    default void a(int index, MediaCodec.CryptoInfo info, long presentationTimeUs, int flags) {
    }

    /** queueInputBuffer. */
    default void b(int index, int size, long presentationTimeUs, int flags) {
    }

    /** releaseOutputBuffer without rendering. */
    default void c(int index) {
    }

    /** detachOutputSurface. */
    default void d() {
    }

    /** releaseOutputBuffer at a render time. */
    default void e(int index, long renderTimeNs) {
    }

    /** dequeueInputBufferIndex: -1 when none. */
    default int f() {
        return -1;
    }

    default void flush() {
    }

    /** setOnFrameRenderedListener. */
    default void g(OnFrameRenderedListener listener, Handler handler) {
    }

    default MediaFormat getOutputFormat() {
        return null;
    }

    /** dequeueOutputBufferIndex: -1 when none. */
    default int h(MediaCodec.BufferInfo bufferInfo) {
        return -1;
    }

    /** setVideoScalingMode. */
    default void i(int mode) {
    }

    /** registerOnBufferAvailableListener: false when not supported. */
    default boolean j(OnBufferAvailableListener listener) {
        return false;
    }

    /** getInputBuffer. */
    default ByteBuffer k(int index) {
        return null;
    }

    /** setOutputSurface. */
    default void l(Surface surface) {
    }

    /** getOutputBuffer. */
    default ByteBuffer m(int index) {
        return null;
    }

    default void release() {
    }

    default void setParameters(Bundle bundle) {
    }

    interface OnFrameRenderedListener {
        void onFrameRendered(PlaybackCodec codec, long presentationTimeUs, long nanoTime);
    }

    interface OnBufferAvailableListener {
    }
}

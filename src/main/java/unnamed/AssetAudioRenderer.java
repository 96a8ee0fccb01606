/*
 * Feeds decoded audio into a sample consumer. initDecoder builds a decoder from the factory held
 * by the messenger, and feedInput copies one decoder output buffer at a time into a consumer input
 * buffer. shouldDropSample shifts timestamps by the stream offset and discards samples that fall
 * before zero. The inputEnded flag carries a filled but unqueued buffer across calls.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class AssetAudioRenderer extends BaseAssetRenderer {
    public boolean inputEnded;
    public final SecureMessenger loaderHolder;

    public AssetAudioRenderer(SecureMessenger secureMessenger, BufferAllocator bufferAllocator, EventDispatcher eventDispatcher) {
        super(1, bufferAllocator, eventDispatcher);
        this.loaderHolder = secureMessenger;
    }

    @Override
    public final boolean feedInput() throws RenderException {
        SampleBuffer inputBuffer = this.sampleConsumer.dequeueInputBuffer();
        if (inputBuffer == null) {
            return false;
        }
        // A buffer filled on an earlier call whose queueing failed is not refilled here; the code
        // only tries to queue it again.
        if (!this.inputEnded) {
            if (this.decoder.isEnded()) {
                ByteBuffer byteBuffer = inputBuffer.data;
                byteBuffer.getClass();
                ((Buffer) byteBuffer).limit(0);
                inputBuffer.addFlag(4);
                this.inputStreamEnded = this.sampleConsumer.queueInputBuffer();
                return false;
            }
            ByteBuffer output = this.decoder.getOutputBuffer();
            if (output == null) {
                return false;
            }
            inputBuffer.ensureCapacity(output.limit());
            inputBuffer.data.put(output);
            ((Buffer) inputBuffer.data).flip();
            CodecWrapper codec = this.decoder;
            MediaCodec.BufferInfo bufferInfo = null;
            if (codec.hasOutputBuffer(false)) {
                bufferInfo = codec.bufferInfo;
            }
            bufferInfo.getClass();
            inputBuffer.timeUs = bufferInfo.presentationTimeUs;
            inputBuffer.flags = bufferInfo.flags;
            this.decoder.releaseOutputBuffer();
            // Marks the buffer as filled, so a failed queue below leaves it pending instead of
            // draining another decoder output on the next call.
            this.inputEnded = true;
        }
        if (!this.sampleConsumer.queueInputBuffer()) {
            return false;
        }
        this.inputEnded = false;
        return true;
    }

    @Override
    public final void initDecoder(SourceFormat sourceFormat) {
        SecureMessenger secureMessenger = this.loaderHolder;
        CodecFactory codecFactory = (CodecFactory) secureMessenger.secondary;
        codecFactory.getClass();
        CodecWrapper codec = codecFactory.createDecoder(FormatConverter.toMediaFormat(sourceFormat), sourceFormat, null, false);
        // Stores the decoder's format in the messenger's tertiary slot before the decoder is
        // installed on this renderer.
        secureMessenger.tertiary = codec.getFormat();
        this.decoder = codec;
    }

    @Override
    public final boolean shouldDropSample(SampleBuffer sample) {
        if (sample.hasFlag(4)) {
            return false;
        }
        long timeUs = sample.timeUs - this.streamOffsetUs;
        sample.timeUs = timeUs;
        // Example: timeUs 1000 with streamOffsetUs 1500 becomes -500, so the sample is cleared and
        // dropped; with no decoder yet, only the shift happens.
        if (this.decoder != null && timeUs < 0) {
            sample.clear();
            return true;
        }
        return false;
    }

    @Override
    public final String getName() {
        return "ExoAssetLoaderAudioRenderer";
    }
}

/*
 * Pool-based decoder that queues timestamped samples and hands out decoded output once playback
 * reaches them. A caller first dequeues one of ten input buffers, fills it, and queues it. The
 * caller then polls `dequeueOutputBuffer`, which decodes queued samples up to the playback
 * position through the subclass hooks and fills one of two output buffers. `flush` returns every
 * input buffer to the pool and resets the counters.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class FrameDecoder implements SampleDecoder {
    /**
     * The single input handed out and not yet queued, or null. Only one can be outstanding at a
     * time.
     */
    public SampleBuffer dequeuedInputBuffer;
    public final ArrayDeque availableInputBuffers;
    public final ArrayDeque availableOutputBuffers;
    public final ArrayDeque queuedInputBuffers;
    /**
     * Holds -9223372036854775807 when no start time is set, which disables the early-sample drop
     * in `queueInputBuffer`.
     */
    public long outputStartTimeUs;
    public long playbackPositionUs;
    /**
     * Source of input sequence numbers, counting 0, 1, 2 and so on in queue order, and reset to 0
     * by `flush`.
     */
    public long queuedInputCount;

    public FrameDecoder() {
        ArrayDeque arrayDeque = new ArrayDeque();
        this.availableInputBuffers = arrayDeque;
        for (int i = 0; i < 10; i++) {
            arrayDeque.add(new SampleBuffer(1));
        }
        this.availableOutputBuffers = new ArrayDeque();
        for (int i = 0; i < 2; i++) {
            // Each output buffer is tied to this decoder through a `FollowListCallback` of kind 2
            // stored as its owner.
            FollowListCallback callback = new FollowListCallback(this, 2);
            DecodedBuffer outputBuffer = new DecodedBuffer();
            outputBuffer.owner = callback;
            this.availableOutputBuffers.add(outputBuffer);
        }
        this.queuedInputBuffers = new ArrayDeque();
        this.outputStartTimeUs = -9223372036854775807L;
    }

    @Override // unnamed.SampleDecoder
    public final void setOutputStartTimeUs(long timeUs) {
        this.outputStartTimeUs = timeUs;
    }

    @Override // unnamed.SampleDecoder
    public final void setPlaybackPositionUs(long timeUs) {
        this.playbackPositionUs = timeUs;
    }

    @Override // unnamed.SampleDecoder
    public final Object dequeueInputBuffer() {
        SampleBuffer sampleBuffer;
        boolean noPending = this.dequeuedInputBuffer == null;
        // Dequeueing requires that no earlier input is still outstanding.
        StateChecks.checkState(noPending);
        ArrayDeque arrayDeque = this.availableInputBuffers;
        // With all ten inputs in use, this returns null and leaves nothing outstanding.
        if (arrayDeque.isEmpty()) {
            sampleBuffer = null;
        } else {
            sampleBuffer = (SampleBuffer) arrayDeque.pollFirst();
            this.dequeuedInputBuffer = sampleBuffer;
        }
        return sampleBuffer;
    }

    @Override // unnamed.SampleDecoder
    public final void queueInputBuffer(DecoderBuffer buffer) {
        // Only the buffer most recently returned by `dequeueInputBuffer` may be queued.
        StateChecks.checkArgument(buffer == this.dequeuedInputBuffer);
        SampleBuffer sampleBuffer = (SampleBuffer) buffer;
        long timeUs = sampleBuffer.timeUs;
        // Samples stamped `Long.MIN_VALUE` skip the start-time check and are always queued.
        // Example: with a start time of 1,000,000 a sample at 500,000 is recycled and gets no
        // sequence number.
        if (timeUs != Long.MIN_VALUE) {
            long startTimeUs = this.outputStartTimeUs;
            // Samples before the output start time are recycled without being decoded.
            if (startTimeUs != -9223372036854775807L && timeUs < startTimeUs) {
                sampleBuffer.clear();
                this.availableInputBuffers.add(sampleBuffer);
                this.dequeuedInputBuffer = null;
                return;
            }
        }
        sampleBuffer.sequenceNumber = this.queuedInputCount;
        this.queuedInputCount = 1 + this.queuedInputCount;
        this.queuedInputBuffers.add(sampleBuffer);
        this.dequeuedInputBuffer = null;
    }

    public abstract TaggedHandler createOutputBuffer();

    @Override // unnamed.SampleDecoder
    public void flush() {
        // `outputStartTimeUs` survives a flush, and the output buffers are not touched here.
        this.queuedInputCount = 0L;
        this.playbackPositionUs = 0L;
        while (true) {
            ArrayDeque arrayDeque = this.queuedInputBuffers;
            boolean isEmpty = arrayDeque.isEmpty();
            ArrayDeque arrayDeque2 = this.availableInputBuffers;
            if (!isEmpty) {
                SampleBuffer inputBuffer = (SampleBuffer) arrayDeque.poll();
                int sdkInt = v04.a;
                inputBuffer.clear();
                arrayDeque2.add(inputBuffer);
            } else {
                SampleBuffer sampleBuffer = this.dequeuedInputBuffer;
                if (sampleBuffer != null) {
                    sampleBuffer.clear();
                    arrayDeque2.add(sampleBuffer);
                    this.dequeuedInputBuffer = null;
                    return;
                }
                return;
            }
        }
    }

    public abstract void decode(SampleBuffer sampleBuffer);

    @Override // unnamed.SampleDecoder
    public DecodedBuffer dequeueOutputBuffer() {
        ArrayDeque arrayDeque = this.availableOutputBuffers;
        // Without a free output buffer nothing is decoded, even if inputs are waiting.
        if (arrayDeque.isEmpty()) {
            return null;
        }
        while (true) {
            ArrayDeque arrayDeque2 = this.queuedInputBuffers;
            if (arrayDeque2.isEmpty()) {
                return null;
            }
            SampleBuffer sampleBuffer = (SampleBuffer) arrayDeque2.peek();
            int sdkInt = v04.a;
            // Decoding stops at the first sample later than the playback position. Example:
            // position 2,000,000 and head at 2,500,000 returns null and leaves the sample queued.
            if (sampleBuffer.timeUs > this.playbackPositionUs) {
                return null;
            }
            SampleBuffer sampleBuffer2 = (SampleBuffer) arrayDeque2.poll();
            // A sample with flag 4 is not decoded; it yields an output buffer carrying the same
            // flag, and the input returns to the pool.
            boolean hasFlag = sampleBuffer2.hasFlag(4);
            ArrayDeque arrayDeque3 = this.availableInputBuffers;
            if (hasFlag) {
                DecodedBuffer outputBuffer = (DecodedBuffer) arrayDeque.pollFirst();
                outputBuffer.setFlag(4);
                sampleBuffer2.clear();
                arrayDeque3.add(sampleBuffer2);
                return outputBuffer;
            }
            decode(sampleBuffer2);
            // After `decode`, output is produced only if `isOutputReady`, and both its time fields
            // take the sample's time. Otherwise the input is recycled and the loop moves on to the
            // next queued sample.
            if (isOutputReady()) {
                TaggedHandler createOutputBuffer = createOutputBuffer();
                DecodedBuffer outputBuffer2 = (DecodedBuffer) arrayDeque.pollFirst();
                long timeUs = sampleBuffer2.timeUs;
                outputBuffer2.timeUs = timeUs;
                outputBuffer2.frame = createOutputBuffer;
                outputBuffer2.startTimeUs = timeUs;
                sampleBuffer2.clear();
                arrayDeque3.add(sampleBuffer2);
                return outputBuffer2;
            }
            sampleBuffer2.clear();
            arrayDeque3.add(sampleBuffer2);
        }
    }

    public abstract boolean isOutputReady();

    @Override // unnamed.SampleDecoder
    public void release() {
    }
}

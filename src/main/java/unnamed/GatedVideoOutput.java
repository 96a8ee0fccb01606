/*
 * Wraps another w53 and passes the surface, mode, codec, timestamp and bitmap calls to it, while
 * keeping count of finished work on a shared FrameGate. release, handleRelease and the flagged
 * path of isReady decrement the gate's pendingCount. Before the last frame (frameIndex below
 * config.frameCount - 1), they post an UploadStarter to the gate's handler. release and isReady
 * post only when pendingCount has reached zero.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.Surface;
import com.google.android.gms.common.internal.Preconditions;

public final class GatedVideoOutput implements w53 {
    public final w53 delegate;
    public final FrameGate owner;
    public final int role;
    public long timestamp;

    public GatedVideoOutput(FrameGate frameGate, w53 videoSink, int role) {
        this.owner = frameGate;
        this.delegate = videoSink;
        this.role = role;
    }

    /**
     * Unlike release, this posts for every frame before the last one without waiting for
     * pendingCount to reach zero, and it never releases the delegate.
     */
    public static void handleRelease(GatedVideoOutput gatedVideoOutput) {
        FrameGate frameGate = gatedVideoOutput.owner;
        frameGate.pendingCount.decrementAndGet();
        if (frameGate.frameIndex >= frameGate.config.frameCount - 1) {
            return;
        }
        frameGate.handler.post(new UploadStarter(gatedVideoOutput, 15));
    }

    @Override
    public final Surface getSurface() {
        return this.delegate.getSurface();
    }

    @Override
    public final int getMode() {
        return this.delegate.getMode();
    }

    @Override
    public final int drawBitmap(Bitmap bitmap, DrawParams drawParams) {
        w53 videoSink = this.delegate;
        float scale = drawParams.scale;
        long timestamp = drawParams.timestamp;
        // A new DrawParams is built from the same timestamp and scale instead of passing the
        // caller's object on.
        return videoSink.drawBitmap(bitmap, new DrawParams(timestamp, scale));
    }

    @Override
    public final nh0 getCodec() {
        return this.delegate.getCodec();
    }

    @Override
    public final void release() {
        FrameGate frameGate = this.owner;
        frameGate.pendingCount.decrementAndGet();
        // On the last frame the delegate itself is released instead of scheduling more work.
        if (frameGate.frameIndex == frameGate.config.frameCount - 1) {
            this.delegate.release();
        } else {
            if (frameGate.pendingCount.get() != 0) {
                return;
            }
            frameGate.handler.post(new UploadStarter(this, 15));
        }
    }

    @Override
    public final boolean isReady() {
        nh0 buffer = this.delegate.getCodec();
        Preconditions.checkNotNull(buffer);
        FrameGate frameGate = this.owner;
        if (!buffer.g(4)) {
            w53 videoSink = this.delegate;
            // checkState throws IllegalStateException when the delegate is not ready, so every
            // path of this method that completes returns true.
            Preconditions.checkState(videoSink.isReady());
            return true;
        }
        frameGate.pendingCount.decrementAndGet();
        if (frameGate.frameIndex >= frameGate.config.frameCount - 1) {
            w53 videoSink2 = this.delegate;
            Preconditions.checkState(videoSink2.isReady());
            return true;
        }
        int role = this.role;
        // For role 1 with requireCompletion the delegate must be ready; for every other role the
        // codec is reset through s() and its m is zeroed.
        if (role == 1 && frameGate.requireCompletion) {
            w53 videoSink3 = this.delegate;
            Preconditions.checkState(videoSink3.isReady());
        } else {
            buffer.s();
            buffer.m = 0L;
        }
        if (frameGate.pendingCount.get() == 0) {
            frameGate.handler.post(new UploadStarter(this, 15));
        }
        return true;
    }

    @Override
    public final boolean setTimestamp(long timeUs) {
        w53 videoSink = this.delegate;
        return videoSink.setTimestamp(timeUs);
    }
}

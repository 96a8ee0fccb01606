/*
 * setOutputSurface fills two listener pairs by message type. Each callback then reads the fields
 * into locals and invokes the player-supplied listener before the directly set one, skipping
 * nulls.
 */
package unnamed;

import android.media.MediaFormat;

/**
 * Forwards video frame and camera motion callbacks both to the listeners
 * set directly (message types 7 and 8) and to the ones taken from an
 * attached {@link VideoPlayer} (message type 10000).
 */
public final class FrameListenerRouter
        implements MediaFormatListener, CameraMotionListener, OutputSurfaceHandler {
    /**
     * Set by message type 7; a null message clears it.
     */
    public MediaFormatListener videoFrameListener;
    public CameraMotionListener cameraMotionListener;
    /**
     * Taken from the attached player and replaced together with pendingCameraMotionListener
     * whenever a type 10000 message arrives.
     */
    public MediaFormatListener pendingVideoFrameListener;
    public CameraMotionListener pendingCameraMotionListener;

    @Override
    public final void onCameraMotion(long timestampUs, float[] rotationMatrix) {
        // Each field is copied to a local before the null check, so the reference that was checked
        // is the one invoked.
        CameraMotionListener pendingCameraMotionListener = this.pendingCameraMotionListener;
        if (pendingCameraMotionListener != null) pendingCameraMotionListener.onCameraMotion(timestampUs, rotationMatrix);
        CameraMotionListener cameraMotionListener = this.cameraMotionListener;
        if (cameraMotionListener != null) cameraMotionListener.onCameraMotion(timestampUs, rotationMatrix);
    }

    @Override
    public final void onCameraMotionReset() {
        CameraMotionListener pendingCameraMotionListener = this.pendingCameraMotionListener;
        if (pendingCameraMotionListener != null) pendingCameraMotionListener.onCameraMotionReset();
        CameraMotionListener cameraMotionListener = this.cameraMotionListener;
        if (cameraMotionListener != null) cameraMotionListener.onCameraMotionReset();
    }

    @Override
    public final void setOutputSurface(int messageType, Object message) {
        // Message types other than 7, 8 and 10000 are ignored; a message of the wrong class for
        // its type fails with ClassCastException.
        if (messageType == 7) {
            videoFrameListener = (MediaFormatListener) message;
        } else if (messageType == 8) {
            cameraMotionListener = (CameraMotionListener) message;
        } else if (messageType == 10000) {
            VideoPlayer player = (VideoPlayer) message;
            // A null player detaches both player listeners at once.
            if (player == null) {
                pendingVideoFrameListener = null;
                pendingCameraMotionListener = null;
            } else {
                pendingVideoFrameListener = player.getVideoFrameMetadataListener();
                pendingCameraMotionListener = player.getCameraMotionListener();
            }
        }
    }

    @Override
    public final void onFormatChanged(long timestampUs, long releaseTimeNs, SourceFormat newFormat, MediaFormat mediaFormat) {
        // Same order as the camera motion callbacks: the player listener first, then the directly
        // set one.
        MediaFormatListener pendingVideoFrameListener = this.pendingVideoFrameListener;
        if (pendingVideoFrameListener != null) pendingVideoFrameListener.onFormatChanged(timestampUs, releaseTimeNs, newFormat, mediaFormat);
        MediaFormatListener videoFrameListener = this.videoFrameListener;
        if (videoFrameListener != null) videoFrameListener.onFormatChanged(timestampUs, releaseTimeNs, newFormat, mediaFormat);
    }
}

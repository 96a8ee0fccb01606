// Stand-in for media3's VideoDecoderOutputBufferRenderer (library insides merged into VideoSurfaceView); plain.
package unnamed;

public interface VideoOutput {
    void setOutputBuffer(OutputBuffer outputBuffer);
}

// Stand-in for media3's VideoDecoderOutputBuffer (library insides merged into VideoSurfaceView); plain.
package unnamed;

public class OutputBuffer {
    public void release() {
    }
}

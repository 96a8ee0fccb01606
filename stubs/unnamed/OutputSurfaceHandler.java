// Stand-in for media3's PlayerMessage.Target (library insides merged into FrameListenerRouter); plain interface, the method as FrameListenerRouter names it.
package unnamed;

public interface OutputSurfaceHandler {
    void setOutputSurface(int messageType, Object message);
}

// Stand-in for media3's VideoFrameProcessingException (library insides merged into DispatchRunnable and TaskDispatchRunnable); plain.
package unnamed;

public class FrameData extends Exception {
    public FrameData(Throwable cause) {
        super(cause);
    }

    public static FrameData from(Exception exception) {
        return exception instanceof FrameData ? (FrameData) exception : new FrameData(exception);
    }
}

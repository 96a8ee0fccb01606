// Stand-in for gRPC OkHttp's AsyncSink (library insides merged into BaseTask opcode 0); plain: its sink and error handler.
package unnamed;

public class SinkWriter {
    public Object sink;
    public ErrorHandler errorHandler;

    /** The transport's exception handler. */
    public interface ErrorHandler {
        void handleError(Exception e);
    }
}

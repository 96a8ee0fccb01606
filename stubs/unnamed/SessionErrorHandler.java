// Stand-in for gRPC's ClientStreamListener closed callback (library insides merged into DispatchRunnable5); plain.
package unnamed;

public interface SessionErrorHandler {
    void handle(ErrorInfo status, SessionConfig progress, ErrorInfo2 trailers);
}

// Stand-in for gRPC's StatusRuntimeException (library insides merged into MultiDispatchAdapter); plain.
package unnamed;

public class ErrorInfoHolder extends RuntimeException {
    public final ErrorInfo info;

    public ErrorInfoHolder(ErrorInfo info) {
        super(info.description, info.cause);
        this.info = info;
    }
}

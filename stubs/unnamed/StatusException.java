// Stand-in for gRPC's StatusRuntimeException (library insides merged into MessageActionController); plain.
package unnamed;

public class StatusException extends RuntimeException {
    public final ErrorInfo status;

    public StatusException(ErrorInfo status) {
        super(status.getDescription(), status.getCause());
        this.status = status;
    }
}

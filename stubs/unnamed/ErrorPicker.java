// Stand-in for gRPC's error subchannel picker (library insides merged into DispatchTask kind 3); plain: holds the status.
package unnamed;

public class ErrorPicker {
    public final ErrorInfo error;

    public ErrorPicker(ErrorInfo error) {
        this.error = error;
    }
}

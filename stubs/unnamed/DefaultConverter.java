// Stand-in for gRPC GracefulSwitchLoadBalancer's buffering picker (library insides merged into DelegatingBalancer); plain: picks nothing yet.
package unnamed;

public class DefaultConverter extends RequestConverter {
    public final int kind;

    public DefaultConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public PickerResults convert(PickerInput input) {
        return PickerResults.NO_RESULT;
    }
}

// Stand-in for gRPC's LoadBalancer.PickResult (library insides merged into RequestConverter, ResultPicker); plain.
package unnamed;

public final class PickerResults {
    /** No subchannel picked, status OK. */
    public static final PickerResults NO_RESULT = new PickerResults(null, null, ErrorInfo.OK, false);

    public final Object subchannel;
    public final Object tracerFactory;
    public final ErrorInfo status;
    public final boolean drop;

    public PickerResults(Object subchannel, Object tracerFactory, ErrorInfo status, boolean drop) {
        this.subchannel = subchannel;
        this.tracerFactory = tracerFactory;
        this.status = status;
        this.drop = drop;
    }

    /** A pick of the given subchannel. */
    public static PickerResults withSubchannel(Object subchannel, Object tracerFactory) {
        return new PickerResults(subchannel, tracerFactory, ErrorInfo.OK, false);
    }

    /** A pick that failed with the given (not OK) status. */
    public static PickerResults withError(ErrorInfo error) {
        return new PickerResults(null, null, error, false);
    }
}

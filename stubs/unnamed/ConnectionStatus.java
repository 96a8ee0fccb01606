// Stand-in for Play services' RootTelemetryConfiguration (library insides merged into CompositeCallback, ConnectionConfig); plain: holds its values.
package unnamed;

public class ConnectionStatus {
    public final int version;
    public final int batchPeriodMillis;
    public final int maxMethodInvocations;
    public final boolean methodInvocationTelemetryEnabled;
    public final boolean methodTimingTelemetryEnabled;

    public ConnectionStatus(int version, int batchPeriodMillis, int maxMethodInvocations,
                            boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled) {
        this.version = version;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxMethodInvocations = maxMethodInvocations;
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
    }
}

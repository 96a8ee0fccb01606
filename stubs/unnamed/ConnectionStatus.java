// Stand-in for Play services' RootTelemetryConfiguration (library insides merged into CompositeCallback, ConnectionConfig); plain: holds its values.
package unnamed;

/**
 * No CREATOR is declared, so unlike the Play services class it cannot be read back from a parcel.
 */
public class ConnectionStatus extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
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

    /** Written as Play services writes its RootTelemetryConfiguration, fields 1 to 5. */
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        int header = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, version);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(parcel, 2, methodInvocationTelemetryEnabled);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(parcel, 3, methodTimingTelemetryEnabled);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 4, batchPeriodMillis);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 5, maxMethodInvocations);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}

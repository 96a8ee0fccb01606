/*
 * Holds a connection configuration and writes it to a Parcel as a safe-parcelable block of six
 * numbered fields. The CREATOR handles the reading side, so its field ids must stay in step with
 * the ids used in writeToParcel.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionConfig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionConfig> CREATOR = new ParcelableCreator(19);
    public final int flags;
    public final boolean verified;
    public final int[] scopes;
    public final boolean enabled;
    public final int[] allowedIds;
    public final ConnectionStatus connectionStatus;

    public ConnectionConfig(ConnectionStatus connectionStatus, boolean enabled, boolean verified, int[] allowedIds, int flags, int[] scopes) {
        this.connectionStatus = connectionStatus;
        this.enabled = enabled;
        this.verified = verified;
        this.allowedIds = allowedIds;
        this.flags = flags;
        this.scopes = scopes;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is passed to endObjectHeader at the end, so the two calls
        // must enclose every field write.
        int headerStart = DefaultExecutor.beginObjectHeader(20293, parcel);
        DefaultExecutor.writeParcelable(parcel, 1, this.connectionStatus, flags, false);
        // Each scalar field gets a header with its id and a size of 4 before the int itself is
        // written. Booleans go out as the int 1 or 0.
        DefaultExecutor.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        DefaultExecutor.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.verified ? 1 : 0);
        // Arrays use their own helper with no separate header here. The false argument is passed
        // the same way for both arrays.
        DefaultExecutor.writeIntArray(parcel, 4, this.allowedIds, false);
        DefaultExecutor.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.flags);
        DefaultExecutor.writeIntArray(parcel, 6, this.scopes, false);
        DefaultExecutor.endObjectHeader(headerStart, parcel);
    }
}

/*
 * Safe-parcelable value holding an int code, two flags and a long timestamp, written as four
 * numbered fields inside one object header.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SafeParcelRecord> CREATOR = new ParcelableCreator(5);
    public final int code;
    public final boolean enabled;
    public final boolean active;
    public final long timestamp;

    /**
     * The constructor takes timestamp first, but the parcel writes code as field 1 and timestamp
     * as field 3.
     */
    public SafeParcelRecord(long timestamp, int code, boolean enabled, boolean active) {
        this.code = code;
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.active = active;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = DefaultExecutor.beginObjectHeader(20293, parcel);
        // Each header gives the field id and its byte size: 4 for the int and for both booleans
        // (written as 1 or 0), and 8 for the long.
        DefaultExecutor.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        DefaultExecutor.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        DefaultExecutor.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.timestamp);
        DefaultExecutor.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.active ? 1 : 0);
        DefaultExecutor.finishObjectHeader(start, parcel);
    }
}

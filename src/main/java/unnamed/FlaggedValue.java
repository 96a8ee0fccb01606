/*
 * Holds an enabled flag and a token for parceling. Equality and hashing both use the two fields,
 * so instances with equal flags and equal tokens are interchangeable as map keys or set members.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FlaggedValue extends a2 {
    public static final Parcelable.Creator<FlaggedValue> CREATOR = new ParcelableCreator(27);
    public final boolean enabled;
    public final String token;

    public FlaggedValue(boolean enabled, String token) {
        // The token is passed to a5.o only when enabled is true; a disabled value skips that call.
        if (enabled) {
            a5.o(token);
        }
        this.enabled = enabled;
        this.token = token;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlaggedValue)) {
            return false;
        }
        FlaggedValue flaggedValue = (FlaggedValue) obj;
        return this.enabled == flaggedValue.enabled && CompatUtils.objectsEqual(this.token, flaggedValue.token);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes exactly the two fields that equals compares, which keeps hashCode consistent with
        // equals; Arrays.hashCode accepts a null token.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled), this.token});
    }

    @Override // unnamed.a2, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ps.Q(20293, parcel);
        ps.U(parcel, 1, 4);
        // The flag is written as the int 1 for true and 0 for false.
        parcel.writeInt(this.enabled ? 1 : 0);
        ps.K(parcel, 2, this.token, false);
        ps.T(headerStart, parcel);
    }
}

/*
 * Wraps one boolean as a safe-parcelable value. equals and hashCode look only at that flag, and
 * writeToParcel stores it as field 1.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class BooleanParcel extends AbstractSafeParcelable {
	public final boolean enabled;
	public static final Parcelable.Creator<BooleanParcel> CREATOR = new ParcelableCreator(29);

	public BooleanParcel(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof BooleanParcel)) {
			return false;
		}
		BooleanParcel other = (BooleanParcel) obj;
		return this.enabled == other.enabled;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled)});
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		// The header value returned here is handed back to finishObjectHeader after every field is
		// written.
		int header = DefaultExecutor.beginObjectHeader(20293, parcel);
		DefaultExecutor.writeHeader(parcel, 1, 4);
		// The flag travels as an int, 1 for true and 0 for false.
		parcel.writeInt(this.enabled ? 1 : 0);
		DefaultExecutor.finishObjectHeader(header, parcel);
	}
}

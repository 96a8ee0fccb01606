/*
 * A safe-parcelable with no fields whose writeToParcel writes nothing, rebuilt through the CREATOR
 * made by ParcelCreator(23).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyParcelable extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {

    public static final Parcelable.Creator<EmptyParcelable> CREATOR = new ParcelCreator(23);

    public EmptyParcelable() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }
}

/*
 * Saved view state that adds one boolean flag to what AbsSavedState stores, written to a parcel as
 * the int 1 or 0 and read back from it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends AbsSavedState {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelCreator(5);
    
    public boolean enabled;

    public ParcelableState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            ParcelableState.class.getClassLoader();
        }
        // The read order must match writeToParcel: superclass data first, then this int. Any value
        // other than 1 reads as false.
        this.enabled = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.enabled ? 1 : 0);
    }

    public ParcelableState(Parcelable parcelable) {
        super(parcelable);
    }
}

/*
 * Saves a view's base state plus one boolean in a parcel, writing the boolean as a single byte
 * after the superclass state and reading it back from the same position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class BooleanSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<BooleanSavedState> CREATOR = new ParcelCreator(27);
    public final boolean checked;

    public BooleanSavedState(Parcelable parcelable, boolean checked) {
        super(parcelable);
        this.checked = checked;
    }

    public BooleanSavedState(Parcel parcel) {
        super(parcel);
        // Any nonzero byte reads back as true, while writeToParcel only ever writes 1 or 0.
        this.checked = parcel.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeByte(this.checked ? (byte) 1 : 0);
    }
}

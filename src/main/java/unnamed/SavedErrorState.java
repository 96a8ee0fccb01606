/*
 * Saved state that adds an error text and an error-shown flag on top of the base saved state. The
 * parcel constructor reads these after the superclass data, in the same order that writeToParcel
 * writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class SavedErrorState extends AbsSavedState {
    public static final Parcelable.Creator<SavedErrorState> CREATOR = new ParcelCreator(8);
    public CharSequence error;
    public boolean errorShown;

    public SavedErrorState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // Only the int 1 means shown; any other value reads as false.
        this.errorShown = parcel.readInt() == 1;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + this.error + "}";
    }

    @Override // unnamed.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        TextUtils.writeToParcel(this.error, parcel, i);
        parcel.writeInt(this.errorShown ? 1 : 0);
    }

    /**
     * State built from a superstate starts with a null error and errorShown false until the caller
     * sets them.
     */
    public SavedErrorState(Parcelable parcelable) {
        super(parcelable);
    }
}

/*
 * Base saved state that wraps a parent Parcelable state, with EMPTY_STATE standing for no parent
 * state. When built from an object, EMPTY_STATE is stored as null. When read from a parcel, a null
 * becomes EMPTY_STATE. writeToParcel writes superState back as a nested Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {
    public static final EmptyState EMPTY_STATE;
    public static final Creator<AbsSavedState> CREATOR;

    static {
        EMPTY_STATE = new EmptyState();
        int i = 0;
        CREATOR = new ParcelCreator(i);
    }

    public final Parcelable superState;

    public AbsSavedState() {
        superState = null;
    }

    public AbsSavedState(Parcelable exceptedState) {
        // Null is rejected, so callers pass EMPTY_STATE to mean no parent state.
        if (exceptedState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        if (exceptedState == AbsSavedState.EMPTY_STATE) {
            exceptedState = null;
        }
        superState = exceptedState;
    }

    public AbsSavedState(Parcel in, ClassLoader classLoader) {
        Parcelable parcelable = in.readParcelable(classLoader);
        superState = parcelable == null ? EMPTY_STATE : parcelable;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
    }
}

/*
 * Rebuilds one of several saved-state types from a Parcel, with kind, fixed at construction,
 * choosing the type. The two createFromParcel overloads and newArray switch on the same values, so
 * each kind must map to matching types in all three. The one-argument overload behaves like the
 * two-argument one called with a null class loader. Any kind outside 0 to 10, negative values
 * included, falls to the default type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Values 0 to 10 pick explicit cases; every other value takes the SavedTripleState path.
     */
    public final int kind;

    public ParcelCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                // Kind 0 expects the parcel to hold a null nested parcelable and returns the
                // shared EMPTY_STATE instance rather than a new object. A non-null value is
                // rejected, so data written with a real super state cannot be read through this
                // kind.
                if (parcel.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            case 1:
                return new SavedListState(parcel, null);
            case 2:
                return new SavedState(parcel, null);
            case 3:
                return new SavedSparseState(parcel, null);
            case 4:
                return new SavedBundleParcelable(parcel, null);
            case 5:
                return new ParcelableState(parcel, null);
            case 6:
                return new SavedPairState(parcel, null);
            case 7:
                return new SavedCounterState(parcel, null);
            case 8:
                return new SavedErrorState(parcel, null);
            case 9:
                return new SavedDataState(parcel, null);
            case 10:
                return new SavedFlagState(parcel, null);
            default:
                // After the constructor has consumed its part, two ints and a parcelable are read,
                // in that order, into value, count and extra. The writer must append them in the
                // same order after the constructor's data; any mismatch shifts every later read.
                SavedTripleState savedTripleState = new SavedTripleState(parcel, null);
                savedTripleState.value = parcel.readInt();
                savedTripleState.count = parcel.readInt();
                savedTripleState.extra = parcel.readParcelable(null);
                return savedTripleState;
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (kind) {
            case 0:
                if (parcel.readParcelable(classLoader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            case 1:
                return new SavedListState(parcel, classLoader);
            case 2:
                return new SavedState(parcel, classLoader);
            case 3:
                return new SavedSparseState(parcel, classLoader);
            case 4:
                return new SavedBundleParcelable(parcel, classLoader);
            case 5:
                return new ParcelableState(parcel, classLoader);
            case 6:
                return new SavedPairState(parcel, classLoader);
            case 7:
                return new SavedCounterState(parcel, classLoader);
            case 8:
                return new SavedErrorState(parcel, classLoader);
            case 9:
                return new SavedDataState(parcel, classLoader);
            case 10:
                return new SavedFlagState(parcel, classLoader);
            default:
                // Same trailing reads as the one-argument overload, but the nested parcelable is
                // loaded with the given class loader.
                SavedTripleState savedTripleState = new SavedTripleState(parcel, classLoader);
                savedTripleState.value = parcel.readInt();
                savedTripleState.count = parcel.readInt();
                savedTripleState.extra = parcel.readParcelable(classLoader);
                return savedTripleState;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (kind) {
            case 0:
                // Kind 0 yields an AbsSavedState array, which can hold the EMPTY_STATE returned
                // above.
                return new AbsSavedState[i];
            case 1:
                return new SavedListState[i];
            case 2:
                return new SavedState[i];
            case 3:
                return new SavedSparseState[i];
            case 4:
                return new SavedBundleParcelable[i];
            case 5:
                return new ParcelableState[i];
            case 6:
                return new SavedPairState[i];
            case 7:
                return new SavedCounterState[i];
            case 8:
                return new SavedErrorState[i];
            case 9:
                return new SavedDataState[i];
            case 10:
                return new SavedFlagState[i];
            default:
                return new SavedTripleState[i];
        }
    }
}

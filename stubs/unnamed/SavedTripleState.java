// Stand-in for a library view's SavedState (library insides merged into ParcelCreator); plain: keeps the parent state and the fields that ParcelCreator reads.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedTripleState extends AbsSavedState {
    public int value;
    public int count;
    public Parcelable extra;

    public SavedTripleState(Parcel in, ClassLoader classLoader) {
        super(in, classLoader);
    }
}

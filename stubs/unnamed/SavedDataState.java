// Stand-in for a library view's SavedState (library insides merged into ParcelCreator); plain: keeps the parent state.
package unnamed;

import android.os.Parcel;

public class SavedDataState extends AbsSavedState {
    public SavedDataState(Parcel in, ClassLoader classLoader) {
        super(in, classLoader);
    }
}

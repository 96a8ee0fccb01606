/*
 * Wraps a Bundle so it can be written to a Parcel and read back, with CREATOR building instances
 * on the reading side.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedBundleParcelable implements Parcelable {
    public static final Parcelable.Creator<SavedBundleParcelable> CREATOR = new ParcelCreator(4);
    public final Bundle bundle;

    @Override
    public final int describeContents() {
        return 0;
    }

    public SavedBundleParcelable(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * When a class loader is given, it is set on the read bundle so classes stored inside can be
     * loaded; a null bundle is left as it is.
     */
    public SavedBundleParcelable(Parcel parcel, ClassLoader classLoader) {
        this.bundle = parcel.readBundle();
        if (classLoader != null) {
            Bundle readBundle = this.bundle;
            if (readBundle != null) {
                readBundle.setClassLoader(classLoader);
            }
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(this.bundle);
    }
}

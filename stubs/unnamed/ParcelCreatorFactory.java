// Stand-in for the library's merged Parcelable.Creator (library insides merged into MarkerInfo, DrmSchemeData); plain: reads a MarkerInfo.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new MarkerInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new MarkerInfo[size];
    }
}

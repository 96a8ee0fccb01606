// Stand-in for the library's merged Parcelable.Creator (library insides merged into MarkerInfo); plain: reads a MarkerInfo.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreatorFactory implements Parcelable.Creator<MarkerInfo> {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public MarkerInfo createFromParcel(Parcel in) {
        return new MarkerInfo(in);
    }

    @Override
    public MarkerInfo[] newArray(int size) {
        return new MarkerInfo[size];
    }
}

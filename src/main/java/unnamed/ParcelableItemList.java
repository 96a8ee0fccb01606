package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelableItemList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableItemList> CREATOR = new ParcelableCreator(4);
    public final int versionCode;
    public List items;

    public ParcelableItemList(int versionCode, List items) {
        this.versionCode = versionCode;
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field 1 carries versionCode and field 2 the items. The header call, the field writes and
        // the closing T call must stay in this order.
        int header = SafeParcelWriter.Q(20293, parcel);
        SafeParcelWriter.U(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        SafeParcelWriter.P(parcel, 2, this.items, false);
        SafeParcelWriter.T(header, parcel);
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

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
        // the closing finishObjectHeader call must stay in this order.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        parcel.writeInt((4 << 16) | 1); // field 1's header: id 1, 4 bytes
        parcel.writeInt(this.versionCode);
        SafeParcelWriter.writeTypedList(parcel, 2, this.items, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}

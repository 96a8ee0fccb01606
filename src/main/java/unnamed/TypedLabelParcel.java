/*
 * Parcelable that holds an int type, a label and a MapItem payload, written in the order type,
 * label, payload.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TypedLabelParcel extends a2 {
    public static final Parcelable.Creator<TypedLabelParcel> CREATOR = new ParcelableCreator(12);
    public final int type;
    public final String label;
    public final MapItem payload;

    /**
     * This constructor fixes type at 1; the three-argument constructor accepts any type.
     */
    public TypedLabelParcel(MapItem item, String label) {
        type = 1;
        this.label = label;
        this.payload = item;
    }

    @Override // unnamed.a2, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ps.Q(20293, parcel);
        ps.U(parcel, 1, 4);
        parcel.writeInt(type);
        ps.K(parcel, 2, label, false);
        // The write flags passed in are forwarded to the payload's own parceling.
        ps.J(parcel, 3, payload, i, false);
        ps.T(headerStart, parcel);
    }

    public TypedLabelParcel(MapItem item, String label, int i) {
        this.type = i;
        this.label = label;
        this.payload = item;
    }
}

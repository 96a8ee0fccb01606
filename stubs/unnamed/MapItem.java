// Stand-in for Play services' FastJsonResponse.Field (library insides merged into TypedLabelParcel, ResultParcelCreator, NestedStringMapParcel); plain.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MapItem implements Parcelable {
    public final int versionCode;
    public final int typeIn;
    public final boolean typeInArray;
    public final int typeOut;
    public final boolean typeOutArray;
    public final String outputFieldName;
    public final int safeParcelFieldId;
    public final String concreteTypeName;
    public final Object converter;
    /** The response this field belongs to. */
    public Object owner;

    public MapItem(int versionCode, int typeIn, boolean typeInArray, int typeOut, boolean typeOutArray, String outputFieldName, int safeParcelFieldId, String concreteTypeName, Object converter) {
        this.versionCode = versionCode;
        this.typeIn = typeIn;
        this.typeInArray = typeInArray;
        this.typeOut = typeOut;
        this.typeOutArray = typeOutArray;
        this.outputFieldName = outputFieldName;
        this.safeParcelFieldId = safeParcelFieldId;
        this.concreteTypeName = concreteTypeName;
        this.converter = converter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Ids 1 to 9 in the order ResultParcelCreator reads them. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ps.Q(20293, parcel);
        ps.U(parcel, 1, 4);
        parcel.writeInt(versionCode);
        ps.U(parcel, 2, 4);
        parcel.writeInt(typeIn);
        ps.U(parcel, 3, 4);
        parcel.writeInt(typeInArray ? 1 : 0);
        ps.U(parcel, 4, 4);
        parcel.writeInt(typeOut);
        ps.U(parcel, 5, 4);
        parcel.writeInt(typeOutArray ? 1 : 0);
        ps.K(parcel, 6, outputFieldName, false);
        ps.U(parcel, 7, 4);
        parcel.writeInt(safeParcelFieldId);
        ps.K(parcel, 8, concreteTypeName, false);
        if (converter instanceof Parcelable) {
            ps.J(parcel, 9, (Parcelable) converter, flags, false);
        }
        ps.T(start, parcel);
    }
}

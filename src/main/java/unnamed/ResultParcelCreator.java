/*
 * A Parcelable creator that rebuilds a MapItem from a parcel of numbered fields. It reads the
 * header to find where the object ends and takes fields in any order until that point, skipping
 * unknown ones. It then runs the end check and passes the nine values to the MapItem constructor
 * in field-number order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.readHeader(parcel);
        // Fields absent from the parcel keep these defaults of 0, false or null.
        int value7 = 0;
        int value1 = 0;
        boolean flag3 = false;
        int value2 = 0;
        boolean flag5 = false;
        String text8 = null;
        int value4 = 0;
        String text6 = null;
        TaggedParcelable detail9 = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // Only the low 16 bits of the header choose the field, so a header whose low bits are
            // 3 is read as the boolean flag3.
            switch ((char)header) {
                // Unknown field numbers are skipped, so parcels that carry fields this reader does
                // not know still parse.
                default: {
                    ParcelReader.skipField(header, parcel);
                    continue;
                }
                case 1: {
                    value1 = ParcelReader.readInt(header, parcel);
                    continue;
                }
                case 2: {
                    value2 = ParcelReader.readInt(header, parcel);
                    continue;
                }
                case 3: {
                    flag3 = ParcelReader.readBoolean(header, parcel);
                    continue;
                }
                case 4: {
                    value4 = ParcelReader.readInt(header, parcel);
                    continue;
                }
                case 5: {
                    flag5 = ParcelReader.readBoolean(header, parcel);
                    continue;
                }
                case 6: {
                    text6 = ParcelReader.readString(header, parcel);
                    continue;
                }
                case 7: {
                    value7 = ParcelReader.readInt(header, parcel);
                    continue;
                }
                case 8: {
                    text8 = ParcelReader.readString(header, parcel);
                    continue;
                }
                case 9: {
                    detail9 = ParcelReader.readParcelable(parcel, header, TaggedParcelable.CREATOR);
                    continue;
                }
            }
        }
        ParcelReader.checkEnd(end, parcel);
        // Each argument's position equals its field number, 1 through 9, so field 7 goes into the
        // seventh parameter.
        return new MapItem(value1, value2, flag3, value4, flag5, text6, value7, text8, detail9);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new MapItem[n];
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcelCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = CommonUtils.readHeader(parcel);
        int value7 = 0;
        int value1 = 0;
        boolean flag3 = false;
        int value2 = 0;
        boolean flag5 = false;
        String text8 = null;
        int value4 = 0;
        String text6 = null;
        NestedParcelData detail9 = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            switch ((char)header) {
                default: {
                    CommonUtils.skipField(header, parcel);
                    continue;
                }
                case 1: {
                    value1 = CommonUtils.readInt(header, parcel);
                    continue;
                }
                case 2: {
                    value2 = CommonUtils.readInt(header, parcel);
                    continue;
                }
                case 3: {
                    flag3 = CommonUtils.readBoolean(header, parcel);
                    continue;
                }
                case 4: {
                    value4 = CommonUtils.readInt(header, parcel);
                    continue;
                }
                case 5: {
                    flag5 = CommonUtils.readBoolean(header, parcel);
                    continue;
                }
                case 6: {
                    text6 = CommonUtils.readString(header, parcel);
                    continue;
                }
                case 7: {
                    value7 = CommonUtils.readInt(header, parcel);
                    continue;
                }
                case 8: {
                    text8 = CommonUtils.readString(header, parcel);
                    continue;
                }
                case 9: {
                    detail9 = (NestedParcelData)CommonUtils.readParcelable(parcel, header, NestedParcelData.CREATOR);
                    continue;
                }
            }
        }
        CommonUtils.checkEnd(end, parcel);
        return new MapItem(value1, value2, flag3, value4, flag5, text6, value7, text8, detail9);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new MapItem[n];
    }
}

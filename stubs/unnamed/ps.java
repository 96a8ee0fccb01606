// Stand-in for Play services' SafeParcelWriter under its R8 name (library insides merged into FlaggedValue and other safe parcelables); plain: the statics of DefaultExecutor.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ps extends DefaultExecutor {
    public static int Q(int id, Parcel parcel) {
        return beginObjectHeader(id, parcel);
    }

    public static void U(Parcel parcel, int id, int size) {
        writeHeader(parcel, id, size);
    }

    public static void K(Parcel parcel, int id, String value, boolean writeNull) {
        writeString(parcel, id, value, writeNull);
    }

    public static void J(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static void T(int start, Parcel parcel) {
        finishObjectHeader(start, parcel);
    }
}

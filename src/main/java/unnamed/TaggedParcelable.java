/*
 * Safe-parcelable pair of an int code and a StringToIntConverter, written in a framed field
 * format. writeToParcel opens an object frame, writes a header for field 1 followed by the code,
 * and writes the converter as field 2. It then closes the frame using the start position.
 * Instances are rebuilt through CREATOR.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import android.os.Parcel;
import android.os.Parcelable;

public final class TaggedParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TaggedParcelable> CREATOR = new ParcelableCreator(11);
    public final int code;
    public final StringToIntConverter payload;

    public TaggedParcelable(int i, StringToIntConverter payloadData) {
        this.code = i;
        this.payload = payloadData;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = DefaultExecutor.beginObject(20293, parcel);
        DefaultExecutor.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        DefaultExecutor.writeParcelable(parcel, 2, this.payload, i, false);
        // finishObject needs the position returned by beginObject, so the two calls must bracket
        // all field writes.
        DefaultExecutor.finishObject(headerStart, parcel);
    }
}

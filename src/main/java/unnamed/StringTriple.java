/*
 * Immutable, parcelable group of three strings with value equality over all three. The constructor
 * passes the first two through ArgumentChecks.checkNotNull and leaves the third unchecked.
 * writeToParcel stores the three strings as fields 2, 3 and 4 inside one header block.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class StringTriple extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringTriple> CREATOR = new ParcelableCreator(4);
    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first, String second, String third) {
        ArgumentChecks.checkNotNull(first);
        this.first = first;
        ArgumentChecks.checkNotNull(second);
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringTriple)) {
            return false;
        }
        StringTriple stringTriple = (StringTriple) obj;
        // Compares field by field through CompatUtils.objectsEqual, and hashCode below covers the
        // same three fields.
        return CompatUtils.objectsEqual(this.first, stringTriple.first) && CompatUtils.objectsEqual(this.second, stringTriple.second) && CompatUtils.objectsEqual(this.third, stringTriple.third);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.first, this.second, this.third});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns a value that must be passed to finishHeader after the fields are
        // written. Any reader of this parcel must use the same field numbers.
        int beginHeader = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, this.first, false);
        ParcelWriter.writeString(parcel, 3, this.second, false);
        ParcelWriter.writeString(parcel, 4, this.third, false);
        ParcelWriter.finishHeader(beginHeader, parcel);
    }
}

/*
 * Parcelable list of byte arrays stored as consecutive pairs, checked on construction and written
 * as field 1 of a SafeParcelable section. The constructor requires a non-null, even-length array
 * in which each second entry is a 32- or 64-byte array and each first entry after index 0 is
 * non-null. equals compares contents deeply, and hashCode combines per-entry deep hashes so equal
 * contents give equal hashes.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import com.google.android.gms.common.internal.Preconditions;

public final class KeyPairList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<KeyPairList> CREATOR = new ParcelableCreator(22);
    public final byte[][] pairs;

    public KeyPairList(byte[][] pairs) {
        Preconditions.checkArgument(pairs != null);
        // the array must hold an even number of entries
        Preconditions.checkArgument(1 == (pairs.length & 1 ^ 1));
        for (int i = 0; i < pairs.length; i += 2) {
            // Only the first key, at index 0, may be null; every later key must be present.
            Preconditions.checkArgument(i == 0 || pairs[i] != null);
            Preconditions.checkArgument(pairs[i + 1] != null);
            int length = pairs[i + 1].length;
            Preconditions.checkArgument(length == 32 || length == 64);
        }
        this.pairs = pairs;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyPairList)) {
            return false;
        }
        return Arrays.deepEquals(this.pairs, ((KeyPairList) obj).pairs);
    }

    public final int hashCode() {
        int i = 0;
        for (Object pair : this.pairs) {
            // Wrapping each entry in a one-element array makes deepHashCode hash the bytes, not
            // the array identity; XOR makes the sum independent of entry order.
            i ^= Arrays.deepHashCode(new Object[]{pair});
        }
        return i;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginSection(20293, parcel);
        byte[][] pairs = this.pairs;
        if (pairs != null) {
            int fieldStart = ParcelWriter.beginSection(1, parcel);
            int length = pairs.length;
            // The entry count goes first, then each array, which writeByteArray writes with its
            // own length prefix.
            parcel.writeInt(length);
            for (int i2 = 0; i2 < length; i2++) {
                parcel.writeByteArray(pairs[i2]);
            }
            ParcelWriter.endSection(fieldStart, parcel);
        }
        ParcelWriter.endSection(header, parcel);
    }
}

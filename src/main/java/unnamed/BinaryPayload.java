/*
 * Parcelable value holding a timestamp and three non-null byte arrays. equals and hashCode compare
 * the arrays by content, so instances built from distinct arrays with equal bytes match.
 * writeToParcel writes the four values as numbered fields 1 to 4 inside a header block, and
 * CREATOR handles the reading side.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import com.google.android.gms.common.internal.Preconditions;

public final class BinaryPayload extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinaryPayload> CREATOR;
    public final long timestamp;
    public final byte[] keyHandle;
    public final byte[] clientData;
    public final byte[] signature;

    static {
        CREATOR = new ParcelableCreator(26);
    }

    /**
     * The third array becomes clientData; arrays are kept by reference, so later changes to a
     * caller's array show through this object.
     */
    public BinaryPayload(final long timestamp, final byte[] keyHandle, final byte[]
            array, final byte[] signature) {
        this.timestamp = timestamp;
        Preconditions.checkNotNull(keyHandle);
        this.keyHandle = keyHandle;
        Preconditions.checkNotNull(array);
        this.clientData = array;
        Preconditions.checkNotNull(signature);
        this.signature = signature;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof BinaryPayload)) {
            return false;
        }
        final BinaryPayload other = (BinaryPayload) o;
        return this.timestamp == other.timestamp && Arrays.equals(this.keyHandle, other.keyHandle) && Arrays.equals(this.clientData, other.clientData) && Arrays.equals(this.signature, other.signature);
    }

    @Override
    public final int hashCode() {
        // Arrays.deepHashCode boxes the timestamp into a Long and hashes each array by content,
        // which matches what equals compares.
        return Arrays.deepHashCode(new Object[] {this.timestamp, this.keyHandle, this.clientData, this.signature});
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The int returned by beginHeader is handed to endHeader once the last field has been
        // written.
        final int beginHeader = DefaultExecutor.beginHeader(20293, parcel);
        // Field 1 carries an explicit size of 8, the byte width of the long written next.
        DefaultExecutor.writeSizeHeader(parcel, 1, 8);
        parcel.writeLong(this.timestamp);
        DefaultExecutor.writeByteArray(parcel, 2, this.keyHandle, false);
        DefaultExecutor.writeByteArray(parcel, 3, this.clientData, false);
        DefaultExecutor.writeByteArray(parcel, 4, this.signature, false);
        DefaultExecutor.endHeader(beginHeader, parcel);
    }
}

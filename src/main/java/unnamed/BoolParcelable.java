/*
 * Carries one boolean across a Parcel. writeToParcel frames it as a single field inside a
 * begin/finish pair, and equality and hashing depend on that flag alone.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Parcelable wrapper around a single boolean flag.
 */
public final class BoolParcelable extends AbstractSafeParcelable {
    /**
     * The wrapped boolean flag value.
     */
    public final boolean enabled;

    public BoolParcelable(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Android requires a public static CREATOR field for a Parcelable type to be read back.
     */
    public static final Parcelable.Creator<BoolParcelable> CREATOR = new ParcelableCreator(15);

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BoolParcelable)) {
            return false;
        }
        BoolParcelable other = (BoolParcelable) obj;
        return this.enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array as 31 + the Boolean hash, so true gives 1262 and false gives
        // 1268.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here must be handed to finishObject, so the header and the
        // int are written between those two calls.
        int start = Helpers.beginObject(20293, parcel);
        Helpers.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        Helpers.finishObject(start, parcel);
    }
}

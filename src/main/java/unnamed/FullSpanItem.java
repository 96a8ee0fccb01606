/*
 * A parcelable record of a full-span item's position, gap direction, unwanted-gap flag and
 * per-span gaps, with a readable toString.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
    public static final Parcelable.Creator<FullSpanItem> CREATOR = new ParcelCreator(25);
    public int gapDir;
    public int[] gapPerSpan;
    public boolean hasUnwantedGapAfter;
    public int position;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "FullSpanItem{mPosition=" + this.position + ", mGapDir=" + this.gapDir + ", mHasUnwantedGapAfter=" + this.hasUnwantedGapAfter + ", mGapPerSpan=" + Arrays.toString(this.gapPerSpan) + "}";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.gapDir);
        // The flag is written as 1 or 0.
        parcel.writeInt(this.hasUnwantedGapAfter ? 1 : 0);
        int[] iArr = this.gapPerSpan;
        // A null or empty gap array is written as a single 0, so a reader cannot tell them apart.
        // Otherwise the count is followed by writeIntArray, which writes its own length before the
        // elements.
        if (iArr == null || iArr.length <= 0) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(iArr.length);
            parcel.writeIntArray(this.gapPerSpan);
        }
    }
}

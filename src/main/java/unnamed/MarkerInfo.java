/*
 * A Parcelable holding a label and an x, y pair of floats. CREATOR comes from ParcelCreatorFactory
 * code 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MarkerInfo implements Parcelable {
    public final String label;
    public final float x;
    public final float y;

    public static final Parcelable.Creator<MarkerInfo> CREATOR;

    static {
        CREATOR = new ParcelCreatorFactory(4);
    }

    public MarkerInfo(String label, float x, float y) {
        this.label = label;
        this.x = x;
        this.y = y;
    }

    /**
     * Reads label, x and y in the order writeToParcel writes them; changing one order without the
     * other would scramble the fields.
     */
    public MarkerInfo(Parcel in) {
        this.label = in.readString();
        this.x = in.readFloat();
        this.y = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
    }
}

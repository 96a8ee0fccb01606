/*
 * Immutable latitude/longitude pair that can travel in a Parcel. The public constructor rejects
 * out-of-range values. The Parcel constructor restores the two floats that writeToParcel wrote, in
 * the same latitude-then-longitude order, without checking them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeoLocation implements CoordinateModel {
    public static final Parcelable.Creator<GeoLocation> CREATOR = new ParcelCreator(7);
    public final float latitude;
    public final float longitude;

    public GeoLocation(float latitude, float longitude) {
        boolean valid;
        // Bounds are inclusive, so (90, 180) and (-90, -180) pass, while latitude 90.5 makes
        // checkArgument throw IllegalArgumentException. NaN fails every comparison, so it is
        // rejected too.
        if (latitude >= -90.0f && latitude <= 90.0f && longitude >= -180.0f && longitude <= 180.0f) {
            valid = true;
        } else {
            valid = false;
        }
        com.google.android.gms.common.internal.Preconditions.checkArgument(valid, "Invalid latitude or longitude");
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoLocation(Parcel parcel) {
        this.latitude = parcel.readFloat();
        this.longitude = parcel.readFloat();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GeoLocation.class != obj.getClass()) {
            return false;
        }
        GeoLocation other = (GeoLocation) obj;
        if (this.latitude == other.latitude && this.longitude == other.longitude) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computes (527 + hash(lat)) * 31 + hash(lng); for (0, 0) both float hashes are 0, which
        // gives 16337.
        return Float.valueOf(this.longitude).hashCode() + ((Float.valueOf(this.latitude).hashCode() + 527) * 31);
    }

    @Override
    public final String toString() {
        float lat = this.latitude;
        float lng = this.longitude;
        StringBuilder sb = new StringBuilder(37);
        sb.append("xyz: latitude=");
        sb.append(lat);
        sb.append(", longitude=");
        sb.append(lng);
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor, which reads latitude first.
        parcel.writeFloat(this.latitude);
        parcel.writeFloat(this.longitude);
    }
}

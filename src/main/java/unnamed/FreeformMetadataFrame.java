/*
 * An Id3Frame with the fixed id "----" that holds domain, description and value strings, any of
 * which may be null. Equality and hashing use all three fields, so equal frames always hash alike.
 * writeToParcel writes domain, description and value in that order, and the Parcel constructor
 * reads them back in the same order, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class FreeformMetadataFrame extends Id3Frame {
    public static final Parcelable.Creator<FreeformMetadataFrame> CREATOR = new ParcelCreatorFactory(24);
    public final String description;
    public final String domain;
    public final String value;

    public FreeformMetadataFrame(String domain, String description, String value) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || FreeformMetadataFrame.class != obj.getClass()) {
            return false;
        }
        FreeformMetadataFrame freeformMetadataFrame = (FreeformMetadataFrame) obj;
        int flags = Util2.sdkInt;
        return Objects.equals(this.description, freeformMetadataFrame.description) && Objects.equals(this.domain, freeformMetadataFrame.domain) && Objects.equals(this.value, freeformMetadataFrame.value);
    }

    @Override
    public int hashCode() {
        String domain = this.domain;
        // The hash starts at 17 times 31 (527) and folds in each field by multiplying by 31, with
        // null counting as 0.
        int domainHash = (527 + (domain != null ? domain.hashCode() : 0)) * 31;
        String description = this.description;
        int descriptionHash = (domainHash + (description != null ? description.hashCode() : 0)) * 31;
        String value = this.value;
        return descriptionHash + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The value is left out of this text; only the id, domain and description are shown.
        return this.id + ": domain=" + this.domain + ", description=" + this.description;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.domain);
        parcel.writeString(this.description);
        parcel.writeString(this.value);
    }

    public FreeformMetadataFrame(Parcel parcel) {
        super("----");
        // The reads must stay in the order writeToParcel writes: domain, then description, then
        // value.
        String domain = parcel.readString();
        int flags = Util2.sdkInt;
        this.domain = domain;
        this.description = parcel.readString();
        this.value = parcel.readString();
    }
}

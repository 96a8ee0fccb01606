/*
 * Immutable safe-parcelable record of sign-in request options: two required option objects, a
 * name, three flags or counters, and two optional option objects that fall back to defaults.
 * equals and hashCode cover the same eight fields, and writeToParcel writes them as numbered
 * fields 1 to 8 inside one object header.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.auth.api.identity.BeginSignInRequest.GoogleIdTokenRequestOptions;
import com.google.android.gms.auth.api.identity.BeginSignInRequest.PasskeysRequestOptions;

public final class ConfigRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConfigRecord> CREATOR = new ParcelableCreator(22);
    public final GoogleIdTokenRequestOptions record;
    public final BooleanParcel flag;
    public final boolean pending;
    public final String name;
    public final boolean active;
    public final int version;
    public final PasskeysRequestOptions settings;
    public final FlaggedValue flagged;

    /**
     * A null booleanParcel or recordOptions makes checkNotNull throw before any field is set. A
     * null recordSettings becomes a freshly built, empty PasskeysRequestOptions, and a null
     * flaggedValue becomes FlaggedValue(false, null), so settings and flagged are never null after
     * construction. name is stored as given and may be null.
     */
    public ConfigRecord(BooleanParcel booleanParcel, GoogleIdTokenRequestOptions recordOptions, String name, boolean active, int version, PasskeysRequestOptions recordSettings, FlaggedValue flaggedValue, boolean pending) {
        Preconditions.checkNotNull(booleanParcel);
        this.flag = booleanParcel;
        Preconditions.checkNotNull(recordOptions);
        this.record = recordOptions;
        this.name = name;
        this.active = active;
        this.version = version;
        if (recordSettings == null) {
            recordSettings = PasskeysRequestOptions.builder().build();
        }
        this.settings = recordSettings;
        if (flaggedValue == null) {
            flaggedValue = new FlaggedValue(false, null);
        }
        this.flagged = flaggedValue;
        this.pending = pending;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ConfigRecord)) {
            return false;
        }
        ConfigRecord configRecord = (ConfigRecord) obj;
        // Reference fields are compared through CompatUtils.objectsEqual and primitive fields with
        // ==. Any object that is not a ConfigRecord, null included, fails the instanceof test and
        // yields false.
        return CompatUtils.objectsEqual(this.flag, configRecord.flag) && CompatUtils.objectsEqual(this.record, configRecord.record) && CompatUtils.objectsEqual(this.settings, configRecord.settings) && CompatUtils.objectsEqual(this.flagged, configRecord.flagged) && CompatUtils.objectsEqual(this.name, configRecord.name) && this.active == configRecord.active && this.version == configRecord.version && this.pending == configRecord.pending;
    }

    @Override
    public final int hashCode() {
        // Hashes the same eight fields that equals compares, with the primitives boxed, so two
        // equal records produce the same hash.
        return Arrays.hashCode(new Object[]{this.flag, this.record, this.settings, this.flagged, this.name, Boolean.valueOf(this.active), Integer.valueOf(this.version), Boolean.valueOf(this.pending)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written in id order from 1 to 8. Each boolean and the int get a header of
        // size 4 followed by writeInt, with each boolean written as 1 or 0. finishObjectHeader
        // needs the start position returned here to close the object.
        int start = DefaultExecutor.beginObjectHeader(20293, parcel);
        DefaultExecutor.writeParcelable(parcel, 1, this.flag, i, false);
        DefaultExecutor.writeParcelable(parcel, 2, this.record, i, false);
        DefaultExecutor.writeString(parcel, 3, this.name, false);
        DefaultExecutor.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.active ? 1 : 0);
        DefaultExecutor.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.version);
        DefaultExecutor.writeParcelable(parcel, 6, this.settings, i, false);
        DefaultExecutor.writeParcelable(parcel, 7, this.flagged, i, false);
        DefaultExecutor.writeHeader(parcel, 8, 4);
        parcel.writeInt(this.pending ? 1 : 0);
        DefaultExecutor.finishObjectHeader(start, parcel);
    }
}

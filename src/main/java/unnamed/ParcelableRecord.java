package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each write call tags its value with a numeric field id. Renumbering or reusing an id changes how
 * existing parcels map onto fields.
 */
public final class ParcelableRecord extends RecordBase {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new RecordCreator(3);
    public final byte[] rawBytes;
    public final Double doubleValue;
    public final String stringValue;
    public final ArrayList listValues;
    public final Integer intValue;
    public final ParcelableItem parcelableValue;
    public final Long longValue;
    public final EnumValue enumValue;
    public final TagValue tagValue;

    public ParcelableRecord(byte[] rawBytes, Double doubleValue, String stringValue, ArrayList listValues, Integer intValue, ParcelableItem parcelableValue, String enumText, TagValue tagValue, Long longValue) {
        // Only rawBytes and stringValue are required. Every other field, including the enum text,
        // may be null.
        ObjectChecks.checkNotNull(rawBytes);
        this.rawBytes = rawBytes;
        this.doubleValue = doubleValue;
        ObjectChecks.checkNotNull(stringValue);
        this.stringValue = stringValue;
        this.listValues = listValues;
        this.intValue = intValue;
        this.parcelableValue = parcelableValue;
        this.longValue = longValue;
        EnumValue enumValue = null;
        // A null text leaves enumValue null. Text that fails to parse aborts construction with
        // IllegalArgumentException rather than storing an unknown value.
        if (enumText != null) {
            try {
                enumValue = EnumValue.parse(enumText);
            } catch (EnumParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
        this.enumValue = enumValue;
        this.tagValue = tagValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ParcelableRecord)) {
            return false;
        }
        ParcelableRecord parcelableRecord = (ParcelableRecord) obj;
        List list = this.listValues;
        List otherList = parcelableRecord.listValues;
        // The lists compare as sets: same elements in any order, duplicates ignored. So [a, a, b]
        // equals [b, a]. Both null is equal; one null is not.
        return Arrays.equals(this.rawBytes, parcelableRecord.rawBytes) && EqualityUtils.equal(this.doubleValue, parcelableRecord.doubleValue) && EqualityUtils.equal(this.stringValue, parcelableRecord.stringValue) && ((list == null && otherList == null) || (list != null && otherList != null && list.containsAll(otherList) && otherList.containsAll(list))) && EqualityUtils.equal(this.intValue, parcelableRecord.intValue) && EqualityUtils.equal(this.parcelableValue, parcelableRecord.parcelableValue) && EqualityUtils.equal(this.enumValue, parcelableRecord.enumValue) && EqualityUtils.equal(this.tagValue, parcelableRecord.tagValue) && EqualityUtils.equal(this.longValue, parcelableRecord.longValue);
    }

    @Override
    public final int hashCode() {
        // The byte array is hashed by content, in line with Arrays.equals in equals.
        return Arrays.hashCode(new Object[]{Arrays.hashCode(this.rawBytes), this.doubleValue, this.stringValue, this.listValues, this.intValue, this.parcelableValue, this.enumValue, this.tagValue, this.longValue});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position is what finishHeader needs to close the block, so every
        // field write must come between the two calls.
        int outerStart = CommonUtils.beginHeader(20293, parcel);
        CommonUtils.writeByteArray(
            parcel,
            2,
            this.rawBytes,
            false
        );
        CommonUtils.writeDouble(
            parcel,
            3,
            this.doubleValue
        );
        CommonUtils.writeString(
            parcel,
            4,
            this.stringValue,
            false
        );
        CommonUtils.writeList(
            parcel,
            5,
            this.listValues,
            false
        );
        CommonUtils.writeInteger(
            parcel,
            6,
            this.intValue
        );
        CommonUtils.writeParcelable(
            parcel,
            7,
            this.parcelableValue,
            flags,
            false
        );
        // Only the enum's value string goes out, under id 8, or null when there is no enum.
        EnumValue enumValue = this.enumValue;
        CommonUtils.writeString(
            parcel,
            8,
            enumValue == null
                ? null
                : enumValue.value,
            false
        );
        CommonUtils.writeParcelable(
            parcel,
            9,
            this.tagValue,
            flags,
            false
        );
        CommonUtils.writeLong(
            parcel,
            10,
            this.longValue
        );
        CommonUtils.finishHeader(
            outerStart,
            parcel
        );
    }
}

/*
 * Safe-parcelable record of nine values, where the byte array and the string are required and the
 * rest may be null. An optional enum text is parsed into an `EnumValue` at construction. Equality
 * and hashing treat the list as a set. `writeToParcel` writes each value under field ids 2 to 10
 * inside one header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class ParcelableRecord extends AbstractSafeParcelable {
    /**
     * Android reads this static `CREATOR` field to rebuild instances from a `Parcel`.
     */
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableCreator(3);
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
        // Null `rawBytes` or null `stringValue` fails these checks, so both are always present in
        // a built record.
        Preconditions.checkNotNull(rawBytes);
        this.rawBytes = rawBytes;
        this.doubleValue = doubleValue;
        Preconditions.checkNotNull(stringValue);
        this.stringValue = stringValue;
        this.listValues = listValues;
        this.intValue = intValue;
        this.parcelableValue = parcelableValue;
        this.longValue = longValue;
        EnumValue enumValue = null;
        // A null text leaves `enumValue` null, and a parse failure is rethrown as
        // `IllegalArgumentException`.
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
        // The list comparison ignores order and duplicates. Example: [a, a, b] equals [b, a]. Byte
        // arrays compare by content.
        return Arrays.equals(this.rawBytes, parcelableRecord.rawBytes) && EqualityUtil.equal(this.doubleValue, parcelableRecord.doubleValue) && EqualityUtil.equal(this.stringValue, parcelableRecord.stringValue) && ((list == null && otherList == null) || (list != null && otherList != null && list.containsAll(otherList) && otherList.containsAll(list))) && EqualityUtil.equal(this.intValue, parcelableRecord.intValue) && EqualityUtil.equal(this.parcelableValue, parcelableRecord.parcelableValue) && EqualityUtil.equal(this.enumValue, parcelableRecord.enumValue) && EqualityUtil.equal(this.tagValue, parcelableRecord.tagValue) && EqualityUtil.equal(this.longValue, parcelableRecord.longValue);
    }

    @Override
    public final int hashCode() {
        // Hashing the list through a `HashSet` keeps hashCode consistent with that set-style
        // equality.
        return Arrays.hashCode(new Object[]{Arrays.hashCode(this.rawBytes), this.doubleValue, this.stringValue, this.listValues == null ? null : new HashSet(this.listValues), this.intValue, this.parcelableValue, this.enumValue, this.tagValue, this.longValue});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position must be passed to `finishHeader` after the last field.
        int outerStart = DefaultExecutor.beginHeader(20293, parcel);
        DefaultExecutor.writeByteArray(
            parcel,
            2,
            this.rawBytes,
            false
        );
        DefaultExecutor.writeDouble(
            parcel,
            3,
            this.doubleValue
        );
        DefaultExecutor.writeString(
            parcel,
            4,
            this.stringValue,
            false
        );
        DefaultExecutor.writeList(
            parcel,
            5,
            this.listValues,
            false
        );
        DefaultExecutor.writeInteger(
            parcel,
            6,
            this.intValue
        );
        DefaultExecutor.writeParcelable(
            parcel,
            7,
            this.parcelableValue,
            flags,
            false
        );
        EnumValue enumValue = this.enumValue;
        // The enum is written back as its text at id 8, the same form the constructor's `enumText`
        // parameter takes.
        DefaultExecutor.writeString(
            parcel,
            8,
            enumValue == null
                ? null
                : enumValue.value,
            false
        );
        DefaultExecutor.writeParcelable(
            parcel,
            9,
            this.tagValue,
            flags,
            false
        );
        // `longValue` is the last constructor argument and takes the highest field id, 10.
        DefaultExecutor.writeLong(
            parcel,
            10,
            this.longValue
        );
        DefaultExecutor.finishHeader(
            outerStart,
            parcel
        );
    }
}

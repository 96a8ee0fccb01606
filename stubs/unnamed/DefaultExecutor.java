// Stand-in for library statics merged under one R8 class (Firebase Storage's shared executors, set by ExecutorSetup; Play services' SafeParcelWriter); plain.
package unnamed;

import java.util.concurrent.Executor;

public class DefaultExecutor {
    public static Executor largePoolExecutor;
    public static Executor smallPoolExecutor;
    public static Executor serialExecutor;
    public static Executor mainExecutor;
    /** Runs a task at once on the calling thread, for holders given no executor. */
    public static Executor fallbackExecutor = Runnable::run;

    // Play services' SafeParcelWriter statics, merged here under the names the parcelables call
    // (begin*/writeHeader(int, Parcel) start an object or field, end*/finish* close it).
    public static int beginObjectHeader(int id, android.os.Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static int beginObjectHeader(android.os.Parcel parcel) {
        return beginObjectHeader(20293, parcel);
    }

    public static int beginHeader(int id, android.os.Parcel parcel) {
        return beginObjectHeader(id, parcel);
    }

    public static int beginObject(int id, android.os.Parcel parcel) {
        return beginObjectHeader(id, parcel);
    }

    public static int beginSection(int id, android.os.Parcel parcel) {
        return beginObjectHeader(id, parcel);
    }

    public static int writeHeader(int id, android.os.Parcel parcel) {
        return beginObjectHeader(id, parcel);
    }

    /** Writes the length of what followed the header begun at start. */
    public static void finishObjectHeader(int start, android.os.Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void finishObjectHeader(android.os.Parcel parcel, int start) {
        finishObjectHeader(start, parcel);
    }

    public static void finishHeader(int start, android.os.Parcel parcel) {
        finishObjectHeader(start, parcel);
    }

    public static void endHeader(int start, android.os.Parcel parcel) {
        finishObjectHeader(start, parcel);
    }

    public static void endObjectHeader(int start, android.os.Parcel parcel) {
        finishObjectHeader(start, parcel);
    }

    public static void endSection(int start, android.os.Parcel parcel) {
        finishObjectHeader(start, parcel);
    }

    public static void finishObject(int start, android.os.Parcel parcel) {
        finishObjectHeader(start, parcel);
    }

    public static void finishWrite(int start, android.os.Parcel parcel) {
        finishObjectHeader(start, parcel);
    }

    /** A field header whose size fits in its upper half. */
    public static void writeHeader(android.os.Parcel parcel, int id, int size) {
        // Always shifts the size into the upper 16 bits, so a size of 0x10000 or more loses its
        // high bits (0x10000 becomes 0). SafeParcelWriter instead writes a 0xFFFF marker and then
        // the size as a separate int for sizes of 0xFFFF or more.
        parcel.writeInt((size << 16) | id);
    }

    public static void writeSizeHeader(android.os.Parcel parcel, int id, int size) {
        writeHeader(parcel, id, size);
    }

    public static void writeFieldHeader(android.os.Parcel parcel, int id, int size) {
        writeHeader(parcel, id, size);
    }

    public static void writeString(android.os.Parcel parcel, int id, String value, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, id, value, writeNull);
    }

    public static void writeStringField(android.os.Parcel parcel, int id, String value, boolean writeNull) {
        writeString(parcel, id, value, writeNull);
    }

    public static void writeParcelable(android.os.Parcel parcel, int id, android.os.Parcelable value, int flags, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static void writeByteArray(android.os.Parcel parcel, int id, byte[] value, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeByteArray(parcel, id, value, writeNull);
    }

    public static void writeIntArray(android.os.Parcel parcel, int id, int[] value, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIntArray(parcel, id, value, writeNull);
    }

    public static void writeBundle(android.os.Parcel parcel, int id, android.os.Bundle value, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBundle(parcel, id, value, writeNull);
    }

    public static void writeList(android.os.Parcel parcel, int id, java.util.List value, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeList(parcel, id, value, writeNull);
    }

    public static void writeTypedList(android.os.Parcel parcel, int id, java.util.List value, boolean writeNull) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedList(parcel, id, value, writeNull);
    }

    /** Boxed values; a null value writes no field. */
    public static void writeDouble(android.os.Parcel parcel, int id, Double value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeDoubleObject(parcel, id, value, false);
    }

    public static void writeInteger(android.os.Parcel parcel, int id, Integer value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIntegerObject(parcel, id, value, false);
    }

    public static void writeLong(android.os.Parcel parcel, int id, Long value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeLongObject(parcel, id, value, false);
    }
}

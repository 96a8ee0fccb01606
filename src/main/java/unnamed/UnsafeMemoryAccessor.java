/*
 * Implements BaseMemoryAccessor's typed reads and writes at an offset inside an object through
 * UnsafeHelpers. Byte and boolean accesses pick the big- or little-endian helper from
 * UnsafeHelpers.IS_BIG_ENDIAN, and float and double go through the int and long accessors as raw
 * bit patterns. Raw address access is not offered: supportsAddressAccess reports false and the
 * address-based methods throw UnsupportedOperationException. Every switch on mode runs the same
 * code in each arm, so mode does not change behaviour in these methods.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends BaseMemoryAccessor {
    public final int mode;

    public UnsafeMemoryAccessor(Unsafe unsafe, int i) {
        super(unsafe);
        this.mode = i;
    }

    @Override
    public final void copyMemory(long j, byte[] bArr, long j2, long j3) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean getBoolean(long j, Object obj) {
        switch (this.mode) {
            case 0:
                // Any nonzero byte reads as true, for example a stored 2; putBoolean writes only 1
                // or 0.
                if (UnsafeHelpers.IS_BIG_ENDIAN) {
                    if (UnsafeHelpers.getByteBigEndian(j, obj) != 0) {
                        return true;
                    }
                } else if (UnsafeHelpers.getByteLittleEndian(j, obj) != 0) {
                    return true;
                }
                return false;
            default:
                if (UnsafeHelpers.IS_BIG_ENDIAN) {
                    if (UnsafeHelpers.getByteBigEndian(j, obj) != 0) {
                        return true;
                    }
                } else if (UnsafeHelpers.getByteLittleEndian(j, obj) != 0) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final byte getByteAt(long j) {
        switch (this.mode) {
            // Single-byte reads by raw address throw in every mode.
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final byte getByte(long j, Object obj) {
        switch (this.mode) {
            case 0:
                // The helper is chosen by the byte-order flag; the offset and object are passed
                // through unchanged.
                if (UnsafeHelpers.IS_BIG_ENDIAN) {
                    return UnsafeHelpers.getByteBigEndian(j, obj);
                }
                return UnsafeHelpers.getByteLittleEndian(j, obj);
            default:
                if (UnsafeHelpers.IS_BIG_ENDIAN) {
                    return UnsafeHelpers.getByteBigEndian(j, obj);
                }
                return UnsafeHelpers.getByteLittleEndian(j, obj);
        }
    }

    @Override
    public final double getDouble(long j, Object obj) {
        switch (this.mode) {
            case 0:
                // Reads the 8 bytes through getLong and reinterprets the bits, so a value written
                // by putDouble reads back with the same bits.
                return Double.longBitsToDouble(getLong(j, obj));
            default:
                return Double.longBitsToDouble(getLong(j, obj));
        }
    }

    @Override
    public final float getFloat(long j, Object obj) {
        switch (this.mode) {
            case 0:
                // Same as getDouble, but with the 4-byte int pattern from getInt.
                return Float.intBitsToFloat(getInt(j, obj));
            default:
                return Float.intBitsToFloat(getInt(j, obj));
        }
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        switch (this.mode) {
            case 0:
                if (UnsafeHelpers.IS_BIG_ENDIAN) {
                    // true is stored as 1 and false as 0.
                    UnsafeHelpers.putByteBigEndian(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                } else {
                    UnsafeHelpers.putByteLittleEndian(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                }
            default:
                if (UnsafeHelpers.IS_BIG_ENDIAN) {
                    UnsafeHelpers.putByteBigEndian(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                } else {
                    UnsafeHelpers.putByteLittleEndian(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                }
        }
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        switch (this.mode) {
            case 0:
                // Uses the same byte-order choice as getByte, so a byte written here reads back
                // unchanged.
                if (UnsafeHelpers.IS_BIG_ENDIAN) {
                    UnsafeHelpers.putByteBigEndian(obj, j, b);
                    return;
                } else {
                    UnsafeHelpers.putByteLittleEndian(obj, j, b);
                    return;
                }
            default:
                if (UnsafeHelpers.IS_BIG_ENDIAN) {
                    UnsafeHelpers.putByteBigEndian(obj, j, b);
                    return;
                } else {
                    UnsafeHelpers.putByteLittleEndian(obj, j, b);
                    return;
                }
        }
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        switch (this.mode) {
            case 0:
                // doubleToLongBits turns every NaN into one canonical pattern, so the exact NaN
                // bits passed in are not kept.
                putLong(obj, j, Double.doubleToLongBits(d));
                return;
            default:
                putLong(obj, j, Double.doubleToLongBits(d));
                return;
        }
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        switch (this.mode) {
            case 0:
                // putInt takes offset, value, then object, unlike putLong's object-first order.
                putInt(j, Float.floatToIntBits(f), obj);
                return;
            default:
                putInt(j, Float.floatToIntBits(f), obj);
                return;
        }
    }

    @Override
    public final boolean supportsAddressAccess() {
        // False in every mode, so callers must use the object-and-offset methods.
        boolean z;
        switch (this.mode) {
            case 0:
                z = false;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }
}

// Stand-in for protobuf's UnsafeUtil.MemoryAccessor (library insides merged into UnsafeMemoryAccessor); plain: field access through sun.misc.Unsafe.
package unnamed;

import sun.misc.Unsafe;

public abstract class BaseMemoryAccessor {
    public final Unsafe unsafe;

    public BaseMemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /**
     * Takes the offset before the target, unlike Unsafe and protobuf's accessor, which take the
     * target first; getLong does the same, while putLong keeps target first.
     */
    public final int getInt(long offset, Object target) {
        return unsafe.getInt(target, offset);
    }

    public final void putInt(long offset, int value, Object target) {
        unsafe.putInt(target, offset, value);
    }

    public final long getLong(long offset, Object target) {
        return unsafe.getLong(target, offset);
    }

    public final void putLong(Object target, long offset, long value) {
        unsafe.putLong(target, offset, value);
    }

    public abstract void copyMemory(long srcOffset, byte[] target, long targetIndex, long length);

    public abstract boolean getBoolean(long offset, Object target);

    public abstract byte getByteAt(long address);

    public abstract byte getByte(long offset, Object target);

    public abstract double getDouble(long offset, Object target);

    public abstract float getFloat(long offset, Object target);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract boolean supportsAddressAccess();
}

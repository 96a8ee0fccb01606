// Stand-in for protobuf's UnsafeUtil byte helpers (library insides merged into UnsafeMemoryAccessor); plain: a byte read or written inside its aligned int word.
package unnamed;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

public final class UnsafeHelpers {
    public static final boolean IS_BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    private static final Unsafe UNSAFE = loadUnsafe();

    private static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Bit position of the byte at offset inside its int word. */
    private static int shift(long offset, boolean bigEndian) {
        return (int) ((bigEndian ? (~offset & 3) : (offset & 3)) << 3);
    }

    private static byte getByte(long offset, Object target, boolean bigEndian) {
        int word = UNSAFE.getInt(target, offset & ~3L);
        return (byte) (word >>> shift(offset, bigEndian));
    }

    private static void putByte(Object target, long offset, byte value, boolean bigEndian) {
        long wordOffset = offset & ~3L;
        int shift = shift(offset, bigEndian);
        int word = UNSAFE.getInt(target, wordOffset);
        word = (word & ~(0xFF << shift)) | ((value & 0xFF) << shift);
        UNSAFE.putInt(target, wordOffset, word);
    }

    /**
     * The offset comes before the target, the reverse of protobuf's UnsafeUtil byte getters; the
     * put methods keep its target-first order.
     */
    public static byte getByteBigEndian(long offset, Object target) {
        return getByte(offset, target, true);
    }

    public static byte getByteLittleEndian(long offset, Object target) {
        return getByte(offset, target, false);
    }

    public static void putByteBigEndian(Object target, long offset, byte value) {
        putByte(target, offset, value, true);
    }

    public static void putByteLittleEndian(Object target, long offset, byte value) {
        putByte(target, offset, value, false);
    }
}

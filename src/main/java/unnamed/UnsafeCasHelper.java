package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeCasHelper {
    // Retries the swap until it succeeds or the field no longer holds the expected value.
    public static boolean compareAndSetReference(Unsafe unsafe, AtomicState future, long offset, WaiterNode expected, WaiterNode update) {
        do {
            if (unsafe.compareAndSwapObject(future, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(future, offset) == expected);
        return false;
    }
}

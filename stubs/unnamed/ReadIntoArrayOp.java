// Stand-in for library statics merged under one R8 class (kotlin's UNINITIALIZED_VALUE marker, for UnsafeLazy); plain.
package unnamed;

public class ReadIntoArrayOp {
    /** Marks a lazy value whose initializer has not run yet. */
    public static final Object UNINITIALIZED = new Object();
}

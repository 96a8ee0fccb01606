/*
 * Declares nine shared instances, POOL_J to POOL_R, each passing the same value 16 to the
 * IndexedAbstractBase constructor.
 */
package unnamed;

public final class PrimitiveKinds extends IndexedAbstractBase {
    public static final PrimitiveKinds POOL_J = new PrimitiveKinds(16);
    public static final PrimitiveKinds POOL_K;
    public static final PrimitiveKinds POOL_L;
    public static final PrimitiveKinds POOL_M;
    public static final PrimitiveKinds POOL_N;
    public static final PrimitiveKinds POOL_O;
    public static final PrimitiveKinds POOL_P;
    public static final PrimitiveKinds POOL_Q;
    public static final PrimitiveKinds POOL_R;

    static {
        // Field initializers and this block run in textual order when the class is initialized, so
        // all nine exist before any other code reads them. They are distinct objects despite their
        // equal arguments.
        POOL_K = new PrimitiveKinds(16);
        POOL_L = new PrimitiveKinds(16);
        POOL_M = new PrimitiveKinds(16);
        POOL_N = new PrimitiveKinds(16);
        POOL_O = new PrimitiveKinds(16);
        POOL_P = new PrimitiveKinds(16);
        POOL_Q = new PrimitiveKinds(16);
        POOL_R = new PrimitiveKinds(16);
    }

    public PrimitiveKinds(int i) {
        super(i);
    }
}

/*
 * Thread-local whose initial value depends on type: 0 gives each thread a new Random, and any
 * other type starts at 0L.
 */
package unnamed;

import java.util.Random;

public final class TypedThreadLocal extends ThreadLocal {
    public final int type;

    public TypedThreadLocal(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object initialValue() {
        switch (type) {
            case 0:
                return new Random();
            default:
                return 0L;
        }
    }
}

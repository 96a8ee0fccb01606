package unnamed;

import java.util.RandomAccess;

/**
 * Subclasses supply addFloat. RandomAccess declares indexed access.
 */
public abstract class AbstractFloatList extends r1 implements RandomAccess, as2 {
    public abstract void addFloat(float f);

    protected AbstractFloatList() {
        super(false);
    }
}

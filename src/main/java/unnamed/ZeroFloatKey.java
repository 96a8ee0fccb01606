/*
 * Key with no fields whose instances are all equal to one another and share one constant hash, so
 * any instance serves as the same map key.
 */
package unnamed;

public final class ZeroFloatKey {
    
    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        
        Class cls = o.getClass();
        
        if (ZeroFloatKey.class != cls)
            return false;
        
        // Compares two constants, so this always returns true once the class matches.
        return !(Float.compare(0f, 0f) != 0);
    }
    
    @Override
    public final int hashCode() {
        return 16337 + Float.floatToIntBits(0f);
    }
}

/*
 * Value key made of an owner plus type, offset and length, compared field by field in equals and
 * mixed into hashCode.
 */
package unnamed;

public final class CacheKey3 {
    public final int type;

    public final CacheOwner owner;
    public final int offset;
    public final int length;

    public CacheKey3(CacheOwner owner, int type, int offset, int length) {
        this.type = type;
        this.owner = owner;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final boolean equals(Object object) {
        boolean isCacheKey = object instanceof CacheKey3;
        boolean result = false;
        if (isCacheKey) {
            CacheKey3 cacheKey = (CacheKey3) object;
            int otherType = cacheKey.type;
            if (this.type == otherType) {
                // Calls owner.equals, so a key with a null owner throws here.
                if (this.owner.equals(cacheKey.owner)) {
                    if (this.offset == cacheKey.offset) {
                        if (this.length == cacheKey.length) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself. With owner hash 10, type 2, offset 3 and length
        // 4, the result is ((12*31)+3)*31+4 = 11629.
        int typeHash = Integer.hashCode(this.type);
        int combined = this.owner.hashCode() + typeHash;
        return ((combined * 31) + this.offset) * 31 + this.length;
    }
}

/*
 * Value key over v, p, pos and n whose equality and hash read the array's bytes, so distinct
 * arrays with equal contents give equal keys.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey2 {

    public final int n;
    public final byte[] p;
    public final int pos;
    public final int v;

    public CacheKey2(int v, byte[] p, int pos, int n) {
        this.v = v;
        this.p = p;
        this.pos = pos;
        this.n = n;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CacheKey2.class != o.getClass()) {
            return false;
        }
        CacheKey2 cacheKey2 = (CacheKey2) o;
        return this.v == cacheKey2.v && this.pos == cacheKey2.pos && this.n == cacheKey2.n && Arrays.equals(this.p, cacheKey2.p);
    }

    @Override
    public final int hashCode() {
        // Computes ((hash(p) + 31v)·31 + pos)·31 + n; with p null, v 1, pos 0 and n 0 that is
        // 31·31·31 = 29791.
        return ((((Arrays.hashCode(this.p) + (this.v * 31)) * 31) + this.pos) * 31) + this.n;
    }
}

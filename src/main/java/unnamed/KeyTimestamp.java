/*
 * Immutable pair of an integer code and a long expiresAt value.
 */
package unnamed;

public final class KeyTimestamp {
    public final int code;
    public final long expiresAt;

    public KeyTimestamp(int code, long expiresAt) {
        this.code = code;
        this.expiresAt = expiresAt;
    }
}

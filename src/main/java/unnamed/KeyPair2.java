/*
 * Immutable pair of a ChangeKind and a DocumentKey with value equality; a null component makes
 * equals and hashCode throw NullPointerException.
 */
package unnamed;

public final class KeyPair2
{
    public final ChangeKind first;
    public final DocumentKey second;

    public KeyPair2(final ChangeKind first, final DocumentKey second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof KeyPair2)) {
            return false;
        }
        final KeyPair2 other = (KeyPair2)o;
        return this.first.equals(other.first) && this.second.equals(other.second);
    }

    @Override
    public final int hashCode() {
        // Offsets the first hash by 2077, multiplies by 31 and adds the hash of the second value's
        // path.
        return (this.first.hashCode() + 2077) * 31 + this.second.path.hashCode();
    }
}

/*
 * A hash key built from up to three classes. equals and hashCode read first and second without
 * null checks, so both must be set before the key is compared or hashed, or a NullPointerException
 * follows. The fields are public and mutable, so changing one after insertion into a hash map
 * strands the entry.
 */
package unnamed;

public final class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    public MultiClassKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final boolean equals(Object o) {
        boolean thirdEqual;
        if (this == o) {
            return true;
        }
        boolean bothNull = false;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MultiClassKey multiClassKey = (MultiClassKey) o;
        if (!this.first.equals(multiClassKey.first)) {
            return false;
        }
        if (!this.second.equals(multiClassKey.second)) {
            return false;
        }
        Class thisThird = this.third;
        Class otherThird = multiClassKey.third;
        // A null third equals only another null third.
        if (thisThird == null) {
            if (otherThird == null) {
                bothNull = true;
            }
            thirdEqual = bothNull;
        } else {
            thirdEqual = thisThird.equals(otherThird);
        }
        if (!thirdEqual) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.first.hashCode() * 31;
        int hashCode2 = this.second.hashCode();
        Class thirdClass = this.third;
        // Computes (first.hashCode() * 31 + second.hashCode()) * 31 + h, where h is third's hash,
        // or 0 when third is null. Equal keys therefore get equal hashes.
        return (((hashCode2 + hashCode) * 31) + (thirdClass != null ? thirdClass.hashCode() : 0));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("MultiClassKey{first=");
        sb.append(this.first);
        sb.append(", second=");
        sb.append(this.second);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Leaves every field null, so first and second must be assigned before use.
     */
    public MultiClassKey() {}
}

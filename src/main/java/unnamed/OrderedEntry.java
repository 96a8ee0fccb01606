/*
 * Entry ordered by major number, then minor number; title and description take no part in the
 * order.
 */
package unnamed;

public final class OrderedEntry implements Comparable {
    public final String description;
    public final int major;
    public final int minor;
    public final String title;

    public OrderedEntry(int major, int minor, String title, String description) {
        this.major = major;
        this.minor = minor;
        this.title = title;
        this.description = description;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        OrderedEntry orderedEntry = (OrderedEntry) obj;
        int i = orderedEntry.major;
        int i2 = this.major - i;
        // Compares by subtraction. For example, (2,5) against (2,3) has a major difference of 0,
        // so the result is 5-3=2 and the first entry sorts after the second. A non-OrderedEntry
        // argument throws ClassCastException.
        return i2 == 0 ? this.minor - orderedEntry.minor : i2;
    }
}

/*
 * Holds a label, count and index; the five-argument constructor ignores its long and its last int
 * argument.
 */
package unnamed;

public final class LabeledCount {
    public final String label;
    public final int count;
    public final int index;

    public LabeledCount(int i, int i2, String str) {
        this.label = str;
        this.count = i2;
        this.index = i;
    }

    public LabeledCount(long j, int i, int i2, String str, int i3) {
        this.label = str;
        this.count = i;
        this.index = i2;
    }
}

/*
 * An immutable record of a text with its start and end positions and an index; the three-argument
 * constructor stores -1 as the index.
 */
package unnamed;

public final class RangeInfo {
    public final int end;
    public final int index;
    public final int start;
    public final String text;

    public RangeInfo(String text, int start, int end, int index) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.index = index;
    }

    public RangeInfo(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.index = -1;
    }
}

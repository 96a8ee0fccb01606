// Stand-in for kotlin's CharProgression (library insides merged into CharRange); plain: the bounds, step 1.
package unnamed;

public class BaseCharRange {
    public final char from;
    public final char to;

    public BaseCharRange(char start, char end) {
        this.from = start;
        this.to = end;
    }
}

// Stand-in for the library's pair-of-strings base (library insides merged into PairedStringHolder); plain: holds the values.
package unnamed;

public class StringPairBase {
    public final String first;
    public final String second;

    public StringPairBase(String first, String second) {
        this.first = first;
        this.second = second;
    }
}

// Stand-in for Guava's CharMatcher as a Splitter's separator (library insides merged into SplittingIterator); plain.
package unnamed;

public abstract class CharSeparator {
    public abstract boolean isSeparator(char c);
}

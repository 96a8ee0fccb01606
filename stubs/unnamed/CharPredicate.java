// Stand-in for Guava's CharMatcher (library insides merged into SplittingIterator); plain.
package unnamed;

public abstract class CharPredicate {
    public abstract boolean matches(char c);
}

// Stand-in for Guava's CharMatcher as a Splitter's trimmer (library insides merged into SplittingIterator); plain.
package unnamed;

public abstract class Trimmer extends CharPredicate {
}

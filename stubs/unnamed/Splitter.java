// Stand-in for Guava's Splitter (library insides merged into SplittingIterator); plain: holds the trimmer.
package unnamed;

public class Splitter {
    public Object trimmer;
}

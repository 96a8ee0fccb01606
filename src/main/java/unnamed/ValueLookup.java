/*
 * Interface for membership checks and for loading a result from a key, two ints and options.
 */
package unnamed;

public interface ValueLookup {
    boolean contains(Object obj);

    LoadResult lookup(Object obj, int i, int i2, LoadOptions options);
}

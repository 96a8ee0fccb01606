// Stand-in for a library type merged under one R8 name (MediaDataManager kind 11's parent; BufferedStreamPair, LoadPath use it too: their owners add their members); plain.
package unnamed;

public class ElementLevel {
}

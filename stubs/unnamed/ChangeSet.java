// Stand-in for the library type MediaDataManager's kind 11 holds; plain.
package unnamed;

public class ChangeSet {
}

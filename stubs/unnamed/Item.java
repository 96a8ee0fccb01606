// Stand-in for a removed cache item (library insides merged into RemovedResult); plain.
package unnamed;

public class Item {
}

// Stand-in for a library scoring interface (library insides merged into MultiInterfaceAdapter); plain.
package unnamed;

public interface ItemScorer {
    int score(Object item);
}

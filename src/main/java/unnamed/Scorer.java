/*
 * Pairs an acceptance test for an object with an integer score for it.
 */
package unnamed;

public interface Scorer {
    boolean accepts(Object obj);

    int score(Object obj);
}

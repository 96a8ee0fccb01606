/*
 * Abstract base that adds no members of its own to Selector.
 */
package unnamed;

public abstract class BaseSelector implements Selector {
}

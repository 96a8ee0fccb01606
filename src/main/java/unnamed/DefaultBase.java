/*
 * Abstract base whose constructor always passes 0 to the parent constructor.
 */
package unnamed;

public abstract class DefaultBase extends TypedBase {
    protected DefaultBase() {
        super(0);
    }
}

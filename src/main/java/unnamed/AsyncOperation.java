/*
 * Base for operations whose subclasses supply execute; onStart is an empty hook to override.
 */
package unnamed;

public abstract class AsyncOperation {
    public abstract void execute();

    public void onStart() {
    }
}

// Stand-in for a lifecycle callback interface (library insides merged into Resumable); plain.
package unnamed;

public interface LifecycleCallback {
}

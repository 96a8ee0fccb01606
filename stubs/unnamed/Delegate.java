// Stand-in for the delegate type of the merged library code (CompositeCallback.getDelegate); plain.
package unnamed;

public interface Delegate {
}

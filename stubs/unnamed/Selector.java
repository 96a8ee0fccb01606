// Stand-in for the gRPC-side interface that BaseSelector implements (library insides; CompositeCallback.buildFromRequest's result); plain: no members are called.
package unnamed;

public interface Selector {
}

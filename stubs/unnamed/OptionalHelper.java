// Stand-in for an optional collaborator type of the merged library code (CompositeCallback.getOptionalHelper, which has none); plain.
package unnamed;

public class OptionalHelper {
}

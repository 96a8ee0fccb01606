// Stand-in for the input of a lazily computed library holder.
package unnamed;

public class ComputeInput {
}

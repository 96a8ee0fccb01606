// Stand-in for the value of a lazily computed library holder.
package unnamed;

public class ComputedValue {
}

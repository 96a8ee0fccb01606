// Stand-in for ConstraintLayout's SolverVariable (library insides merged into CompatUtils); plain.
package unnamed;

public class SolverVariable {
    public int computedValue;
}

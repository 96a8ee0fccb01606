// Stand-in for ConstraintLayout's ConstraintAnchor (library insides merged into CompatUtils); plain.
package unnamed;

public class ConstraintAnchor {
    public int margin;
    public ConstraintAnchor target;
    public SolverVariable solverVariable;
}

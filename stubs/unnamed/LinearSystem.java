// Stand-in for ConstraintLayout's LinearSystem (library insides merged into CompatUtils); plain: holds the variables and fixes each equality's value.
package unnamed;

import java.util.HashMap;

public class LinearSystem {
    public final HashMap<Object, SolverVariable> variables = new HashMap<>();

    public SolverVariable createObjectVariable(Object anchor) {
        SolverVariable variable = variables.get(anchor);
        if (variable == null) {
            variable = new SolverVariable();
            variables.put(anchor, variable);
        }
        return variable;
    }

    public void addEquality(SolverVariable variable, int value) {
        variable.computedValue = value;
    }
}

// Stand-in for ConstraintLayout's ConstraintWidgetContainer (library insides merged into CompatUtils); plain.
package unnamed;

import java.util.ArrayList;

public class ConstraintWidgetContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();
}

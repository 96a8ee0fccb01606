// Stand-in for ConstraintLayout's ConstraintWidget (library insides merged into CompatUtils); plain.
package unnamed;

/**
 * Holds only plain layout fields and two size getters, unlike ConstraintLayout's ConstraintWidget,
 * which also creates solver variables and resolves its own constraints.
 */
public class ConstraintWidget {
    public int horizontalResolution = -1;
    public int verticalResolution = -1;
    public int[] dimensionBehaviours = new int[2];
    public ConstraintAnchor leftAnchor = new ConstraintAnchor();
    public ConstraintAnchor topAnchor = new ConstraintAnchor();
    public ConstraintAnchor rightAnchor = new ConstraintAnchor();
    public ConstraintAnchor bottomAnchor = new ConstraintAnchor();
    public ConstraintAnchor baselineAnchor = new ConstraintAnchor();
    public int originX;
    public int originY;
    public int currentWidth;
    public int currentHeight;
    public int minWidth;
    public int minHeight;
    public int baselineDistance;
    public int visibility;

    public int getWidth() {
        return visibility == 8 ? 0 : currentWidth;
    }

    public int getHeight() {
        return visibility == 8 ? 0 : currentHeight;
    }
}

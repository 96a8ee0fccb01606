// Stand-in for ConstraintLayout's ConstraintSet.PropertySet (library insides merged into ea0); plain.
package unnamed;

public class ha0 {
    public int a;
    public int b;
    public float c;
    public float d;
}

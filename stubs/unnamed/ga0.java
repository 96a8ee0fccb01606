// Stand-in for ConstraintLayout's ConstraintSet.Motion (library insides merged into ea0); plain.
package unnamed;

public class ga0 {
    public int a;
    public int b;
    public int c;
    public float d;
    public float e;
    public float f;
    public int g;
    public String h;
    public int i;
}

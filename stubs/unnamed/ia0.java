// Stand-in for ConstraintLayout's ConstraintSet.Transform (library insides merged into ea0); plain.
package unnamed;

public class ia0 {
    public float a;
    public float b;
    public float c;
    public float d;
    public float e;
    public float f;
    public float g;
    public int h;
    public float i;
    public float j;
    public float k;
    public boolean l;
    public float m;
}

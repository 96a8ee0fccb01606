// Stand-in for ConstraintLayout's ConstraintLayout.LayoutParams (library insides merged into ea0); plain.
package unnamed;

import android.view.ViewGroup;

/**
 * Every field starts at the Java default, unlike ConstraintLayout's LayoutParams constructor,
 * which starts its constraint anchors unset (-1) and its biases at 0.5.
 */
public class z90 extends ViewGroup.MarginLayoutParams {
    public int a;
    public int b;
    public float c;
    public int e;
    public int f;
    public int g;
    public int h;
    public int i;
    public int j;
    public int k;
    public int l;
    public int m;
    public int n;
    public int o;
    public int p;
    public int q;
    public float r;
    public int s;
    public int t;
    public int u;
    public int v;
    public int x;
    public int z;
    public int A;
    public int B;
    public float E;
    public float F;
    public String G;
    public float H;
    public float I;
    public int J;
    public int K;
    public int L;
    public int M;
    public int N;
    public int O;
    public int P;
    public int Q;
    public float R;
    public float S;
    public int T;
    public int U;
    public int V;
    public boolean W;
    public boolean X;
    public String Y;
    public int Z;

    public z90(int width, int height) {
        super(width, height);
    }

    /** Nothing is derived from the fields here. */
    public void a() {
    }
}

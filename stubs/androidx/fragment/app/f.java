// Stand-in for the fragment library's SpecialEffectsController under its R8 name (library insides merged into DispatchTask kind 15); plain.
package androidx.fragment.app;

import java.util.ArrayList;

public class f {
    /** Pending operations. */
    public final ArrayList b = new ArrayList();
    /** Running operations. */
    public final ArrayList c = new ArrayList();
}

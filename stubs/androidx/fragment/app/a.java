// Stand-in for the fragment library's BackStackRecord under its R8 name (library insides merged into UploadResultHandler); plain: it records max-lifecycle changes and the manager applies them.
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

public class a {
    /** The recorded operations: {fragment, max state}. */
    public final ArrayList<Object[]> a = new ArrayList<>();
    /** Whether the transaction is on the back stack. */
    public boolean g;
    public final r p;

    public a(r manager) {
        this.p = manager;
    }

    /** setMaxLifecycle. */
    public void i(Fragment fragment, Lifecycle.State state) {
        a.add(new Object[]{fragment, state});
    }
}

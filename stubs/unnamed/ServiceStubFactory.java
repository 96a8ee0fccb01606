// Stand-in for Play Core's binder-to-interface stub factory (library insides merged into BinderLinker); plain.
package unnamed;

import android.os.IBinder;

public interface ServiceStubFactory {
    Object asInterface(IBinder binder);
}

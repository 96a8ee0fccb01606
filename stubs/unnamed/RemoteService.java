// Stand-in for a bound service's binder interface (library insides merged into BinderStub, ComponentConnection); plain.
package unnamed;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}

// Stand-in for a Play services binder interface (library insides merged into ClientProxy, PlayCoreServiceProxy); plain.
package unnamed;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}

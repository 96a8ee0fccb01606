// Stand-in for play-services-auth's binder callbacks interface (library insides merged into AbstractCallbackStub, AuthClientProxy); plain.
package unnamed;

import android.os.IInterface;

public interface AuthCallbacks extends IInterface {
}

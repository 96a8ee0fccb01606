/*
 * Binder interface reporting either a Bundle result or a Bundle error.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ResultListener2 extends IInterface {

    void onError(Bundle bundle);

    void onResult(Bundle bundle);
}

/*
 * Binder interface through which a service reports start, progress, result and failure, each with
 * a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void onStarted(Bundle bundle);

    void onProgress(Bundle bundle);

    void onResult(Bundle bundle);

    void onFailure(Bundle bundle);
}

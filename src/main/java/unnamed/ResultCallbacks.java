/*
 * Binder callback interface with a single method that receives a ResultStatus.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallbacks extends IInterface {
    void onResult(ResultStatus status);
}

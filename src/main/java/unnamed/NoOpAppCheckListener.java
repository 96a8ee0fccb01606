/*
 * Firebase App Check token listener whose callback does nothing, so registering it has no effect
 * when the token changes.
 */
package unnamed;

import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.appcheck.interop.AppCheckTokenListener;

public final class NoOpAppCheckListener implements AppCheckTokenListener {
    @Override // com.google.firebase.appcheck.interop.AppCheckTokenListener
    public final void onAppCheckTokenChanged(AppCheckTokenResult appCheckTokenResult) {
    }
}

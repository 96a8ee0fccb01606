// Stand-in for Firebase's App Check token change listener (library insides merged into AppCheckTokenMapper); plain: token changes are not followed.
package unnamed;

import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.appcheck.interop.AppCheckTokenListener;

public class TokenChangeListener implements AppCheckTokenListener {
    @Override
    public void onAppCheckTokenChanged(AppCheckTokenResult result) {
    }
}

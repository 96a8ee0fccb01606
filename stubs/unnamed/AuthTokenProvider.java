// Stand-in for Firestore's FirebaseAuthCredentialsProvider (library insides merged into BatchRejectTask); plain: its token version; a forced refresh gives no token.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AuthTokenProvider {
    public int tokenVersion;

    public Task forceRefresh() {
        return Tasks.forResult(null);
    }
}

// Stand-in for Firestore's CredentialsProvider (library insides merged into DeferredCredentialsWrapper); plain.
package unnamed;

import com.google.android.gms.tasks.Task;

public abstract class TokenSource {
    public abstract Task fetchToken();
}

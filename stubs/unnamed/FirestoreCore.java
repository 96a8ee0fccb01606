// Stand-in for Firestore's client core (library insides merged into DeferredTask kind 2); plain: the Firestore stand-in needs no start-up, so it only records the user.
package unnamed;

import android.content.Context;

public class FirestoreCore {
    public CredentialUser user;

    public void signIn(Context context, CredentialUser user, ProfileSession session, Object settings) {
        this.user = user;
    }
}

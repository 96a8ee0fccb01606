/*
 * Stores a received zzagl token response on the user, after checking that neither argument is
 * null, and then passes the user and the token to the FirebaseAuth it holds.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzagl;
import com.google.firebase.auth.FirebaseAuth;
import com.google.android.gms.common.internal.Preconditions;

public final class AuthCallbackHandler implements AuthCallback {
    public final FirebaseAuth auth;

    public AuthCallbackHandler(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void onCredentialReceived(zzagl tokenResponse, AuthUser user) {
        Preconditions.checkNotNull(tokenResponse);
        Preconditions.checkNotNull(user);

        // Every AuthUser passed in must be a FirebaseUserImpl, or this cast throws
        // ClassCastException.
        FirebaseUserImpl firebaseUserImpl = (FirebaseUserImpl) user;
        firebaseUserImpl.tokenResponse = tokenResponse;
        FirebaseAuth.f(this.auth, user, tokenResponse, true, false);
    }
}

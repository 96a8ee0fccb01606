package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.auth.RegisterActivity;

/**
 * A failed look-up of the registration e-mail (kind 0: its "emails" document, 1: the users query)
 * goes on as if nothing was found: the e-mail's sign-in methods decide the next step, as in
 * TaskCompleteListener kind 4.
 */
public final class RegisterFailureListener3 implements OnFailureListener {
    public final RegisterActivity activity;
    public final String email;
    public final int kind;

    public RegisterFailureListener3(RegisterActivity activity, String email, int kind) {
        this.activity = activity;
        this.email = email;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception exc) {
        activity.firebaseAuth.fetchSignInMethodsForEmail(email)
                .addOnCompleteListener(new TaskCompleteListener(4, activity, email));
    }
}

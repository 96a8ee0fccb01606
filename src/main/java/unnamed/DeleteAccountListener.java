/*
 * Dialog button handler whose kind picks the action. Kind 0 closes every activity in the task, and
 * 1 signs LoginActivity's auth out and ends its loading state. Any other kind marks the signed-in
 * user's document for deletion, then ends the session through SessionCleaner.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.belrotro.sangfy.auth.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

/**
 * Dialog buttons around leaving: 0 closes the app (maintenance), 1 keeps a scheduled deletion and
 * signs out again at login, 3 schedules the account for deletion after 15 days and signs out.
 */
public final class DeleteAccountListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public DeleteAccountListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.activity.finishAffinity();
                return;
            case 1:
                // Kind 1 must only be attached to dialogs shown by LoginActivity, or this cast
                // throws.
                LoginActivity loginActivity = (LoginActivity) this.activity;
                loginActivity.firebaseAuth.signOut();
                loginActivity.setLoadingState(false);
                return;
            default:
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user == null) {
                    // With nobody signed in there is no document to mark, so only the session
                    // cleanup runs.
                    SessionCleaner.markOfflineAndSignOut(this.activity, null);
                    return;
                }
                // The restore dialog at sign-in clears these same fields.
                HashMap hashMap = new HashMap();
                hashMap.put("isDeleted", Boolean.TRUE);
                hashMap.put("deletionScheduledAt", FieldValue.serverTimestamp());
                // Fifteen days in milliseconds, 15 × 24 × 60 × 60 × 1000 = 1,296,000,000, added to
                // the device clock, whereas deletionScheduledAt takes the server's clock.
                hashMap.put("deleteAfterTimestamp", System.currentTimeMillis() + 15L * 24 * 60 * 60 * 1000);
                // The update is not awaited; sign-out follows at once, so a failed write is not
                // reported here.
                FirebaseFirestore.getInstance().collection("users").document(user.getUid()).update(hashMap);
                SessionCleaner.markOfflineAndSignOut(this.activity, null);
                return;
        }
    }
}

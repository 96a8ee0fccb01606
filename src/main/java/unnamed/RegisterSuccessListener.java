/*
 * Continues a registration flow after a Firestore lookup succeeds: mode 0 expects a
 * DocumentSnapshot, and any other mode expects a QuerySnapshot. When a uid is found, both paths
 * ask FirebaseAuth for the email's sign-in methods and hand the result, with email, password and
 * uid, to TaskCompleteHandler2. When mode 0 finds none, it queries users by email and registers a
 * mode-1 instance of this listener. If that instance also finds no match, it falls back to
 * TaskCompleteListener without a uid.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.google.android.gms.common.internal.Preconditions;

// Handles the email lookups during registration: mode 0 receives a user document, any other mode a users query result
public final class RegisterSuccessListener implements OnSuccessListener {
    public final int mode;
    public final RegisterActivity activity;
    public final String email;
    public final String password;
    
    public RegisterSuccessListener(RegisterActivity activity, String email, String password, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.email = email;
        this.password = password;
    }
    @Override
    public final void onSuccess(Object snapshotObj) {
        switch (mode) {
            case 0: {
                DocumentSnapshot snapshot = (DocumentSnapshot) snapshotObj;
                String uid = null;
                // A null or missing document, or one without a uid field, leaves uid null.
                if ((snapshot != null && snapshot.exists())) {
                    uid = snapshot.getString("uid");
                }
                // An empty uid is treated like a missing one and triggers the users query, limited
                // to one match.
                if (uid != null && !uid.isEmpty()) {
                    FirebaseAuth auth = activity.firebaseAuth;
                    // checkNotEmpty fails fast on a null or empty email before the auth call.
                    Preconditions.checkNotEmpty(email);
                    auth.fetchSignInMethodsForEmail(email).addOnCompleteListener(new TaskCompleteHandler2(activity, email, password, uid));
                }
                else {
                    // No uid in the document: look the email up in the users collection
                    activity.firestore.collection("users")
                        .whereEqualTo("email", email)
                        .limit(1L)
                        .get()
                        .addOnSuccessListener(new RegisterSuccessListener(activity, email, password, 1))
                        .addOnFailureListener(new RegisterFailureListener3(activity, email, 1));
                }
                break;
            }
            default: {
                QuerySnapshot queryDocumentSnapshots = (QuerySnapshot) snapshotObj;
                // A null result counts the same as an empty one.
                if ((queryDocumentSnapshots != null && !queryDocumentSnapshots.isEmpty())) {
                    // A matching user exists: continue with the id of its document
                    String uid = queryDocumentSnapshots.getDocuments().get(0).getId();
                    FirebaseAuth auth = activity.firebaseAuth;
                    Preconditions.checkNotEmpty(email);
                    auth.fetchSignInMethodsForEmail(email).addOnCompleteListener(new TaskCompleteHandler2(activity, email, password, uid));
                }
                else {
                    // No matching user: continue without a uid
                    FirebaseAuth auth = activity.firebaseAuth;
                    Preconditions.checkNotEmpty(email);
                    auth.fetchSignInMethodsForEmail(email).addOnCompleteListener(new TaskCompleteListener(4, activity, email));
                }
                break;
            }
        }
    }
}

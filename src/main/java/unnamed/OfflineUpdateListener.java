package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

/**
 * Log out, once the messaging token task completes: this device's token leaves the user's
 * private profile, users/{uid} gets the offline fields, and then the sign-out and restart run
 * (TaskCompleteHandler2 kind 0) whether or not the writes succeed.
 */
public final class OfflineUpdateListener implements OnCompleteListener {
    public final FirebaseFirestore firestore;
    public final String uid;
    public final HashMap updates;
    public final Context context;
    public final Context applicationContext;
    public final ContinuationCallback continuationCallback;

    public OfflineUpdateListener(FirebaseFirestore firestore, String uid, HashMap updates, Context context, Context applicationContext, ContinuationCallback continuationCallback) {
        this.firestore = firestore;
        this.uid = uid;
        this.updates = updates;
        this.context = context;
        this.applicationContext = applicationContext;
        this.continuationCallback = continuationCallback;
    }

    @Override
    public final void onComplete(Task task) {
        DocumentReference userDoc = firestore.collection("users").document(uid);
        if (task.isSuccessful() && task.getResult() != null) {
            HashMap tokenUpdate = new HashMap();
            tokenUpdate.put("fcmTokens", FieldValue.arrayRemove(task.getResult()));
            userDoc.collection("private").document("profile").set(tokenUpdate, SetOptions.merge());
        }
        userDoc.update(updates).addOnCompleteListener(new TaskCompleteHandler2(context, applicationContext, continuationCallback, 0));
    }
}

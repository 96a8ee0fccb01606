package unnamed;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Answer of the verify lock check for a two-factor code: a locked target shows the lock message,
 * otherwise the user's two_factor document is read and the code is checked against it.
 */
public final class VerifyCodeCallback implements FlagListener {
    public final TotpManager totpManager;
    public final TaggedAdapter adapter;
    public final String uid;
    public final Context context;
    public final String code;

    public VerifyCodeCallback(TotpManager totpManager, TaggedAdapter adapter, String uid, Context context, String code) {
        this.totpManager = totpManager;
        this.adapter = adapter;
        this.uid = uid;
        this.context = context;
        this.code = code;
    }

    @Override
    public void onFlagChanged(String message, boolean allowed) {
        if (!allowed) {
            adapter.showError(message);
            return;
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(uid).collection("private").document("two_factor").get()
                .addOnSuccessListener(new StoryShareTask((Object) totpManager, (Object) uid, (Object) adapter, (Object) context, (Object) code, (Object) db, 13))
                .addOnFailureListener(e -> adapter.showError("Verification failed. Please try again."));
    }
}

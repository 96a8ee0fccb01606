/*
 * Finishes a two-factor disable on the public users/{uid} document: isTwoFactorEnabled is set to
 * false and twoFactorMethod is removed in one merged write. CallManager then hears
 * onDisableSuccess, or hears the write's failure through TwoFactorDisableFailureListener in mode
 * 0.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

/**
 * After the two_factor document is cleared, turns the flags off on the user document and reports
 * to the callback.
 */
public final class TwoFactorDisableSuccessListener implements OnSuccessListener {
    public final int mode;
    public final FirebaseFirestore firestore;
    public final String userId;
    public final CallManager callback;

    public TwoFactorDisableSuccessListener(FirebaseFirestore firestore, String userId, CallManager callback, int mode) {
        this.mode = mode;
        this.firestore = firestore;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        HashMap update = new HashMap();
        update.put("isTwoFactorEnabled", false);
        // FieldValue.delete() is only accepted by update() or a merging set(), so this entry needs
        // the merge option below; the merge also leaves the user's other fields as they are.
        update.put("twoFactorMethod", FieldValue.delete());
        firestore.collection("users").document(userId).set(update, SetOptions.merge())
                .addOnSuccessListener(unused -> callback.onDisableSuccess())
                .addOnFailureListener(new TwoFactorDisableFailureListener(callback, 0));
    }
}

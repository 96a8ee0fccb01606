/*
 * Continues key loading after a Firestore read succeeds, with the step chosen by kind. Kind 0
 * takes a snapshot holding an encrypted private key. If the key decrypts, the user's single active
 * device is queried next; otherwise the users document is fetched and handed to a new listener of
 * kind 1. Any other kind restores the key pair from that users document onto the owner and both
 * local stores, or has the owner create fresh keys.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

public final class KeyLoadListener implements OnSuccessListener {
    public final int kind;
    public final SecureMessenger owner;
    public final String userId;
    public final Context context;

    public KeyLoadListener(int kind, SecureMessenger owner, Context context, String userId) {
        this.kind = kind;
        this.owner = owner;
        this.userId = userId;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0:
                // Decrypt the stored private key and look up the active device; otherwise fall back to the user document.
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                SecureMessenger messenger = this.owner;
                String encryptedKey = null;
                // A null or missing snapshot, or one without the field, leaves encryptedKey null
                // and sends control to the users-document fallback.
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    encryptedKey = documentSnapshot.getString("encryptedPrivateKey");
                }
                String userId = this.userId;
                Context context = this.context;
                if (encryptedKey != null) {
                    PrivateKey privateKey = SecureMessenger.decryptPrivateKey(encryptedKey, userId);
                    // decryptPrivateKey returning null also falls through to the fallback, so a
                    // key that fails to decrypt is handled like an absent one.
                    if (privateKey != null) {
                        // The decrypted key travels with the TaskSuccessHandler; a failed query
                        // goes to FailureDispatcher2 mode 2, while the fallback read below uses
                        // mode 1.
                        FirebaseFirestore.getInstance().collection("users").document(userId).collection("devices").whereEqualTo("isActive", Boolean.TRUE).limit((long) 1).get().addOnSuccessListener(new TaskSuccessHandler(messenger, privateKey, userId, context, 6)).addOnFailureListener(new FailureDispatcher2(2, messenger, context, userId));
                        return;
                    }
                }
                ConfigUtils.getDocument(1, "users", userId).addOnSuccessListener(new KeyLoadListener(1, messenger, context, userId)).addOnFailureListener(new FailureDispatcher2(1, messenger, context, userId));
                return;
            default:
                // Restore the key pair from the user document, or create new keys.
                DocumentSnapshot documentSnapshot2 = (DocumentSnapshot) result;
                SecureMessenger owner = this.owner;
                String userId2 = this.userId;
                Context context2 = this.context;
                if (documentSnapshot2 != null) {
                    if (documentSnapshot2.exists()) {
                        String publicKeyStr = documentSnapshot2.getString("publicKey");
                        String privateKeyStr = documentSnapshot2.getString("encryptedPrivateKey");
                        if (publicKeyStr != null && privateKeyStr != null) {
                            PublicKey publicKey = SecureMessenger.decodePublicKey(publicKeyStr);
                            PrivateKey privateKey2 = SecureMessenger.decryptPrivateKey(privateKeyStr, userId2);
                            // Both halves must decode; if either is null, or either field is
                            // missing, control reaches createKeys and new keys are made.
                            if (publicKey != null && privateKey2 != null) {
                                KeyPair keyPair = new KeyPair(publicKey, privateKey2);
                                owner.secondary = keyPair;
                                owner.tertiary = userId2;
                                SecureMessenger.cacheKeyPair(context2, userId2, keyPair);
                                SecureMessenger.storeKeyPair(context2, userId2, keyPair);
                                return;
                            }
                        }
                    }
                }
                owner.createKeys(context2, userId2);
                return;
        }
    }
}

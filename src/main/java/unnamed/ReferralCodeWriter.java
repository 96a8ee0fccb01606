/*
 * Records a referral once the user's uid and username are known; kind picks one of two write paths
 * on the shared FirebaseHelper. Kind 0 merge-writes a document keyed by code into referral_codes,
 * then calls updateReferral with altCode first and code last. Any other kind only calls
 * updateReferral, with code first and altCode last. A null or empty uid skips every write.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;

public final class ReferralCodeWriter {
    public final int kind;
    public final String code;
    public final String altCode;
    public final FirebaseHelper store;

    public ReferralCodeWriter(FirebaseHelper firebaseHelper, String code, String altCode, int kind) {
        this.kind = kind;
        this.store = firebaseHelper;
        this.code = code;
        this.altCode = altCode;
    }

    public final void onUserResolved(String uid, String username) {
        switch (this.kind) {
            case 0: {
                FirebaseHelper firebaseHelper = this.store;
                if (!TextUtils.isEmpty(uid)) {
                    HashMap hashMap = new HashMap();
                    String code = this.code;
                    hashMap.put("code", code);
                    hashMap.put("uid", uid);
                    // A null username is stored as an empty string, but updateReferral still
                    // receives the original null.
                    hashMap.put("username", username != null ? username : "");
                    hashMap.put("createdAt", FieldValue.serverTimestamp());
                    firebaseHelper.firestore.collection("referral_codes").document(code).set(hashMap, SetOptions.merge());
                    firebaseHelper.updateReferral(this.altCode, uid, username, code);
                }
                return;
            }
            default: {
                FirebaseHelper firebaseHelper2 = this.store;
                if (!TextUtils.isEmpty(uid)) {
                    firebaseHelper2.updateReferral(this.code, uid, username, this.altCode);
                }
                return;
            }
        }
    }
}

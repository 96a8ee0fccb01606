package unnamed;

import com.belrotro.sangfy.notifications.FcmNotificationSender;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;

/** The user document has loaded (the private profile held no tokens): FcmNotificationSender caches its tokens. */
public final class TokenLoadListener implements OnSuccessListener<DocumentSnapshot> {
    public final int kind;
    public final ArrayList tokens;
    public final String uid;

    public TokenLoadListener(int kind, ArrayList tokens, String uid) {
        this.kind = kind;
        this.tokens = tokens;
        this.uid = uid;
    }

    @Override
    public final void onSuccess(DocumentSnapshot doc) {
        FcmNotificationSender.cacheTokensFromSnapshot(tokens, uid, doc);
    }
}

/*
 * Handles the two Firestore reads that lead to boosting a post, as one OnSuccessListener whose
 * kind picks the step. Kind 0 receives a snapshot holding points, needs at least 100, then reads
 * its pointsRef and hands that result to a kind 1 listener built with the two references swapped.
 * Kind 1 checks that the read document exists and names userId as its author, then commits one
 * WriteBatch that takes 100 points, sets the boost fields and adds a point_transactions record.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.WriteBatch;
import com.belrotro.sangfy.models.PointTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PostBoostListener implements OnSuccessListener {
    public final DocumentReference pointsRef;
    public final String postId;
    public final BooleanCallback callback;
    public final int kind;
    public final String userId;
    public final DocumentReference userRef;
    public final FirebaseHelper context;

    /**
     * Kind 1 constructor: userId comes before pointsRef, unlike the kind 0 constructor.
     */
    public PostBoostListener(FirebaseHelper context, BooleanCallback callback, String userId, DocumentReference pointsRef, DocumentReference userRef, String postId) {
        kind = 1;
        this.context = context;
        this.callback = callback;
        this.userId = userId;
        this.pointsRef = pointsRef;
        this.userRef = userRef;
        this.postId = postId;
    }

    /**
     * Kind 0 constructor: pointsRef comes before userId.
     */
    public PostBoostListener(FirebaseHelper $this, BooleanCallback callback, DocumentReference pointsRef, String userId, DocumentReference userRef, String postId) {
        kind = 0;
        context = $this;
        this.callback = callback;
        this.pointsRef = pointsRef;
        this.userId = userId;
        this.userRef = userRef;
        this.postId = postId;
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = kind;
        DocumentSnapshot snapshot = (DocumentSnapshot) obj;
        switch (i) {
            case 0:
                FirebaseHelper $this = this.context;

                // A missing or null points field counts as 0, so that user gets the
                // insufficient-points error.
                long currentPoints = (snapshot.contains("points") && snapshot.get("points") != null)
                        ? snapshot.getLong("points").longValue() : 0;
                if (currentPoints < 100) {
                    callback.onError("Insufficient points. You need 100 points to boost a post.");
                } else {
                    // The follow-up listener gets the two document references swapped.
                    pointsRef.get()
                            .addOnSuccessListener(new PostBoostListener($this, callback, userId, userRef, pointsRef, postId))
                            .addOnFailureListener(new ErrorForwarder(callback, 1));
                }
                break;
            default:
                FirebaseHelper $this2 = this.context;

                if (!snapshot.exists()) {
                    callback.onError("Post not found");
                    break;
                }

                String authorId = snapshot.getString("authorId");
                if (TextUtils.isEmpty(authorId)) authorId = snapshot.getString("userId");

                // authorId is read first, with the userId field used when it is null or empty;
                // with neither, equals gets null and the boost is refused.
                if (userId.equals(authorId)) {
                    FirebaseFirestore firestore = $this2.firestore;
                    WriteBatch batch = firestore.batch();
                    FieldValue pointsDecrement = FieldValue.increment(-100L);
                    Object[] moreFieldsAndValues = new Object[0];
                    // FieldValue.increment(-100) subtracts on the server, and the batch commits
                    // its three writes together or not at all.
                    batch.update(pointsRef, "points", pointsDecrement, moreFieldsAndValues);
                    // 24 h is 86,400,000 ms past the device clock; the int product fits without
                    // overflow.
                    long boostedUntilMillis = System.currentTimeMillis() + (24 * 60 * 60 * 1000);
                    Timestamp boostedUntil = new Timestamp(new Date(boostedUntilMillis));
                    HashMap boostFields = new HashMap<>();
                    boostFields.put("isBoosted", Boolean.TRUE);
                    boostFields.put("boostedUntil", boostedUntil);
                    // update(ref, map) writes with exists(true): the whole batch fails if the
                    // document is missing.
                    batch.update(userRef, boostFields);
                    // document() with no path makes a reference with a new random id without
                    // writing anything; that id is reused for the record's path and its id field.
                    String id = firestore.collection("users").document(userId).collection("point_transactions").document().getId();
                    DocumentReference transactionRef = StringFormatter.document(firestore, "users", userId, "point_transactions", id);
                    Map map = new PointTransaction(id, userId, "Boosted Post", "Boosted post for 24h at top of feed", -100L, "POST_BOOST", postId).toMap();
                    batch.set(transactionRef, map);
                    batch.commit().addOnSuccessListener(new SuccessDispatcher(callback, 28))
                            .addOnFailureListener(new ErrorForwarder(callback, 2));

                } else {
                    callback.onError("You can only boost your own posts!");
                }
                break;
        }
    }
}

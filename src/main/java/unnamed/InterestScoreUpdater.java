/*
 * Runs once the read of users/{userId}/interests/{docId} resolves: it folds that document's stored
 * weight and interaction count into this update, builds the map through UserInterest, and writes
 * it back through the dispatcher's primary Firestore instance. The write uses SetOptions.merge, so
 * fields left out of the map keep their stored values. A failed write goes to a
 * RemoteConfigFailureListener of kind 10, and nothing else is notified.
 */
package unnamed;

import com.belrotro.sangfy.models.UserInterest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.Map;

/**
 * Second step of ActionDispatcher.updateInterests: adds the action's weight to the stored weight of
 * users/{userId}/interests/{docId} (a missing document starts from 0) and writes the result back,
 * clamped to 0..100 by UserInterest.
 */
public final class InterestScoreUpdater implements OnSuccessListener<DocumentSnapshot> {
    public final ActionDispatcher dispatcher;
    public final double delta;
    public final String label;
    public final String userId;
    public final String docId;

    public InterestScoreUpdater(ActionDispatcher dispatcher, double delta, String label, String userId, String docId) {
        this.dispatcher = dispatcher;
        this.delta = delta;
        this.label = label;
        this.userId = userId;
        this.docId = docId;
    }

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        // Starting from delta and 1 makes a new document get this action's weight and one
        // interaction; for example, stored weight 40, count 3 and delta 5 give score 45 and count
        // 4.
        double score = delta;
        long count = 1;
        if (snapshot != null && snapshot.exists()) {
            Object weight = snapshot.get("weight");
            // A missing or non-numeric weight or interactionCount counts as 0, so only this
            // update's values are written.
            if (weight instanceof Number) {
                score += ((Number) weight).doubleValue();
            }
            Object interactions = snapshot.get("interactionCount");
            if (interactions instanceof Number) {
                count += ((Number) interactions).longValue();
            }
        }
        Map<String, Object> data = new UserInterest(label, score, count).toMap();
        // Put after toMap, so the stored count is the value computed above, whatever toMap holds
        // under that key.
        data.put("interactionCount", count);
        // Under a merge write, a key left out of the map is not touched, so removing it here keeps
        // the stored value.
        if (snapshot != null && snapshot.exists()) {
            // The first write's addedAt stays.
            data.remove("addedAt");
        }
        ((FirebaseFirestore) dispatcher.primary).collection("users").document(userId)
                .collection("interests").document(docId)
                .set(data, SetOptions.merge())
                .addOnFailureListener(new RemoteConfigFailureListener(10));
    }
}

/*
 * Handles the result of a first rate-limit document read before sending a one-time code. An active
 * lock or a 24-hour count of at least 5 ends the check with a message and false. Otherwise a
 * missing document or missing fields let it fall through to a second read in "rate_limits", whose
 * listeners get the same callback and timestamp.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;

public final class RateLimitCheckListener implements OnSuccessListener {
    public final long timestampMs;
    public final FlagListener callback;
    public final String collectionKey;

    public RateLimitCheckListener(long timestampMs, FlagListener callback, String collectionKey) {
        this.timestampMs = timestampMs;
        this.callback = callback;
        this.collectionKey = collectionKey;
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentSnapshot snapshot = (DocumentSnapshot) result;
        FlagListener callback = this.callback;
        // The timestamp captured at construction, not the time the read completes, is compared
        // with the stored lock time.
        long now = this.timestampMs;

        if (snapshot != null && snapshot.exists()) {
            Long lockedUntilMs = snapshot.getLong("lockedUntilMs");
            Long count24h = snapshot.getLong("count24h");

            if (lockedUntilMs != null && now < lockedUntilMs) {
                long remainingMs = lockedUntilMs - now;
                // Ceiling division to whole seconds, then whole minutes plus one. For example,
                // 61,500 ms gives 62 s and then 2 minutes, while 30,000 ms gives 30 s and then 1
                // minute, so the message never says 0.
                long remainingSeconds = (remainingMs + 999L) / 1000L;
                long remainingMinutes = (remainingSeconds / 60L) + 1L;
                callback.onFlagChanged("Rate limit reached on this device. Please wait " + remainingMinutes + " minutes.", false);
                return;
            }
            // Checked only when no lock is active, so an active lock message takes precedence over
            // the daily cap.
            if (count24h != null && count24h >= 5L) {
                callback.onFlagChanged("Daily 24-hour OTP request limit reached. Please try again tomorrow.", false);
                return;
            }
        }

        // The second read is keyed by collectionKey; its success and failure listeners report
        // through the same callback.
        FirebaseFirestore.getInstance().collection("rate_limits").document(this.collectionKey).get()
                .addOnSuccessListener(new RateLimitSuccessListener(now, callback, 1))
                .addOnFailureListener(new RateLimitFailureListener(callback, 2));
    }
}

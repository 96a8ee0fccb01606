/*
 * Counts failed attempts for one action and identifier in a Firestore document, and sets a lockout
 * after five attempts inside a window. The instance is the success listener for a read of store.
 * onSuccess works out the new count from the snapshot, merge-writes it back to the same reference
 * and reports the outcome to callback.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class AttemptTracker implements OnSuccessListener {
    public final long windowStart;
    public final String action;
    public final String identifier;
    public final long lockoutMs;
    public final DocumentReference store;
    public final MultiTask callback;

    public AttemptTracker(final long windowStart, final String action, final String identifier, final long lockoutMs, final DocumentReference store, final MultiTask callback) {
        this.windowStart = windowStart;
        this.action = action;
        this.identifier = identifier;
        this.lockoutMs = lockoutMs;
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final Object o) {
        final DocumentSnapshot documentSnapshot = (DocumentSnapshot)o;
        final long windowStart = this.windowStart;
        boolean locked = false;
        Long value;
        int attempts;
        long longValue;
        // Attempts add up only while the stored window is younger than 15 minutes
        if (documentSnapshot != null && documentSnapshot.exists() && (value = documentSnapshot.getLong("windowStartMs")) != null && windowStart - value < 900000L) {
            final Long value2 = documentSnapshot.getLong("attempts");
            // A missing attempts field counts as 0, so the first increment stores 1.
            attempts = (value2 != null ? value2.intValue() : 0) + 1;
            longValue = value;
        }
        else {
            longValue = windowStart;
            attempts = 1;
        }
        final HashMap hashMap = new HashMap();
        hashMap.put("action", this.action);
        // identifier must be non-null. It is stored trimmed and lower-cased with Locale.ROOT, so
        // the stored form doesn't depend on the device locale.
        hashMap.put("identifier", this.identifier.trim().toLowerCase(Locale.ROOT));
        hashMap.put("attempts", attempts);
        hashMap.put("windowStartMs", longValue);
        hashMap.put("lastAttemptAt", FieldValue.serverTimestamp());
        hashMap.put("updatedAt", FieldValue.serverTimestamp());
        long lockoutSeconds;
        // Example: lockoutMs 600,000 with windowStart 1,600,000 gives lockedUntil 2,200,000 and
        // lockoutSeconds 600. The lock is measured from windowStart, not from the stored window
        // start.
        if (attempts >= 5) {
            final long lockoutMs = this.lockoutMs;
            final long lockedUntil = windowStart + lockoutMs;
            hashMap.put("lockedUntil", new Timestamp(new Date(lockedUntil)));
            hashMap.put("lockedUntilMs", lockedUntil);
            lockoutSeconds = lockoutMs / 1000L;
            locked = true;
        }
        else {
            lockoutSeconds = 0L;
        }
        // Merge writes only the keys in this map, so an earlier lockedUntil stays in the document
        // when this attempt is below the threshold. The write isn't awaited; the callback below
        // runs as soon as it is issued.
        this.store.set(hashMap, SetOptions.merge());
        final MultiTask callback = this.callback;
        if (callback != null) {
            // The first argument is the lockout length in seconds, 0 when not locked. The second
            // is true only when no lock was set.
            callback.onAttemptResult(lockoutSeconds, !locked);
        }
    }
}

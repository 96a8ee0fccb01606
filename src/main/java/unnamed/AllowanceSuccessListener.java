/*
 * Turns the reply of a callable cloud function into an allowed flag and a remaining-seconds count,
 * and passes both to a MultiTask callback. When the reply is null or its data is not a map, it
 * does not report anything itself. Instead it hands the stored key, path, default seconds and the
 * same callback to RateLimiter.checkRateLimitFirestore.
 */
package unnamed;

import com.google.firebase.functions.HttpsCallableResult;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Map;

/**
 * Reports the allowance from the result map; falls back to the Firestore check when the result has none.
 */
public final class AllowanceSuccessListener implements OnSuccessListener {

	public final long defaultSeconds;
	public final String key;
	public final String path;
	public final MultiTask callback;
	public final RateLimiter owner;

	public AllowanceSuccessListener(long defaultSeconds, RateLimiter rateLimiter, MultiTask rateLimitCallback, String str, String str2) {
		this.owner = rateLimiter;
		this.callback = rateLimitCallback;
		this.key = str;
		this.path = str2;
		this.defaultSeconds = defaultSeconds;
	}

	@Override
	public final void onSuccess(Object obj) {
		HttpsCallableResult dataSnapshot = (HttpsCallableResult) obj;
		RateLimiter rateLimiter = this.owner;
		MultiTask rateLimitCallback = this.callback;
		boolean z = true;
		if (dataSnapshot != null) {
			rateLimiter.getClass();
			Object value = dataSnapshot.value;
			if (value instanceof Map) {
				Map map = (Map) value;
				Boolean bool = (Boolean) map.get("allowed");
				Number number = (Number) map.get("remainingSeconds");
				// A missing "allowed" entry counts as allowed, and only an explicit false denies.
				if (bool != null && !bool.booleanValue()) {
					z = false;
				}
				// A missing "remainingSeconds" becomes 0, so the reply {allowed=false} reports (0,
				// false).
				long longValue = number != null ? number.longValue() : 0L;
				// With a null callback the map reply is dropped, and the Firestore check is not
				// run either.
				if (rateLimitCallback != null) {
					rateLimitCallback.onAttemptResult(longValue, z);
					return;
				}
				return;
			}
		}
		rateLimiter.getClass();
		RateLimiter.checkRateLimitFirestore(this.key, this.path, this.defaultSeconds, rateLimitCallback);
	}
}

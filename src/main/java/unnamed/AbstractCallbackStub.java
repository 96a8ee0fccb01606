/*
 * Abstract base that extends zzb and implements AuthCallbacks, passing null to the zzb
 * constructor.
 */
package unnamed;

import com.google.android.gms.internal.auth.zzb;

public abstract class AbstractCallbackStub extends zzb implements AuthCallbacks {
	public static final int DEFAULT_FLAGS = 0;

	protected AbstractCallbackStub() {
		super(null);
	}
}

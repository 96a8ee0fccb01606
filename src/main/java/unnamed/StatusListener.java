/*
 * Callback interface through which one method receives a Status result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface StatusListener {
	public abstract void onStatusReceived(Status status);
}

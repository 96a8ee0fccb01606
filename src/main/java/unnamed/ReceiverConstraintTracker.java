/*
 * Base for constraint trackers driven by broadcasts. startTracking registers one BroadcastListener
 * with the subclass's intent filter, and stopTracking unregisters it. Subclasses supply
 * getIntentFilter and define onBroadcastReceived. Start must come before stop, since the same
 * receiver object is used for both calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverConstraintTracker extends ConstraintStateTracker {
	/**
	 * A single receiver instance per tracker lets the object registered in startTracking be the
	 * one later unregistered.
	 */
	public final BroadcastListener receiver = new BroadcastListener(this, 2);

	static {
		LogFactory.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
	}

	public ReceiverConstraintTracker(Context context, TrackerSettings taskExecutor) {
		super(context, taskExecutor);
	}

	@Override
	public final void startTracking() {
		LogFactory logFactory = LogFactory.getInstance();
		String tag = this.getClass().getSimpleName();
		String message = tag + ": registering receiver";
		logFactory.trace();
		IntentFilter intentFilter = this.getIntentFilter();
		// getIntentFilter is asked on each start, so the subclass decides which broadcasts are
		// received.
		this.context.registerReceiver(this.receiver, intentFilter);
	}

	@Override
	public final void stopTracking() {
		LogFactory logFactory = LogFactory.getInstance();
		String tag = this.getClass().getSimpleName();
		String message = tag + ": unregistering receiver";
		logFactory.trace();
		BroadcastListener receiver = this.receiver;
		// Android throws IllegalArgumentException when unregistering a receiver that is not
		// registered.
		this.context.unregisterReceiver(receiver);
	}

	public abstract IntentFilter getIntentFilter();

	public abstract void onBroadcastReceived(Intent intent);
}

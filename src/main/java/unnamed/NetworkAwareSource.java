/*
 * Wraps an AbstractPipeline and forwards calls, state queries and state watches to it unchanged,
 * while listening for network changes as long as it is open. When a Context is given, the
 * constructor registers a listener. shutdown unregisters that listener at most once and then shuts
 * down the delegate.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class NetworkAwareSource
        extends AbstractPipeline {

 public final ConnectivityManager connectivityManager;
 public final AbstractPipeline delegate;
 public final Context context;
 public Runnable unregisterCallback;
 public final Object lock;

 public NetworkAwareSource(AbstractPipeline delegate, Context context) {
  lock = new Object();
  this.delegate = delegate;
  this.context = context;
  // With no Context, nothing is registered and unregisterCallback stays null.
  if (context == null) {
   connectivityManager = null;
  } else {
   this.connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
   // A SecurityException from registration is swallowed, and the source then runs without a
   // listener.
   try {
    registerNetworkCallback();
   }
   catch (SecurityException securityException) {}
  }
 }

 public final void registerNetworkCallback() {
  ConnectivityManager connectivityManager = this.connectivityManager;
  // Uses a default-network callback when a ConnectivityManager exists and a connectivity-change
  // broadcast receiver otherwise; in both cases it stores the matching unregister task.
  if (connectivityManager != null) {
   NetworkStateCallback callback = new NetworkStateCallback(this, 0);
   connectivityManager.registerDefaultNetworkCallback(callback);
   this.unregisterCallback = new UnregisterTask(1, this, callback);
   return;
  }
  ConnectivityReceiver receiver = new ConnectivityReceiver(this, 0);
  IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
  this.context.registerReceiver(receiver, intentFilter);
  this.unregisterCallback = new UnregisterTask(2, this, receiver);
 }

 @Override
 public final CallHandle newCall(MessageActionController controller, CallOptions options) {
  return this.delegate.newCall(controller, options);
 }

 @Override
 public final void reset() {
  this.delegate.reset();
 }

 @Override
 public final ConnectivityState getState() {
  return this.delegate.getState();
 }

 @Override
 public final void watchState(ConnectivityState state, StateCallback runnable) {
  delegate.watchState(state, runnable);
 }

 @Override
 public final AbstractPipeline shutdown() {
  // Under the lock the unregister task runs at most once and is then cleared, so a second shutdown
  // only shuts down the delegate again.
  Object object = this.lock;
  synchronized (object) {
   Runnable runnable = this.unregisterCallback;
   if (runnable != null) {
    runnable.run();
    this.unregisterCallback = null;
   }
  }
  return this.delegate.shutdown();
 }
}

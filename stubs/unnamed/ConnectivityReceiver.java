// Stand-in for gRPC AndroidChannel's connectivity broadcast receiver (library insides merged into NetworkAwareSource); plain.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final NetworkAwareSource source;
    public final int kind;
    public boolean connected;

    public ConnectivityReceiver(NetworkAwareSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean wasConnected = connected;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connected = info != null && info.isConnected();
        // Only a change to connected counts as the network becoming available.
        if (connected && !wasConnected) {
            source.delegate.onNetworkAvailable();
        }
    }
}

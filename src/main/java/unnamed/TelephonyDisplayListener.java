/*
 * Listens for changes in telephony display info and forwards one of two network type codes to the
 * NetworkTypeObserver it was built with.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class TelephonyDisplayListener extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {

    public final NetworkTypeObserver networkHandler;

    public TelephonyDisplayListener(NetworkTypeObserver networkHandler) {
        this.networkHandler = networkHandler;
    }

    @Override // android.telephony.TelephonyCallback.DisplayInfoListener
    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        // Only the override network type is read; the base network type in the display info plays
        // no part.
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        // NR override types are reported as 5G, everything else as 4G
        boolean is5g = overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5;
        NetworkTypeObserver.updateNetworkType(this.networkHandler, is5g ? 10 : 5);
    }
}

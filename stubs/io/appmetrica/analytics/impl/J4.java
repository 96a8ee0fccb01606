// Stand-in for AppMetrica's internal J4 (library insides merged into ReceiverForwarder); plain: nothing is sent to the receiver.
package io.appmetrica.analytics.impl;

import android.os.ResultReceiver;

public class J4 {
    public static void a(ResultReceiver receiver, Ag ag) {
    }
}

/*
 * Callback that hands an Ag value to one of two static handlers, chosen by kind. Kind 0 treats
 * target as a ResultReceiver and calls J4.a, and any other kind treats target as a v3 and calls
 * v3.a.
 */
package unnamed;

import android.os.ResultReceiver;

import io.appmetrica.analytics.impl.Ag;
import io.appmetrica.analytics.impl.J4;

public final class ReceiverForwarder implements io.appmetrica.analytics.impl.sg {

    public final int kind;
    public final Object target;

    public ReceiverForwarder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(Ag ag) {
        switch (kind) {
            case 0:
                // target must match the kind, or the cast throws ClassCastException.
                J4.a((ResultReceiver) target, ag);
                return;
            default:
                io.appmetrica.analytics.impl.v3.a((io.appmetrica.analytics.impl.v3) target, ag);
                return;
        }
    }
}

/*
 * Abstract Android Binder base that also implements RemoteService and publishes a transaction code
 * fixed at zero.
 */
package unnamed;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteService {
    public static final int transactionCode;

    static {
        transactionCode = 0;
    }
}

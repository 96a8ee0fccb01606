// Stand-in for Firebase Messaging's WithinAppServiceBinder (library insides merged into FcmIntentService); plain: holds the intent handler.
package unnamed;

import android.os.Binder;

public final class ServiceBinder extends Binder {
    public final Object intentHandler;

    public ServiceBinder(Object intentHandler) {
        this.intentHandler = intentHandler;
    }
}

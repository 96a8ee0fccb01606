// Stand-in for Firebase's App Check token provider holder (library insides merged into AppCheckTokenMapper); plain.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class AppCheckBridge {
    public final AtomicReference providerRef = new AtomicReference();
}

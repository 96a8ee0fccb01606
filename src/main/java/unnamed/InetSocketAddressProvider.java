/*
 * Address provider that offers InetSocketAddress as its one supported type, reports itself
 * resolvable at priority 5, and checks once, when the class loads, whether Android's Application
 * class is present.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.Collections;

public final class InetSocketAddressProvider extends AddressResolverBase {
    public static final boolean ANDROID_AVAILABLE;

    @Override
    public Collection getAddressTypes() {
        return Collections.singleton(InetSocketAddress.class);
    }

    @Override
    public boolean isResolvable() {
        return true;
    }

    @Override
    public int getPriority() {
        return 5;
    }

    static {
        ClassLoader classLoader = InetSocketAddressProvider.class.getClassLoader();
        boolean available = false;
        try {
            // Passing false loads the class without initializing it. Any failure, such as
            // ClassNotFoundException on a plain JVM, leaves the flag false.
            Class.forName("android.app.Application", false, classLoader);
            available = true;
        } catch (Exception e) {
        }
        ANDROID_AVAILABLE = available;
    }
}

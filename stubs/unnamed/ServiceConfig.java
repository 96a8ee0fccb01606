// Stand-in for play-services' GmsClientSupervisor connection config (library insides merged into ServiceConnectionManager, ServiceConnectionHolder); plain.
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.Objects;

/**
 * createIntent always sets action and package and ignores useDynamicLookup and the context, unlike
 * play-services, which with dynamic lookup first asks Google Play services for the intent.
 */
public final class ServiceConfig {
    public final String action;
    public final String packageName;
    public final boolean useDynamicLookup;

    public ServiceConfig(String action, String packageName, boolean useDynamicLookup) {
        this.action = action;
        this.packageName = packageName;
        this.useDynamicLookup = useDynamicLookup;
    }

    /** The service's action, in its package. */
    public Intent createIntent(Context context) {
        return new Intent(action).setPackage(packageName);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ServiceConfig)) {
            return false;
        }
        ServiceConfig other = (ServiceConfig) obj;
        return Objects.equals(action, other.action) && Objects.equals(packageName, other.packageName) && useDynamicLookup == other.useDynamicLookup;
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, packageName, useDynamicLookup);
    }

    @Override
    public String toString() {
        return String.valueOf(action);
    }
}

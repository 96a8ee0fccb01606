/*
 * Abstract ContextWrapper created with no base context. Its static ensureResources checks whether
 * a context's resources are an AbstractBaseHolder and reads ResourceFlags.value, without returning
 * or storing anything.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ResourcesGuard extends ContextWrapper {
    public static final Object NONE = null;

    public static void ensureResources(Context context) {
        if (!(context.getResources() instanceof AbstractBaseHolder)) {
            context.getResources();
            int i = ResourceFlags.value;
        }
    }

    protected ResourcesGuard() {
        super(null);
    }
}

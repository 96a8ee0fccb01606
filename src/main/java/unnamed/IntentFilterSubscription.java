/*
 * Binds a context to a component class, adding nothing beyond its parent.
 */
package unnamed;

import android.content.Context;

public final class IntentFilterSubscription extends ComponentBinding {
    public IntentFilterSubscription(Context context, Class cls) {
        super(context, cls);
    }
}

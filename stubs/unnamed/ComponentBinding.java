// Stand-in for a library's binding of a context to a component class (library insides merged into IntentFilterSubscription); plain.
package unnamed;

import android.content.Context;

public class ComponentBinding {
    public final Context context;
    public final Class componentClass;

    public ComponentBinding(Context context, Class componentClass) {
        this.context = context;
        this.componentClass = componentClass;
    }
}

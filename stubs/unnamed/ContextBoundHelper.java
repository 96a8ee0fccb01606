// Stand-in for a context-holding helper of the merged library code (CompositeCallback kind 14); plain: holds the application context.
package unnamed;

import android.content.Context;

public class ContextBoundHelper {
    public final Context context;
    public final int kind;

    public ContextBoundHelper(Context context, int kind) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kind = kind;
    }
}

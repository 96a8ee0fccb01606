// Stand-in for media3's DefaultRenderersFactory (library insides merged into ServiceProvider); plain: holds the context.
package unnamed;

import android.content.Context;

public final class ContextBackedFactory {
    public final Context context;

    public ContextBackedFactory(Context context) {
        this.context = context;
    }
}

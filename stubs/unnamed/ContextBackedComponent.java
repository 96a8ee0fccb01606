// Stand-in for media3's DefaultTrackSelector (library insides merged into ServiceProvider); plain: holds the context.
package unnamed;

import android.content.Context;

public final class ContextBackedComponent {
    public final Context context;

    public ContextBackedComponent(Context context) {
        this.context = context;
    }
}

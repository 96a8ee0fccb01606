// Stand-in for media3's DefaultMediaSourceFactory (library insides merged into ServiceProvider); plain: holds context and extractors factory.
package unnamed;

import android.content.Context;

public final class OptionsBackedFactory {
    public final Context context;
    public final FactoryOptions options;

    public OptionsBackedFactory(Context context, FactoryOptions options) {
        this.context = context;
        this.options = options;
    }
}

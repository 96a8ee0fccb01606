// Stand-in for media3 DefaultMediaSourceFactory's no-argument factory supplier (library insides merged into MessageActionController); plain.
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;

import java.util.function.Supplier;

public final class PlainFactorySupplier implements Supplier<MediaSource.Factory> {
    public final Class factoryClass;
    public final int kind;

    public PlainFactorySupplier(Class factoryClass, int kind) {
        this.factoryClass = factoryClass;
        this.kind = kind;
    }

    @Override
    public MediaSource.Factory get() {
        return null;
    }
}

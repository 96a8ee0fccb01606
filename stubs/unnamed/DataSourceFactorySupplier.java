// Stand-in for media3 DefaultMediaSourceFactory's factory suppliers that take a DataSource.Factory (library insides merged into MessageActionController); plain.
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;

import java.util.function.Supplier;

public final class DataSourceFactorySupplier implements Supplier<MediaSource.Factory> {
    public final Object factory;
    public final StateSource dataSourceFactory;
    public final int kind;

    public DataSourceFactorySupplier(Object factory, StateSource dataSourceFactory, int kind) {
        this.factory = factory;
        this.dataSourceFactory = dataSourceFactory;
        this.kind = kind;
    }

    @Override
    public MediaSource.Factory get() {
        return null;
    }
}

package unnamed;

import java.io.Closeable;

public abstract class AbstractKeyedCloseable extends KeyedBase implements Closeable {
    static {
        // Checked once, when this class is initialised, rather than on each use.
        Preconditions2.checkNotNullParameter(KeyedBase.KEY, "baseKey");
    }
}

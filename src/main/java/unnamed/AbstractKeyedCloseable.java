/*
 * Closeable keyed base type whose class setup checks that KeyedBase.KEY is non-null.
 */
package unnamed;

import java.io.Closeable;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractKeyedCloseable extends KeyedBase implements Closeable {
    static {
        Intrinsics.checkNotNullParameter(KeyedBase.KEY, "baseKey");
    }
}

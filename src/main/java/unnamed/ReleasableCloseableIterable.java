/*
 * Abstract base joining Iterable, Releasable and Closeable, with no behaviour of its own.
 */
package unnamed;

import com.google.android.gms.common.api.Releasable;

import java.io.Closeable;

public abstract class ReleasableCloseableIterable implements Iterable, Releasable, Closeable {}

/*
 * Marker interface: a `Closeable` that adds no members.
 */
package unnamed;

import java.io.Closeable;

public interface ManagedResource extends Closeable {
}

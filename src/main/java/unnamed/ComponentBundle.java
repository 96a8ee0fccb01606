/*
 * Holder that groups a set of entries with the handler and config supplied together as one
 * component source.
 */
package unnamed;

import java.util.Set;

public final class ComponentBundle implements ComponentSource {
    public final Set entries;
    public final ComponentConfig config;
    public final ComponentHandler handler;

    public ComponentBundle(Set entries, ComponentHandler handler, ComponentConfig config) {
        this.entries = entries;
        this.handler = handler;
        this.config = config;
    }
}

// Stand-in for Guava's ImmutableList.Builder.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class ImmutableItemsBuilder {
    private final ArrayList items;

    public ImmutableItemsBuilder(int size) {
        this.items = new ArrayList(size);
    }

    /**
     * Null elements are accepted here, whereas Guava's builder throws NullPointerException.
     */
    public ImmutableItemsBuilder addAll(Collection values) {
        this.items.addAll(values);
        return this;
    }

    public ImmutableItems build() {
        return new ImmutableItems(new ArrayList(this.items));
    }
}

/*
 * Raw List with added listener registration, copying, element lookup by index and access to child
 * lists.
 */
package unnamed;

import java.util.List;

public interface CompositeList extends List {
    public void addListener(final ByteStringValue value);

    public CompositeList copy();

    public Object getElementAt(final int index);

    public List getChildren();
}

/*
 * Holds two independent, initially empty mutable lists per instance.
 */
package unnamed;

import java.util.ArrayList;

public final class ListPair {
    public final ArrayList first = new ArrayList();
    public final ArrayList second = new ArrayList();
}

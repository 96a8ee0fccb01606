// Stand-in for protobuf's missing-required-fields error builder (library insides merged into CompositeDelegate); plain.
package unnamed;

import java.util.Iterator;

public final class ErrorFactory {
    public static RuntimeException fromIterator(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}

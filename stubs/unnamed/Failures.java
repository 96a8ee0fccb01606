// Stand-in for a library's failure helper (library insides merged into UploadResultHandler); plain.
package unnamed;

import java.util.Iterator;

public final class Failures {
    private Failures() {
    }

    /** The error for an element that should not be there. */
    public static IllegalStateException unexpectedElement(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}

// Stand-in for Firestore's proto ArrayValue (library insides merged into TaggedAdapter); plain.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ArrayValueList {
    public final List values = new ArrayList();

    public int A() {
        return values.size();
    }

    public List a() {
        return values;
    }
}

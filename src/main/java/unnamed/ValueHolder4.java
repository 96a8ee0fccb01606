/*
 * A mutable, serializable holder for one value, printed as that value.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder4 implements Serializable {
    public Object value;

    public final String toString() {
        return String.valueOf(this.value);
    }
}

/*
 * Base for random-access float lists: subclasses supply addFloat, and the constructor passes false
 * to ListBase.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractFloatList extends ListBase implements RandomAccess, IndexableSequence {
    public abstract void addFloat(float f);

    protected AbstractFloatList() {
        super(false);
    }
}

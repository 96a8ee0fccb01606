/*
 * Random-access List with a slice(int) that returns another SliceableList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface SliceableList extends List, RandomAccess {
	SliceableList slice(int index);
}

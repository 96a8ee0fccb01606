/*
 * Contract for supplying the Intent of a parent activity.
 */
package unnamed;

import android.content.Intent;

public interface ParentActivityProvider {
    Intent getSupportParentActivityIntent();
}

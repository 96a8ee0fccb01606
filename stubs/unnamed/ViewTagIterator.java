// Stand-in for androidx core's ViewCompat.AccessibilityViewProperty as an R8-merged base (library insides merged into ViewTagAccessor); plain: holds the tag key, type and SDK levels.
package unnamed;

import android.view.View;

public abstract class ViewTagIterator {
    /** The view tag key. */
    public int cursor;
    /** The value type. */
    public Object collection;
    /** The SDK level the framework API needs. */
    public int expectedModCount;
    /** The content-change type reported when the value changes. */
    public int lastReturned;

    public ViewTagIterator(int kind) {
    }

    /** The property read through the framework. */
    public Object getTagValue(View view) {
        return null;
    }

    /** The property written through the framework. */
    public void setTagValue(View view, Object value) {
    }

    /** Whether value differs from the current one. */
    public boolean shouldSetValue(Object newValue, Object oldValue) {
        return newValue == null ? oldValue != null : !newValue.equals(oldValue);
    }
}

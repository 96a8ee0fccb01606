/*
 * Wraps an accessibility CollectionItemInfo that describes one item's row, column, spans and
 * selection.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItem {
    public final AccessibilityNodeInfo.CollectionItemInfo info;

    public CollectionItem(AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo) {
        this.info = collectionItemInfo;
    }

    /**
     * The fifth argument to CollectionItemInfo.obtain, the heading flag, is always false, so items
     * built here are never headings.
     */
    public static CollectionItem obtain(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        return new CollectionItem(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}

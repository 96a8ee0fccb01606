/*
 * Reads, writes and compares one view property chosen by mode. Mode 1 handles text through
 * ViewStateHelper, mode 2 handles text through ViewTextHelper, and mode 0 and every other value
 * handle Boolean flags through ViewStateHelper. shouldSetValue returns true only when the new
 * value differs from the old one.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewTagAccessor extends ViewTagIterator {

    public final int mode;

    public ViewTagAccessor(int cursor, Class collection, int expectedModCount, int lastReturned, int mode) {
        super(0);
        this.mode = mode;
        this.cursor = cursor;
        this.collection = collection;
        this.expectedModCount = expectedModCount;
        this.lastReturned = lastReturned;
    }

    @Override
    public final Object getTagValue(View view) {
        switch (mode) {
            case 0: return ViewStateHelper.getFlag(view);
            case 1: return ViewStateHelper.getText(view);
            case 2: return ViewTextHelper.getText(view);
            default: return ViewStateHelper.getSecondFlag(view);
        }
    }

    @Override
    public final void setTagValue(View view, Object value) {
        switch (mode) {
            // Values are cast without a check, so a value of the wrong type throws
            // ClassCastException.
            case 0: ViewStateHelper.setFlag(view, (Boolean) value); return;
            case 1: ViewStateHelper.setText(view, (CharSequence) value); return;
            case 2: ViewTextHelper.setText(view, (CharSequence) value); return;
            default: ViewStateHelper.setSecondFlag(view, (Boolean) value); return;
        }
    }

    @Override
    public final boolean shouldSetValue(Object newVal, Object oldVal) {
        switch (mode) {
            case 0: {
                // A null Boolean counts as false
                boolean newFlag = newVal != null && (Boolean) newVal;
                boolean oldFlag = oldVal != null && (Boolean) oldVal;
                return newFlag != oldFlag;
            }
            // TextUtils.equals compares by content and treats two nulls as equal, but a null and
            // an empty string still count as different.
            case 1: return !TextUtils.equals((CharSequence) newVal, (CharSequence) oldVal);
            case 2: return !TextUtils.equals((CharSequence) newVal, (CharSequence) oldVal);
            default: {
                boolean newFlag = newVal != null && (Boolean) newVal;
                boolean oldFlag = oldVal != null && (Boolean) oldVal;
                return newFlag != oldFlag;
            }
        }
    }
}

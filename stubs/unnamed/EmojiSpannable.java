// Stand-in for emoji2's UnprecomputeTextOnModificationSpannable: a spannable that takes emoji spans.
package unnamed;

import android.text.Spannable;

public class EmojiSpannable {
    public final Spannable delegate;

    public EmojiSpannable(Spannable delegate) {
        this.delegate = delegate;
    }

    public void setSpan(Object span, int start, int end, int flags) {
        delegate.setSpan(span, start, end, flags);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}

// Stand-in for a library holder of a TextView (library insides merged into TaggedHandler); plain.
package unnamed;

import android.widget.TextView;

public class TextViewHolder {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        this.textView = textView;
    }
}

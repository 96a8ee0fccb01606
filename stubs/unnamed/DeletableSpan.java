// Stand-in for emoji2's EmojiSpan (library insides merged into MultiTypeHelper); plain.
package unnamed;

import android.text.style.ReplacementSpan;

public abstract class DeletableSpan extends ReplacementSpan {
}

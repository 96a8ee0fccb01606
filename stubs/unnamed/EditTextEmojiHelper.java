// Stand-in for emoji2's EmojiEditTextHelper internals (library insides merged into RewardsCallbackHandler); plain: holds the EditText.
package unnamed;

import android.widget.EditText;

public final class EditTextEmojiHelper {
    public final EditText editText;

    public EditTextEmojiHelper(EditText editText) {
        this.editText = editText;
    }
}

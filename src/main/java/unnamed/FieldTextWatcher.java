/*
 * Watches text edits for one of two owners, chosen by constructor. With kind 0 it moves focus
 * across six one-character code boxes during registration and triggers verification. With kind 1
 * it refreshes a text field layout and tracks its line count. Only afterTextChanged does work, and
 * lastLineCount holds the box position for kind 0 and the last seen line count for kind 1.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotro.sangfy.auth.RegisterActivity;

import java.util.WeakHashMap;
import java.util.regex.Pattern;

public final class FieldTextWatcher implements TextWatcher {
    public final int kind;
    public final KeyEvent.Callback owner;
    public final Object target;
    public int lastLineCount;

    public FieldTextWatcher(RegisterActivity registerActivity, int i, EditText[] editTextArr) {
        this.kind = 0;
        this.owner = registerActivity;
        // For kind 0 this value is the index of the watched box, not a line count.
        this.lastLineCount = i;
        this.target = editTextArr;
    }

    public FieldTextWatcher(TextFieldLayout textInputLayout, EditText editText) {
        this.kind = 1;
        this.owner = textInputLayout;
        this.target = editText;
        // Seeded with the current line count so the first edit reacts only to a real change.
        this.lastLineCount = editText.getLineCount();
    }

    private final void beforeCodeTextChanged(int start, int count, int after, CharSequence text) {
    }

    private final void onCodeTextChanged(int start, int before, int count, CharSequence text) {
    }

    private final void beforeLayoutTextChanged(int start, int count, int after, CharSequence text) {
    }

    private final void onLayoutTextChanged(int start, int before, int count, CharSequence text) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Object target = this.target;
        KeyEvent.Callback owner = this.owner;
        switch (this.kind) {
            case 0:
                if (editable != null) {
                    String trim = editable.toString().trim();
                    RegisterActivity registerActivity = (RegisterActivity) owner;
                    EditText[] codeFields = (EditText[]) target;
                    int position = this.lastLineCount;
                    // A paste of six or more characters into the first box spreads one character
                    // into each of the first six boxes; e.g. "482913" puts 4 in box 0 through 3 in
                    // box 5. Longer text keeps only its first six characters.
                    if (trim.length() >= 6 && position == 0) {
                        for (int i2 = 0; i2 < 6 && i2 < codeFields.length; i2++) {
                            TextView field = codeFields[i2];
                            if (field != null) {
                                field.setText(String.valueOf(trim.charAt(i2)));
                            }
                        }
                        // Reads box 5 directly, so this path needs at least six boxes.
                        EditText lastField = codeFields[5];
                        if (lastField != null) {
                            lastField.requestFocus();
                            // Places the cursor after the single character in the last box.
                            codeFields[5].setSelection(1);
                        }
                        // Filling the last box above has already sent the code for verification.
                        return;
                    }
                    // A single character moves focus to the next box; e.g. typing in box 2 of 6
                    // focuses box 3. Empty text after a deletion, or longer text in any box but
                    // the first, does nothing.
                    if (trim.length() == 1) {
                        if (position < codeFields.length - 1) {
                            int next = position + 1;
                            if (codeFields[next] != null) {
                                codeFields[next].requestFocus();
                                return;
                            }
                        }
                        // A character typed into the last box submits the code through verifyOtp.
                        if (position == codeFields.length - 1) {
                            Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                            registerActivity.verifyOtp();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default: {
                TextFieldLayout textInputLayout = (TextFieldLayout) owner;
                textInputLayout.u(!textInputLayout.C0, false);
                if (textInputLayout.m) {
                    textInputLayout.n(editable);
                }
                if (textInputLayout.u) {
                    textInputLayout.v(editable);
                }
                EditText editText = (EditText) target;
                int lineCount = editText.getLineCount();
                int previous = this.lastLineCount;
                if (lineCount != previous) {
                    // When the line count drops, the edit text's minimum height is set to the
                    // layout's v0 if it differs; a growing count only updates the stored value.
                    if (lineCount < previous) {
                        WeakHashMap propertyMap = ViewCompat.viewPropertyAnimators;
                        int minimumHeight = editText.getMinimumHeight();
                        int minHeight = textInputLayout.v0;
                        if (minimumHeight != minHeight) {
                            editText.setMinimumHeight(minHeight);
                        }
                    }
                    // Updated on every change so the next edit compares against the latest count.
                    this.lastLineCount = lineCount;
                    return;
                }
                return;
            }
        }
    }
}

/*
 * Handles backspace across a row of single-character PIN boxes.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class PinBoxKeyListener implements View.OnKeyListener {
    public final EditText box;
    public final EditText[] boxes;
    public final int index;

    public PinBoxKeyListener(EditText box, int index, EditText[] boxes) {
        this.box = box;
        this.index = index;
        this.boxes = boxes;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Backspace in an empty box clears the previous box and moves focus there.
        if (keyEvent.getAction() == 0 && keyCode == 67 && this.box.getText().toString().isEmpty() && this.index > 0) {
            EditText[] allBoxes = this.boxes;
            int previousIndex = this.index - 1;
            if (allBoxes[previousIndex] != null) {
                // Focus moves before the text is cleared, so the cleared box is the one that
                // receives further typing.
                allBoxes[previousIndex].requestFocus();
                this.boxes[previousIndex].setText("");
                return true;
            }
            return false;
        }
        return false;
    }
}

package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belrotro.sangfy.ui.home.CreateStoryActivity;

/**
 * A tap on the story text focuses it and brings up the keyboard; the touch still goes on to the
 * text field.
 */
public final class StoryTextTouchListener implements View.OnTouchListener {
    public final CreateStoryActivity activity;

    public StoryTextTouchListener(CreateStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return false;
    }
}

package unnamed;

import android.widget.CompoundButton;

/**
 * Master switch of a settings sheet (1 notifications, 2 discovery): each change reruns the task
 * that enables or dims the controls depending on it.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Runnable task;
    public final int kind;

    public CheckedChangeListener(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        task.run();
    }
}

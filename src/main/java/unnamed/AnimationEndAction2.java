package unnamed;

import android.view.View;

/**
 * The end of a "pop" animation. Kinds 0 and 2 settle the view back to its size (a pressed send
 * button, the like button); kind 1 settles the big heart and then fades it out.
 */
public final class AnimationEndAction2 implements Runnable {
    public final View view;
    public final int kind;

    public AnimationEndAction2(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            view.animate().scaleX(1f).scaleY(1f).alpha(0f).setStartDelay(250).setDuration(250)
                    .withEndAction(() -> view.setVisibility(View.GONE)).start();
            return;
        }
        view.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
    }
}

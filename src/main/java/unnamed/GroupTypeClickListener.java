package unnamed;

import android.view.View;

/** The edit-group sheet's type pills: kind 0 picks public, 1 private; the pills are then restyled. */
public final class GroupTypeClickListener implements View.OnClickListener {
    public final boolean[] isPrivate;
    public final Runnable updater;
    public final int kind;

    public GroupTypeClickListener(boolean[] isPrivate, Runnable updater, int kind) {
        this.isPrivate = isPrivate;
        this.updater = updater;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.isPrivate[0] = this.kind == 1;
        this.updater.run();
    }
}

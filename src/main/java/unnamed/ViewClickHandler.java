/*
 * Click listener that passes owner, target and the clicked view to vo3.a when kind is 0 and to
 * vo3.b for any other kind. The kind is fixed at construction.
 */
package unnamed;

import android.view.View;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final yads.vo3 owner;

    public final yads.cm0 target;

    public ViewClickHandler(yads.vo3 owner, yads.cm0 target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                yads.vo3.a(this.owner, this.target, view);
                return;
            default:
                yads.vo3.b(this.owner, this.target, view);
                return;
        }
    }
}

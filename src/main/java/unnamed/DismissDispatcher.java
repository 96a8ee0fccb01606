/*
 * Routes a dialog's dismiss callback to one of five handlers chosen by the kind given at
 * construction, casting the stored target to the type that handler expects.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public DismissDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // The target must match its kind's type, or the cast throws ClassCastException. Kind 0
        // calls onDialogDismissed on a DialogHost, kinds 1 to 3 pass the target and the dialog to
        // a static method, and any other value goes to yads.ss0.
        switch (this.kind) {
            case 0:
                ((DialogHost) this.target).onDialogDismissed();
                return;
            case 1:
                yads.ig1.a((yads.ig1) this.target, dialogInterface);
                return;
            case 2:
                yads.jf1.a((yads.jf1) this.target, dialogInterface);
                return;
            case 3:
                yads.rs0.a((ActivityState) this.target, dialogInterface);
                return;
            default:
                yads.ss0.a((yads.ss0) this.target, dialogInterface);
                return;
        }
    }
}

/*
 * A Runnable that, when run, calls one of two operations on a DualActionTarget, chosen by the
 * action code fixed at construction.
 */
package unnamed;

import yads.DualActionTarget;

public final class ActionRunnable3 implements Runnable
{

    public final DualActionTarget target;
    public final int action;
    
    public ActionRunnable3(final DualActionTarget target, final int action) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void run() {
        // Code 0 runs the primary operation, and every other value, including negative ones, runs
        // the secondary one.
        switch (this.action) {
            default: {
                this.target.performSecondary();
                break;
            }
            case 0: {
                this.target.performPrimary();
                break;
            }
        }
    }
}

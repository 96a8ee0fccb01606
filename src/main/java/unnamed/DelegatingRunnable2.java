/*
 * Runnable that passes its stored owner to one of three static methods on yads.mx3, chosen by
 * kind: 0 calls a, 1 calls b, and any other value calls c.
 */
package unnamed;

public final class DelegatingRunnable2 implements Runnable
{
    public final int kind;
    public final yads.mx3 owner;
    
    public DelegatingRunnable2(final yads.mx3 owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                yads.mx3.a(this.owner);
                return;
            }
            case 1: {
                yads.mx3.b(this.owner);
                return;
            }
            default: {
                yads.mx3.c(this.owner);
                return;
            }
        }
    }
}

/*
 * Forwards invoke to one of two static helpers, chosen by kind, together with the stored value.
 */
package unnamed;

import java.util.List;

public final class ArgInvoker implements ContinuationContext{

    public final int kind;
    public final int value;

    public ArgInvoker(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any nonzero kind takes the default branch, which casts obj to yads.cf3.
        switch (this.kind) {
            case 0:
                return yads.jz0.a(this.value, (List) obj);
            default:
                return yads.kf3.a(this.value, (yads.cf3) obj);
        }
    }
}

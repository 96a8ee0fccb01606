/*
 * Adapts a one-argument callback to one of two static d85 calls, chosen once by the mode given at
 * construction; the argument must be a Boolean, since null fails on unboxing.
 */
package unnamed;

import yads.d85;

public final class BooleanAdapter implements ContinuationContext {

    public final int mode;
    public final d85 owner;

    public BooleanAdapter(d85 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        boolean value = (Boolean) obj;

        // Mode 0 calls d85.a; any other mode calls d85.b.
        switch (i) {
            case 0: {
                return d85.a(this.owner, value);
            }

            default: {
                return d85.b(this.owner, value);
            }
        }
    }
}

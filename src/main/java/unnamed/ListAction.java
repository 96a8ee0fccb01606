/*
 * Carries a list to a listener, with kind choosing the call. Kind 0 only checks that the argument
 * is a MediaEventListener, and a null argument throws. Kind 1 delivers the list through onCues.
 * Any other kind passes the list and the argument to yads.w32.a.
 */
package unnamed;

import java.util.List;

public final class ListAction implements ObjectConsumer, yads.js, yads.ob3 {

    public final int kind;
    public final List items;

    public ListAction(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    /**
     * The key is not stored; this constructor always sets kind 0.
     */
    public ListAction(ValueKey key, List items) {
        this.kind = 0;
        this.items = items;
    }

    @Override
    public List a() {
        return yads.qq1.b(items);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((MediaEventListener) obj).getClass();
                return;
            case 1:
                ((TimelineListener) obj).onCues(items);
                return;
            default:
                yads.w32.a(items, (yads.hf4) obj);
                return;
        }
    }
}

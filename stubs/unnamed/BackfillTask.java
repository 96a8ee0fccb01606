// Stand-in for Firestore's IndexBackfiller transaction body (library insides merged into TaskRunnable2 case 28); plain: writes no documents.
package unnamed;

import java.util.function.Supplier;

public class BackfillTask implements Supplier<Object> {
    public final Object backfiller;
    public final int kind;

    public BackfillTask(Object backfiller, int kind) {
        this.backfiller = backfiller;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return 0;
    }
}

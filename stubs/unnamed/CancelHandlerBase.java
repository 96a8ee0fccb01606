// Stand-in for kotlinx.coroutines' CancelHandler (library insides merged into OnceCancelHandler); plain.
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class CancelHandlerBase implements Function1 {
    public abstract void onCancelled(Throwable cause);
}

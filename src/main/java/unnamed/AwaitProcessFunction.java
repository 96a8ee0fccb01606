/*
 * Adapts a three-argument function reference bound to the data source's internal await-result
 * handler. invoke casts its first argument to DataSource. It then either rethrows the cause
 * carried by a CompletedExceptionally in the third argument, or returns that argument unchanged. A
 * single shared instance is kept in AWAIT_PROCESS_REF.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AwaitProcessFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function3 {
    public static final AwaitProcessFunction AWAIT_PROCESS_REF = new AwaitProcessFunction(3, DataSource.class, "onAwaitInternalProcessResFunc", "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object result, Object failure, Object context) {
        DataSource dataSource = (DataSource) result;
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = DataSource.STATE_UPDATER;
        dataSource.getClass();
        // A failed result arrives as a CompletedExceptionally wrapper, and its cause is thrown
        // as-is, so checked exceptions propagate without being declared or wrapped.
        if (context instanceof CompletedExceptionally) {
            throw sneakyThrow(((CompletedExceptionally) context).cause);
        }
        return context;
    }

    public AwaitProcessFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

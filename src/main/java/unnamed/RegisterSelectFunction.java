/*
 * A Kotlin function-reference object for DataSource.registerSelectForOnJoin, used as a
 * three-argument function that registers a select clause waiting for a DataSource to complete. If
 * the source is already complete, the select gets Unit as its result at once. Otherwise a
 * completion handler is attached, and its disposable handle is stored on the select.
 */
package unnamed;

public final class RegisterSelectFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function3
{
    public static final RegisterSelectFunction INSTANCE;
    
    static {
        INSTANCE = new RegisterSelectFunction(3, DataSource.class, "registerSelectForOnJoin", "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final DataSource dataSource = (DataSource)o;
        final SelectInstance selectInstance = (SelectInstance)o2;
        final UnitSingleton instance = UnitSingleton.INSTANCE;
        boolean active;
        // Loops until the state is settled: a state that is not an IncompleteState counts as
        // complete, and a negative tryStart result retries with a freshly read state.
        while (true) {
            final Object state = dataSource.currentState();
            if (!(state instanceof IncompleteState)) {
                active = false;
                break;
            }
            if (dataSource.tryStart(state) >= 0) {
                active = true;
                break;
            }
        }
        if (!active) {
            ((SelectImplementation)selectInstance).result = instance;
        }
        else {
            final Disposable handle = dataSource.invokeOnCompletion(false, true, new JobCompletionHandler(dataSource, selectInstance, 1));
            ((SelectImplementation)selectInstance).disposableHandle = handle;
        }
        // The third argument is never read, and the function always returns Unit.
        return instance;
    }

    public RegisterSelectFunction(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
}

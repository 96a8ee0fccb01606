package unnamed;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class SuspendLambda extends RestrictedContinuation implements FunctionBase {

    /**
     * The parameter count reported through getArity.
     */
    private final int arity;

    public SuspendLambda(int arity, CoroutineContext2 coroutineContext) {
        super(coroutineContext);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        // Before a completion is attached, the lambda is rendered by Reflection. After that,
        // the superclass text is used.
        if (getCompletion() == null) {
            String lambda = Reflection.renderLambdaToString(this);
            return lambda;
        } else return super.toString();
    }

}

package unnamed;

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
        // Before a completion is attached, the lambda is rendered by LambdaRenderer. After that,
        // the superclass text is used.
        if (getCompletion() == null) {
            String lambda = LambdaRenderer.renderLambdaToString(this);
            return lambda;
        } else return super.toString();
    }

}

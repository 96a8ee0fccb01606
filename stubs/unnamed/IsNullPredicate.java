// Stand-in for kotlin's filterNotNull predicate (stdlib insides merged into SequencesKt); plain: true for null.
package unnamed;

public final class IsNullPredicate implements ContinuationContext {
    public static final IsNullPredicate INSTANCE = new IsNullPredicate();

    @Override
    public Object invoke(Object value) {
        return value == null;
    }
}

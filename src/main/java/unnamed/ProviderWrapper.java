package unnamed;

/**
 * The key and args are ignored, and the same wrapped factory is always returned.
 */
public final class ProviderWrapper extends ResultFactory {

    public final Factory factory;

    public ProviderWrapper(Factory factory) {
        this.factory = factory;
    }

    @Override
    public final Provided create(ModerationOutcome key, ErrorInfo2 args) {
        return factory;
    }
}

package unnamed;

/**
 * Abstract factory that builds a Provided from a Descriptor and an ErrorInfo2.
 */
public abstract class ResultFactory {
    public abstract Provided create(final Descriptor descriptor, final ErrorInfo2 errorInfo);
}

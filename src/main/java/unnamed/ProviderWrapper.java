/*
 * Factory that ignores the key and arguments and returns the same Provided object on every create
 * call.
 */
package unnamed;

public final class ProviderWrapper extends ResultFactory {

    public final Provided factory;

    public ProviderWrapper(Provided factory) {
        this.factory = factory;
    }

    @Override
    public final Provided create(Descriptor key, ErrorInfo2 args) {
        return factory;
    }
}

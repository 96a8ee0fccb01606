// Stand-in for gRPC's OkHttpChannelProvider (library insides merged into DelegatingFactory); plain.
package unnamed;

public final class DefaultInitializer implements Initializer {
    public DefaultInitializer() {
    }

    /** The OkHttp transport is not served here. */
    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public int getScore() {
        return 0;
    }
}

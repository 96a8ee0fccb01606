// Stand-in for gRPC's CreateSubchannelArgs.Key: a named option key compared by identity.
package unnamed;

public final class ProviderKey {
    public final String name;

    public ProviderKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

// Stand-in for gRPC's CallOptions.Key (library insides merged into StubMethodTypes); plain.
package unnamed;

public final class yu {
    public final String name;
    public final Object defaultValue;

    public yu(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}

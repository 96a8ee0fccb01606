// Stand-in for Firebase datatransport's clock providers (library insides merged into CompositeDelegate); plain.
package unnamed;

public final class StatusHolder implements StoreClock {
    public final int kind;

    public StatusHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}

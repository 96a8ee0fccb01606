// Stand-in for protobuf's message-info factories (generated and empty) (library insides merged into CompositeDelegate); plain.
package unnamed;

public final class FactoryHolder implements MessageInfoFactory {
    public static final FactoryHolder INSTANCE = new FactoryHolder(0);

    public final int kind;

    public FactoryHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public gx2 messageInfoFor(Class messageType) {
        return null;
    }
}

// Stand-in for protobuf's CompositeMessageInfoFactory (library insides merged into CompositeDelegate); plain.
package unnamed;

public final class FactoryChain implements MessageInfoFactory {
    public MessageInfoFactory[] factories;

    @Override
    public gx2 messageInfoFor(Class messageType) {
        for (MessageInfoFactory factory : factories) {
            gx2 info = factory.messageInfoFor(messageType);
            // Takes the first non-null result, unlike protobuf, which asks each factory's
            // isSupported and returns that factory's answer even if null.
            if (info != null) return info;
        }
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    }
}

// Stand-in for protobuf's CompositeMessageInfoFactory (library insides merged into CompositeDelegate); plain.
package unnamed;

public final class FactoryChain implements MessageInfoFactory {
    public MessageInfoFactory[] factories;
}

// Stand-in for gRPC's ProtoLiteUtils.MessageMarshaller (library insides merged into MessageActionController); plain.
package unnamed;

public class InstanceHolder {
    public static final ThreadLocal instanceCache = new ThreadLocal();

    public MessageDescriptor cachedValue;
    public ProtoMessage defaultInstance;
    public int memoizedIndex = -1;

    public InstanceHolder(ProtoMessage defaultInstance, MessageDescriptor parser) {
        this.defaultInstance = defaultInstance;
        this.cachedValue = parser;
    }
}

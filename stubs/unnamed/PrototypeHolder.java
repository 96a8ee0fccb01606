// Stand-in for protobuf's GeneratedMessageLite.DefaultInstanceBasedParser (library insides merged into MessageActionController); plain.
package unnamed;

public class PrototypeHolder implements MessageDescriptor {
    public final ProtoMessage prototype;

    public PrototypeHolder(ProtoMessage prototype) {
        this.prototype = prototype;
    }
}

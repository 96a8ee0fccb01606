// Stand-in for gRPC's MethodDescriptor.Builder (library insides merged into MessageActionController); plain.
package unnamed;

public class MethodBuilder {
    public InstanceHolder requestMarshaller;
    public InstanceHolder responseMarshaller;
}

// Stand-in for a gRPC descriptor that wraps another.
package unnamed;

public class WrappedDescriptor implements MethodDescriptorHolder {
    public final Object inner;

    public WrappedDescriptor(Object inner) {
        this.inner = inner;
    }
}

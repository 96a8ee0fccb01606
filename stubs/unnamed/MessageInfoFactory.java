// Stand-in for protobuf's MessageInfoFactory (library insides merged into CompositeDelegate); plain.
package unnamed;

public interface MessageInfoFactory {
    gx2 messageInfoFor(Class messageType);
}

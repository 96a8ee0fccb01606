// Stand-in for gRPC's MethodDescriptor (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class MethodSpec {
    public Object encode(Object message) {
        return null;
    }
}

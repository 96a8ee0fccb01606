// Stand-in for gRPC's MethodDescriptor (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public class MethodSpec {
}

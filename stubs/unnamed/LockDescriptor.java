// Stand-in for a gRPC lock descriptor entry.
package unnamed;

public class LockDescriptor implements MethodDescriptorHolder {
}

// Stand-in for a gRPC descriptor entry kept in a registry list.
package unnamed;

public interface MethodDescriptorHolder {
}

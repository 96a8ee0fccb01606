// Stand-in for a gRPC shared lock descriptor entry.
package unnamed;

public class SharedLockDescriptor extends LockDescriptor {
}

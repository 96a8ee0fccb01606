// Stand-in for a gRPC registry's index of lock and wrapped descriptors.
package unnamed;

import java.util.ArrayList;

public class DescriptorIndex {
    public final ArrayList<LockDescriptor> locks = new ArrayList<>();
    public final ArrayList<Object> wrapped = new ArrayList<>();

    public void addLock(LockDescriptor lock) {
        locks.add(lock);
    }

    public void addWrapped(Object inner) {
        wrapped.add(inner);
    }
}

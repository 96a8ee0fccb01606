// Stand-in for a gRPC registry's list of descriptors, in registration order.
package unnamed;

import java.util.ArrayList;

public class DescriptorList extends ArrayList<MethodDescriptorHolder> {
}

// Stand-in for gRPC's LoadBalancer.Helper (library insides merged into MediaDataManager); plain.
package unnamed;

public class ChannelOptions {
}

// Stand-in for gRPC's CallCredentialsApplyingTransportFactory (library insides merged into DeferredCredentialsWrapper); plain.
package unnamed;

public class ChannelHolder {
}

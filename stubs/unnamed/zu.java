// Stand-in for gRPC's CallOptions under its R8 name (library insides merged into DeferredCredentialsWrapper); plain: the call's credentials.
package unnamed;

public class zu {
    public SecurityLevelHolder c;
}

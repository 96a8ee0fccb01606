// Stand-in for gRPC's DelayedStream (library insides merged into DeferredCredentialsWrapper); plain.
package unnamed;

public class DeferredStream extends b30 {
}

// Stand-in for gRPC's channel state-change callback (library insides merged into NetworkAwareSource); plain.
package unnamed;

public interface StateCallback extends Runnable {
}

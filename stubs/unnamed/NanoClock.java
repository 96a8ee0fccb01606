// Stand-in for gRPC's TimeProvider (library insides merged into MultiTypeHelper); plain.
package unnamed;

public interface NanoClock {
    long nanoTime();
}

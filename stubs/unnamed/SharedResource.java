// Stand-in for gRPC's SharedResourceHolder.Resource (library insides merged into MultiTypeHelper); plain.
package unnamed;

public interface SharedResource {
    Object create();

    void close(Object instance);
}

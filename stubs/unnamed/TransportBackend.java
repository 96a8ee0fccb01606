// Stand-in for datatransport's TransportBackend (library insides merged into BackendRegistry); plain.
package unnamed;

public interface TransportBackend {
}

// Stand-in for datatransport's Clock (library insides merged into MultiInterfaceAdapter); plain.
package unnamed;

public interface TimeSource {
    long getTimestamp();
}

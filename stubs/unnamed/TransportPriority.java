// Stand-in for Firebase datatransport's Priority.
package unnamed;

public enum TransportPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}

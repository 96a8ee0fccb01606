// Stand-in for a library candidate type that reports whether it is available and its score (library insides merged into MultiInterfaceAdapter); plain.
package unnamed;

public interface Initializer {
    boolean isAvailable();

    int getScore();
}

// Stand-in for a library's int value supplier (library insides merged into DispatchRunnable case 18); plain.
package unnamed;

public interface IntValueSource {
    int getValue();
}

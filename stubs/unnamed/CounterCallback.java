// Stand-in for a library counter increment callback (library insides merged into CompositeDelegate); plain.
package unnamed;

public interface CounterCallback {
    void incrementCounter();
}

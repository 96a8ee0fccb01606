// Stand-in for a library provider of a built value (library insides merged into CompositeDelegate); plain.
package unnamed;

public interface TaskFunction {
    Object get();
}

// Stand-in for a result-listener interface (its methods have defaults) (library insides merged into NoOpCallback); plain.
package unnamed;

public interface ResultListener {
}

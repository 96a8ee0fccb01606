// Stand-in for the library's observable-source base interface (library insides merged into ObservableSource, ObservableSourceContract); plain.
package unnamed;

public interface ObservableSourceBase {
    void encode(Object value, Object context) throws java.io.IOException;
}

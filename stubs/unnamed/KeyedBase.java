// Stand-in for kotlinx.coroutines' CoroutineDispatcher and its context key (library insides merged into AbstractKeyedCloseable); plain.
package unnamed;

public abstract class KeyedBase {
    public static final Object KEY = new Object();
}

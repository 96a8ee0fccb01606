// Stand-in for Firebase components' OptionalProvider (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class LazyHolder {
    public static final Object NOT_PROVIDED = new Object();
    public Object provider = NOT_PROVIDED;
    public ProviderListener handler;
}

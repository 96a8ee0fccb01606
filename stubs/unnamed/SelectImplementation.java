// Stand-in for kotlinx coroutines' SelectImplementation (library insides merged into RegisterSelectFunction); plain.
package unnamed;

public class SelectImplementation implements SelectInstance {
    public Object result;
    public Disposable disposableHandle;
    public kotlin.coroutines.CoroutineContext context;
}

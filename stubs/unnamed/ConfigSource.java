// Stand-in for media3's listener-handler pair (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class ConfigSource {
    public Object target;
    public Object owner;
}

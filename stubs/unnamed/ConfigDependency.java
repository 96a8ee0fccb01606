// Stand-in for a library's configuration dependency (library insides merged into ConfigHolder4); plain.
package unnamed;

public class ConfigDependency {
    public static final ConfigDependency b = new ConfigDependency();
}

/*
 * Creates one shared instance that keeps ConfigDependency.b and, while it is being built, creates
 * ConfigStore.e if that is still null.
 */
package unnamed;

public final class ConfigHolder4 {
    public static final ConfigHolder4 INSTANCE = new ConfigHolder4();
    public final ConfigDependency dependency;

    public ConfigHolder4() {
        ConfigDependency configDependency = ConfigDependency.b;
        if (ConfigStore.e == null) {
            ConfigStore.e = new ConfigStore();
        }
        this.dependency = configDependency;
    }
}

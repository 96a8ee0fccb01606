/*
 * Interface for a host that can register and unregister OptionsMenuProvider instances.
 */
package unnamed;

public interface MenuProviderHost {
    void addMenuProvider(OptionsMenuProvider provider);
    void removeMenuProvider(OptionsMenuProvider provider);
}

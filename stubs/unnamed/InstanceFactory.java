// Stand-in for dagger's Factory (library insides merged into BlockManager): a provider of one instance; plain.
package unnamed;

public interface InstanceFactory extends ProviderLike {
}

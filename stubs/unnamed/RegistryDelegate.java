// Stand-in for a library listener registry's delegate (library insides merged into ListenerRegistry); plain.
package unnamed;

public class RegistryDelegate {
}

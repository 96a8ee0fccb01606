// Stand-in for Play services' DynamiteModule.VersionPolicy.SelectionResult (library insides merged into MultiInterfaceAdapter); plain: holds the versions and the choice.
package unnamed;

public class AdLoader2 {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}

// Stand-in for media3 transformer's AssetLoader.Listener (library insides merged into UserRepository); plain.
package unnamed;

public interface MediaAssetLoaderListener {
}

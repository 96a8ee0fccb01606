// Stand-in for media3 transformer's AssetLoader (library insides merged into UserRepository); plain.
package unnamed;

public interface MediaAssetLoader {
}

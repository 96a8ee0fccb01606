// Stand-in for the player ExoAssetLoader starts once its tracks are known (library insides merged into AssetLoaderListener); plain.
package unnamed;

public interface ExportTask {
    void start();
}

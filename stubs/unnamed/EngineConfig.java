// Stand-in for media3's VideoFrameProcessor.Factory (library insides merged into StorageEngine); plain.
package unnamed;

public interface EngineConfig {
}

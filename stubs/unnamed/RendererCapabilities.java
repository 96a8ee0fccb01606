// Stand-in for a media library's capabilities interface (library insides merged into FormatSupportChecker); plain.
package unnamed;

public interface RendererCapabilities {
}

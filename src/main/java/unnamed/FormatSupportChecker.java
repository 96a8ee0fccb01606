/*
 * Renderer capability that returns an int support level for given Options.
 */
package unnamed;

public interface FormatSupportChecker extends RendererCapabilities {
    int getFormatSupport(Options options);
}

// Stand-in for media3's error listener (library insides merged into SwitchCallback); plain.
package unnamed;

public interface RenderErrorHandler {
    void handle(RenderException error);
}

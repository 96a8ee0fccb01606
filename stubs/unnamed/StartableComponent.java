// Stand-in for media3 transformer's AssetLoader as its internal thread starts it (library insides merged into HandlerCallback); plain.
package unnamed;

public interface StartableComponent {
    void start();
}

// Stand-in for media3's Consumer (library insides merged into SwitchCallback); plain.
package unnamed;

public interface ConsumerCallback {
    void accept(Object value);
}

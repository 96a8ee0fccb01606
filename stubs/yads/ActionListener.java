// Stand-in for a Yandex Mobile Ads internal listener marker (library insides merged into SurfaceChangeConsumer); plain.
package yads;

public interface ActionListener {
}

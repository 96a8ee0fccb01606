// Stand-in for a Yandex Mobile Ads internal listener interface (library insides merged into ListenerAdapter); plain.
package yads;

public interface ul2 {
}

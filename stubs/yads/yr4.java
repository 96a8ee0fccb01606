// Stand-in for a Yandex Mobile Ads internal interface (library insides merged into ObjectDispatcher); plain.
package yads;

public interface yr4 {
}

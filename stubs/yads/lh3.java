// Stand-in for a Yandex Mobile Ads internal interface (library insides merged into SwitchComparator, ObjectDispatcher); plain.
package yads;

public interface lh3 {
}

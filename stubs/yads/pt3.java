// Stand-in for a Yandex Mobile Ads internal callback (library insides merged into StringCallbackAdapter); plain.
package yads;

public interface pt3 {
    void a(String value);
}

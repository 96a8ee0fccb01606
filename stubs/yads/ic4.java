// Stand-in for Yandex Mobile Ads' internal callback (ic4) (library insides merged into SwitchCallback); plain.
package yads;

public interface ic4 {
    void a_3();
}

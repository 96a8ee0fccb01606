// Stand-in for Yandex Mobile Ads' internal callback (g2) (library insides merged into SwitchCallback); plain.
package yads;

public interface g2 {
    void a_3();
}

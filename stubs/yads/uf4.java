// Stand-in for Yandex Mobile Ads' internal value (uf4) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class uf4 {
}

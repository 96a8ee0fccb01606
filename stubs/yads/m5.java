// Stand-in for Yandex Mobile Ads' internal value (m5) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class m5 {
}

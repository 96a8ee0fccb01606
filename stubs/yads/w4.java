// Stand-in for Yandex Mobile Ads' internal value (w4) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class w4 {
}

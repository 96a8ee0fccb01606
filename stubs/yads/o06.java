// Stand-in for Yandex Mobile Ads' internal value (o06) (library insides merged into TaskDispatchRunnable); plain.
package yads;

public class o06 {
}

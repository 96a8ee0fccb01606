// Stand-in for a Yandex Mobile Ads internal type (library insides merged into DeferredRunnable); plain.
package yads;

public class d42 {
}

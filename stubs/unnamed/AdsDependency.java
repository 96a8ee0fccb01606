// Stand-in for a Yandex Mobile Ads dependency holder (library insides merged into DeferredCall2); plain.
package unnamed;

public class AdsDependency {
}

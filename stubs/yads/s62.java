// Stand-in for a Yandex Mobile Ads internal interface (library insides merged into DispatchAdapter, MultiInterfaceAdapter2); plain: declares the method its implementors define (nothing calls it through this type).
package yads;

public interface s62 {
    n62[] b();
}

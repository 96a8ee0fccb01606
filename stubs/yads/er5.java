// Stand-in for a Yandex Mobile Ads internal interface (library insides merged into DispatchAdapter, MultiInterfaceAdapter2); plain: declares the method its implementors define (nothing calls it through this type).
package yads;

public interface er5 {
    boolean a(Object value);
}

// Stand-in for a Yandex Mobile Ads internal interface (library insides merged into DispatchAdapter); plain: declares the method its implementors define (nothing calls it through this type).
package yads;

public interface se5 {
    int a();
}

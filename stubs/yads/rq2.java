// Stand-in for a Yandex Mobile Ads internal interface (library insides merged into DispatchAdapter); plain: declares the method its implementors define (nothing calls it through this type).
package yads;

public interface rq2 {
    boolean a(int i, int i1, int i2, int i3, int i4);
}

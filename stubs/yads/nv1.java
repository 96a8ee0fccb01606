// Stand-in for a Yandex Mobile Ads internal marker interface (nv1) (library insides merged into NoOpSink); plain.
package yads;

public interface nv1 {
}

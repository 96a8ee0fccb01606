// Stand-in for a Yandex Mobile Ads internal listener event (library insides merged into ListAction, VolumeListener, CodecSizeMatcher and other dispatch classes); plain.
package yads;

public interface ob3 {
    void invoke(Object listener);
}

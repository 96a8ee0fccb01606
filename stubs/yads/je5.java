// Stand-in for a Yandex Mobile Ads internal interface (library insides merged into CodecSizeMatcher); plain.
package yads;

public interface je5 {
}

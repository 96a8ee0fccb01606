// Stand-in for a Yandex Mobile Ads internal player target (library insides merged into SurfaceChangeConsumer); plain.
package yads;

public class AudioTarget {
}

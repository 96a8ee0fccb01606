// Stand-in for media3's MediaSource (library insides merged into MessageActionController); plain.
package androidx.media3.exoplayer.source;

public interface MediaSource {
    interface Factory {
    }
}

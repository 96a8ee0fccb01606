// Stand-in for media3's Effect (a video effect of an edited media item); plain.
package androidx.media3.common;

public interface Effect {
}

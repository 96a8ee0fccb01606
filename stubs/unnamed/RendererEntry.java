// Stand-in for a media3 player renderer as ActionRunnable kind 3 reads it (its track type); plain.
package unnamed;

public final class RendererEntry {
    public int type;
}

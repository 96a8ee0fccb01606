// Stand-in for media3's PlaybackParameters (library insides merged into PlayerStateNotifier); plain.
package unnamed;

public class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}

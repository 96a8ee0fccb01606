/*
 * Minimal playback control: start, set a float volume, release.
 */
package unnamed;

public interface PlayerControls {
    void play();
    void setVolume(float volume);
    void release();
}

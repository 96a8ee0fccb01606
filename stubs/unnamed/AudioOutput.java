// Stand-in for media3's DefaultAudioSink (library insides merged into PlaybackCallback); plain.
package unnamed;

import android.media.AudioTrack;

public class AudioOutput {
    public AudioTrack audioTrack;
    public ConfigSource configSource;
    public boolean streamCallbacksEnabled;
    public boolean presentationEnded;
}

// Stand-in for media3's LoudnessCodecController: nothing is adjusted on this host.
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;

import java.util.HashSet;

public class LoudnessController {
    public LoudnessCodecController controller;
    public final HashSet mediaCodecs = new HashSet();

    public void removeMediaCodec(MediaCodec codec) {
        if (mediaCodecs.remove(codec) && controller != null) {
            controller.removeMediaCodec(codec);
        }
    }
}

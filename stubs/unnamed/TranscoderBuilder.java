// Stand-in for media3's Transformer.Builder (library insides merged into MediaUtils); plain.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TranscoderBuilder {
    public final Context context;
    public EncoderConfigBuilder encoderConfig;
    public String videoMimeType;
    public String audioMimeType;
    public final List<MediaController2.Listener> listeners = new ArrayList<>();

    public TranscoderBuilder(Context context) {
        this.context = context;
    }

    /**
     * Only the listeners are passed on, whereas Transformer.Builder also applies the mime types
     * and encoder settings.
     */
    public MediaController2 build() {
        MediaController2 transformer = new MediaController2();
        transformer.listeners.addAll(listeners);
        return transformer;
    }
}

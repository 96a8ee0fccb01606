// Stand-in for media3's VideoFrameProcessingWrapper (library insides merged into ChannelPlayer); plain: holds the processor and effects.
package unnamed;

import java.util.List;

public class ChannelStream implements StreamHandle {
    public final Object processor;
    public final List effects;
    public final Object settings;

    public ChannelStream(Object processor, List effects, Object settings) {
        this.processor = processor;
        this.effects = effects;
        this.settings = settings;
    }
}

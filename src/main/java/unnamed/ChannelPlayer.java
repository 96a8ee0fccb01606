/*
 * Opens at most one ChannelStream over a chosen channel, giving it the listeners passed at
 * construction, and can reset the current channel to a fixed position.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import com.google.android.gms.common.internal.Preconditions;

public final class ChannelPlayer extends TimerTask implements StreamOpener {
    public final List listeners;
    public ChannelStream cursor;

    public ChannelPlayer(long startPosition, DebugViewProvider trackGroupInfo, ColorInfo colorInfo, EngineConfig channelFactory, MultiTypeHelper multilinePlayer, PlayerListener finite, Context streams, List listeners, boolean enabled) {
        super(streams, channelFactory, colorInfo, finite, trackGroupInfo, EmptyOptions.INSTANCE, multilinePlayer, enabled, startPosition);
        this.listeners = listeners;
    }

    @Override
    public final void rewind() {
        ((PositionedChannel) channelAt(currentIndex)).setPosition(-3L);
    }

    @Override
    public final StreamHandle openStream(int i) throws StreamException {
        // checkState throws IllegalStateException if a stream is already open; nothing here clears
        // cursor, so a second call on the same player fails.
        Preconditions.checkState(this.cursor == null);
        prepareChannel(i);
        ChannelStream cursor = new ChannelStream(channelAt(i), this.listeners, settings);
        this.cursor = cursor;
        return cursor;
    }
}

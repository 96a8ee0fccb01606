/*
 * A factory contract for building a StorageEngine from a context, color info, view provider,
 * listener and sequence, which may throw FrameData.
 */
package unnamed;

import android.content.Context;

public interface MediaPlayerFactory
{
    StorageEngine createPlayer(final Context context, final ColorInfo colorInfo, final DebugViewProvider viewProvider, final PlayerListener listener, final ImmutableSequence list) throws FrameData;
}

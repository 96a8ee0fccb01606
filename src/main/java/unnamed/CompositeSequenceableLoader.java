/*
 * Forwards each overridden SequenceableLoader call (buffered position, next load position,
 * continueLoading, isLoading, reevaluateBuffer) straight to the single wrapped loader and returns
 * its result unchanged. The list passed in is only stored as an ImmutableSequence and exposed
 * through getLoaders; none of the forwarded calls read it.
 */
package unnamed;

import java.util.List;

public final class CompositeSequenceableLoader implements SequenceableLoader {
    public final SequenceableLoader loader;
    public final ImmutableSequence loaders;

    public CompositeSequenceableLoader(SequenceableLoader loader, List list) {
        this.loader = loader;
        this.loaders = ImmutableSequence.copyOf(list);
    }

    public final ImmutableSequence getLoaders() {
        return this.loaders;
    }

    @Override
    public final long getBufferedPositionUs() {
        return this.loader.getBufferedPositionUs();
    }

    @Override
    public final long getNextLoadPositionUs() {
        return this.loader.getNextLoadPositionUs();
    }

    @Override
    public final boolean continueLoading(PlaybackTimingRequest info) {
        return this.loader.continueLoading(info);
    }

    @Override
    public final boolean isLoading() {
        return this.loader.isLoading();
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.loader.reevaluateBuffer(positionUs);
    }
}

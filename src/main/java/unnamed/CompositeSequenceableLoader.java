package unnamed;

import java.util.List;

/**
 * Every na3 call goes to the single loader. The loaders list is only stored and returned by
 * getLoaders.
 */
public final class CompositeSequenceableLoader implements na3 {
    public final na3 loader;
    public final pm1 loaders;

    public CompositeSequenceableLoader(na3 loader, List list) {
        this.loader = loader;
        this.loaders = pm1.n(list);
    }

    public final pm1 getLoaders() {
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
    public final boolean h(vz1 info) {
        return this.loader.h(info);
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

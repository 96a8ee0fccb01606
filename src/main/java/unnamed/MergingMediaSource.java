/*
 * Merges several child media sources so they play as one, combining one period from each child
 * into a MergedPeriod. Preparation starts every child; as each child reports a timeline,
 * onChildSourceInfoRefreshed stores it, checks that all children share one period count, and
 * publishes the first child's timeline only after the last pending child reports. createPeriod
 * then finds the period index in that first timeline, asks each child for its period at that
 * index, and records each child period in childPeriods so releasePeriod and
 * getMediaPeriodIdForChild can find it. Getting and setting the media item go to the first child.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class MergingMediaSource extends CompositeSource {
    /**
     * Fallback media item returned by getMediaItem when there are no children.
     */
    public static final MediaSourceFactory METADATA;
    /**
     * Period count shared by all children; -1 until the first child timeline arrives.
     */
    public int periodCount;
    /**
     * Set when a child's period count differs from the first one; once set, later timeline updates
     * are ignored and maybeThrowSourceInfoRefreshError throws it.
     */
    public MergeMismatchException pendingError;
    /**
     * Children whose timeline has not arrived yet; the merged timeline is published only when this
     * is empty.
     */
    public final ArrayList pendingSources;
    /**
     * One list per child of (child period id, child period) pairs. createPeriod appends to every
     * list in the same call and releasePeriod removes from every list, which keeps position i in
     * each list tied to the same merged period.
     */
    public final ArrayList childPeriods;
    /**
     * Per period index and per child, an amount subtracted from the start position; empty until
     * the first timeline arrives, then sized periodCount by child count.
     */
    public long[][] periodOffsets;
    public final LoadTask[] mediaSources;
    public final ReadByteOp timelineCombiner;
    public final ListState[] timelines;

    static {
        ProgressState progress = new ProgressState();
        SchemeDataBuilder schemeData = AbstractEntryList.DEFAULT_SCHEME_DATA;
        ClockHolder clockHolder = ClockHolder.DEFAULT;
        Collections.emptyList();
        ClockHolder clockHolder1 = ClockHolder.DEFAULT;
        LiveConfigurationBuilder liveConfigBuilder = new LiveConfigurationBuilder();
        SourceDefaults defaults = SourceDefaults.EMPTY;
        METADATA = new MediaSourceFactory("MergingMediaSource", new AppOptions(progress), null, new LiveConfiguration(liveConfigBuilder), SourceMetadata.EMPTY, defaults);
    }

    public MergingMediaSource(LoadTask... mediaSources) {
        ReadByteOp adsLoaderCallback = new ReadByteOp(19);
        this.mediaSources = mediaSources;
        this.timelineCombiner = adsLoaderCallback;
        // Every child starts as pending until its first timeline is reported.
        this.pendingSources = new ArrayList(Arrays.asList(mediaSources));
        this.periodCount = -1;
        this.childPeriods = new ArrayList(mediaSources.length);
        for (int i = 0; i < mediaSources.length; i++) {
            this.childPeriods.add(new ArrayList());
        }
        // Slot i holds child i's latest timeline, or null until it reports.
        this.timelines = new ListState[mediaSources.length];
        this.periodOffsets = new long[0][];
        new HashMap();
        Checks.checkNonNegative(8, "expectedKeys");
        new MultimapFactory().listValues().build();
    }

    /**
     * Example: a uid at index 2 in the first child's timeline makes each child create the period
     * whose uid sits at index 2 of its own timeline, starting at startPositionUs minus
     * periodOffsets[2][i]. Every slot of timelines is read, so this relies on all children having
     * reported.
     */
    @Override
    public final ItemKey createPeriod(ItemPosition period, BufferAllocator allocator, long startPositionUs) {
        LoadTask[] sourceArr = this.mediaSources;
        int length = sourceArr.length;
        ItemKey[] periods = new ItemKey[length];
        ListState[] listStateArr = this.timelines;
        ListState timeline2 = listStateArr[0];
        Object periodUid = period.item;

        int firstPeriodIndex = timeline2.indexOf(periodUid);

        for (int i = 0; i < length; i++) {
            ListState timeline = listStateArr[i];
            Object id = timeline.uidAt(firstPeriodIndex);
            ItemPosition childPosition = period.withItem(id);
            periods[i] = sourceArr[i].createPeriod(childPosition, allocator, startPositionUs - this.periodOffsets[firstPeriodIndex][i]);
            ((List) this.childPeriods.get(i)).add(new ThemePair(childPosition, periods[i]));
        }
        return new MergedPeriod(this.timelineCombiner, this.periodOffsets[firstPeriodIndex], periods);
    }

    @Override
    public final MediaSourceFactory getMediaItem() {
        LoadTask[] sourceArr = this.mediaSources;
        // With no children, the fixed METADATA item is returned.
        return sourceArr.length > 0 ? sourceArr[0].getMediaItem() : METADATA;
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
        // A period-count mismatch is thrown before the superclass check runs; sneakyThrow rethrows
        // anything caught unchanged, letting checked exceptions through without a throws clause.
        try {
            MergeMismatchException exception = this.pendingError;
            if (exception != null) {
                throw exception;
            }
            super.maybeThrowSourceInfoRefreshError();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void prepareSourceInternal(TransferMonitor transferListener) {
        // The monitor and handler are set on the superclass before any child is prepared; children
        // are prepared in index order, and the index i passed as the child id is what the
        // callbacks below cast back to Integer.
        this.transferMonitor = transferListener;
        this.handler = BitFlags.createHandler(null);
        int i = 0;
        while (true) {
            LoadTask[] sourceArr = this.mediaSources;
            if (i < sourceArr.length) {
                prepareChildSource(i, sourceArr[i]);
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final void releasePeriod(ItemKey itemKey) {
        List arrayList;
        MergedPeriod mergedPeriod = (MergedPeriod) itemKey;
        int i = 0;
        while (true) {
            LoadTask[] sourceArr = this.mediaSources;
            if (i < sourceArr.length) {
                arrayList = (List) this.childPeriods.get(i);
                LoadTask source = sourceArr[i];
                ItemKey itemKey2 = mergedPeriod.periods[i];
                // A child period wrapped in OffsetMediaPeriod is unwrapped first, so the inner
                // period is both matched in childPeriods and handed back to the child.
                if (itemKey2 instanceof OffsetMediaPeriod) {
                    itemKey2 = ((OffsetMediaPeriod) itemKey2).mediaPeriod;
                }
                // Only the first matching pair is removed; if none matches, the list stays as is
                // but the child still releases the period.
                for (int j = 0; j < arrayList.size(); j++) {
                    ThemePair pair = (ThemePair) arrayList.get(j);
                    Object next = pair.second;
                    if (next.equals(itemKey2)) {
                        arrayList.remove(j);
                        break;
                    }
                }
                source.releasePeriod(itemKey2);
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final void resetSourceInfo() {
        // Restores the state the constructor set up: no timelines, unknown period count, no error,
        // and every child pending again.
        super.resetSourceInfo();
        Arrays.fill(this.timelines, null);
        this.periodCount = -1;
        this.pendingError = null;
        this.pendingSources.clear();
        Collections.addAll(this.pendingSources, this.mediaSources);
    }

    @Override
    public final void setMediaItem(MediaSourceFactory mediaItem) {
        // Only the first child receives the new media item.
        this.mediaSources[0].setMediaItem(mediaItem);
    }

    @Override
    public final ItemPosition getMediaPeriodIdForChild(Object obj, ItemPosition position) {
        // Finds the given id among child num's pairs and returns the id at the same position in
        // the first child's list, or null if absent. Example: an id that is third in child 2's
        // list maps to the third id recorded for child 0.
        Integer num = (Integer) obj;
        List list = (List) this.childPeriods.get(num);

        for (int i = 0; i < list.size(); i++) {
            if (((ThemePair) list.get(i)).first.equals(position)) {
                return ((ThemePair) ((List) this.childPeriods.get(0)).get(i)).first;
            }
        }

        return null;
    }


    @Override
    public final void onChildSourceInfoRefreshed(Object id, LoadTask mediaSource, ListState timeline) {
        Integer num = (Integer) id;
        // Once a mismatch is stored, every later timeline is dropped until resetSourceInfo clears
        // the error.
        if (this.pendingError == null) {
            // The first timeline to arrive fixes periodCount. Example: children reporting 3, 3 and
            // 4 periods store an error on the third, and that child is never removed from
            // pendingSources.
            if (this.periodCount == -1) {
                this.periodCount = timeline.getPeriodCount();
            } else if (timeline.getPeriodCount() != this.periodCount) {
                this.pendingError = new MergeMismatchException();
                return;
            }
            // Allocated once, with periodCount rows and one column per child; a new long array
            // holds all zeros.
            if (this.periodOffsets.length == 0) {
                this.periodOffsets = (long[][]) Array.newInstance(Long.TYPE, new int[]{this.periodCount, this.timelines.length});
            }
            this.pendingSources.remove(mediaSource);
            this.timelines[num.intValue()] = timeline;
            // The published timeline is the first child's, and only after every child has
            // reported.
            if (this.pendingSources.isEmpty()) {
                this.refreshSourceInfo(this.timelines[0]);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

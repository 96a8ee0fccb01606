/*
 * Pools decoder input buffers between a writer and a reader. The writer calls obtainBlock to get
 * the current block, fills it, and then calls commitBlock, which queues the block as ready with
 * its time shifted by the running offset. The reader uses peekReadyBlock and recycleBlock, which
 * moves each block to the free list for obtainBlock to reuse. updateOffset advances the offset for
 * later commits. A block with flag 4 ends the stream instead of being queued.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class ByteBlockQueue extends BlockQueueBase implements StreamHandle {
    /**
     * Shared zero-capacity direct buffer given to freshly created blocks, so a new block starts
     * with no storage of its own.
     */
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /**
     * Set once commitBlock finds enough blocks or bytes buffered; after that pendingBytes stops
     * changing and obtainBlock no longer creates new blocks.
     */
    public boolean overThreshold;
    /**
     * Volatile so a thread calling isFinished sees the flag set by commitBlock.
     */
    public volatile boolean endOfStream;
    /**
     * Sum of the capacities of committed blocks minus those taken back from the free list, kept
     * only while overThreshold is false.
     */
    public long pendingBytes;
    public DecoderInputBuffer currentBlock;
    public final SourceFormat allocator;
    public final AtomicLong totalBytes;
    public final ConcurrentLinkedQueue freeBlocks;
    public final ConcurrentLinkedQueue readyBlocks;
    public final long offsetStep;
    public long readOffset;

    public ByteBlockQueue(SourceFormat allocator, SplitList splitList, MetadataSource metadata, FallbackListener codecDefinition, long offset) {
        super(allocator, metadata);
        this.allocator = allocator;
        this.offsetStep = offset;
        this.totalBytes = new AtomicLong();
        this.freeBlocks = new ConcurrentLinkedQueue();
        this.readyBlocks = new ConcurrentLinkedQueue();
        codecDefinition.register(splitList);
    }

    @Override
    public final boolean commitBlock() {
        DecoderInputBuffer decoderInputBuffer = this.currentBlock;
        // Throws NullPointerException if obtainBlock was not called first, because commitBlock
        // consumes the block that obtainBlock handed out.
        decoderInputBuffer.getClass();
        this.currentBlock = null;
        // A flagged block sets end of stream and is never queued, so peekReadyBlock never returns
        // it.
        if (decoderInputBuffer.hasFlag(4)) {
            this.endOfStream = true;
        } else {
            long timeUs = decoderInputBuffer.timeUs;
            // Example: readOffset 1000, offsetStep 500 and timeUs 20 give 1520.
            decoderInputBuffer.timeUs = this.readOffset + this.offsetStep + timeUs;
            this.readyBlocks.add(decoderInputBuffer);
        }
        // Stop tracking memory once enough blocks or bytes have been buffered.
        if (!this.overThreshold) {
            int size = this.freeBlocks.size() + this.readyBlocks.size();
            long pending = this.pendingBytes;
            Buffer buffer = decoderInputBuffer.data;
            buffer.getClass();
            long capacity = pending + buffer.capacity();
            this.pendingBytes = capacity;
            // At least 10 pooled blocks are needed, then either 200 blocks or 2,097,152 bytes: 12
            // blocks holding 3,000,000 bytes trip it, while 5 blocks never do, whatever their
            // size.
            this.overThreshold = size >= 10 && (size >= 200 || capacity >= 2097152);
        }
        return true;
    }

    @Override
    public final StreamHandle createChild(TimelinePeriod cursor, SourceFormat range, int windowCount) {
        return this;
    }

    @Override
    public final DecoderInputBuffer obtainBlock() {
        // Repeated calls before commitBlock return the same block.
        if (this.currentBlock == null) {
            DecoderInputBuffer decoderInputBuffer = (DecoderInputBuffer) this.freeBlocks.poll();
            this.currentBlock = decoderInputBuffer;
            // Once over the threshold with no free block, currentBlock stays null and null is
            // returned.
            if (!this.overThreshold) {
                if (decoderInputBuffer == null) {
                    DecoderInputBuffer decoderInputBuffer2 = new DecoderInputBuffer(2);
                    this.currentBlock = decoderInputBuffer2;
                    decoderInputBuffer2.data = EMPTY_BUFFER;
                } else {
                    long pending = this.pendingBytes;
                    Buffer buffer = decoderInputBuffer.data;
                    buffer.getClass();
                    // Reusing a pooled block takes its capacity back out of the total that
                    // commitBlock added.
                    this.pendingBytes = pending - buffer.capacity();
                }
            }
        }
        return this.currentBlock;
    }

    @Override
    public final DecoderInputBuffer peekReadyBlock() {
        return (DecoderInputBuffer) this.readyBlocks.peek();
    }

    @Override
    public final void recycleBlock() {
        // remove throws NoSuchElementException when nothing is ready; the block is cleared and its
        // time zeroed before it can be handed out again.
        DecoderInputBuffer decoderInputBuffer = (DecoderInputBuffer) this.readyBlocks.remove();
        decoderInputBuffer.clear();
        decoderInputBuffer.timeUs = 0L;
        this.freeBlocks.add(decoderInputBuffer);
    }

    @Override
    public final SourceFormat getAllocator() {
        return this.allocator;
    }

    @Override
    public final boolean isFinished() {
        return this.endOfStream && this.readyBlocks.isEmpty();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void updateOffset(TimelinePeriod cursor, long byteOffset, SourceFormat range, boolean isLast) {
        AtomicLong atomicLong = this.totalBytes;
        // Commits use the total from before this call: calls with 1000 and then 500 leave
        // readOffset at 0 and then 1000, and the total at 1500.
        this.readOffset = atomicLong.get();
        atomicLong.addAndGet(byteOffset);
    }
}

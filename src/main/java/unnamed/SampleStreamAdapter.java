/*
 * Lets one track of an owner's sample stores be read as a stream, with index selecting the
 * SampleStore. Each method first checks whether the owner has a reset pending. readData and
 * skipData advance the store's readPosition under the store's lock. When a call consumes nothing,
 * they ask the owner to start loading for this track. maybeThrowError surfaces a failed protection
 * session, a fatal loader error, or a task error past the retry limit.
 */
package unnamed;

import java.io.IOException;

/** Sample source reading one track of the owner's sample stores. */
public final class SampleStreamAdapter implements TrackSampleSource {

   public final CommentAdapterHandler owner;
   public final int index;

   public SampleStreamAdapter(CommentAdapterHandler owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public final boolean isReady() {
      // A pending reset makes the track not ready, whatever its store holds.
      return !owner.isPendingReset() && owner.sampleQueues[index].isReady(owner.loadingFinished);
   }

   @Override
   public final void maybeThrowError() {
      SampleStore sampleQueue = owner.sampleQueues[index];
      ProtectionSession session = sampleQueue.drmSession;
      // State 1 marks a failed session.
      if (session != null && session.getState() == 1) {
         // The session error is checked first, so it takes precedence over any loader error.
         throw sneakyThrow(sampleQueue.drmSession.getError());
      }
      int minRetryCount = owner.loadErrorPolicy.getMinimumRetryCount(owner.loadType);
      TaskLoader loader = owner.loader;
      IOException fatalError = (IOException) loader.fatalError;
      if (fatalError != null) {
         throw sneakyThrow(fatalError);
      }
      LoadingTask task = (LoadingTask) loader.currentTask;
      if (task != null) {
         // Integer.MIN_VALUE from the policy means the task's own default applies; with a default
         // of 3, the error is thrown only from the fourth failure on.
         int retryLimit = minRetryCount == Integer.MIN_VALUE ? task.defaultMinRetryCount : minRetryCount;
         IOException currentError = task.currentError;
         if (currentError != null && task.errorCount > retryLimit) {
            throw sneakyThrow(currentError);
         }
      }
   }

   @Override
   public final int skipData(long positionUs) {
      // While a reset is pending nothing is skipped and no load is started.
      if (owner.isPendingReset()) {
         return 0;
      }

      owner.prepareSampleQueue(index);
      SampleStore sampleQueue = owner.sampleQueues[index];
      boolean loadingFinished = owner.loadingFinished;
      int skipCount;
      synchronized (sampleQueue) {
         int relativeIndex = sampleQueue.getRelativeIndex(sampleQueue.readPosition);
         int readPosition = sampleQueue.readPosition;
         int length = sampleQueue.length;
         // Skipping happens only when unread samples remain and the target is at or after the next
         // sample's time; an earlier target skips nothing.
         if (readPosition != length && positionUs >= sampleQueue.timesUs[relativeIndex]) {
            if (positionUs > sampleQueue.largestQueuedTimestampUs && loadingFinished) {
               // Past the last queued sample with loading finished, every remaining sample is
               // skipped; readPosition 5 and length 12 skip 7.
               skipCount = length - readPosition;
            } else {
               // Otherwise the count comes from findSampleBefore up to positionUs, and -1, meaning
               // no sample qualifies, becomes 0.
               skipCount = sampleQueue.findSampleBefore(relativeIndex, length - readPosition, positionUs, true);
               if (skipCount == -1) {
                  skipCount = 0;
               }
            }
         } else {
            skipCount = 0;
         }
      }
      synchronized (sampleQueue) {
         // The check keeps the new readPosition within length before it advances.
         StateChecks.check(skipCount >= 0 && sampleQueue.readPosition + skipCount <= sampleQueue.length);
         sampleQueue.readPosition += skipCount;
      }
      if (skipCount == 0) {
         // Skipping nothing gives the owner a chance to load more data for this track.
         owner.maybeStartLoading(index);
      }
      return skipCount;
   }

   @Override
   public final int readData(HolderWrapper formatHolder, SampleInputBuffer buffer, int readFlags) {
      // Results: -3 nothing read, -4 sample or end of stream read, -5 format read.
      int result = -3;
      if (owner.isPendingReset()) {
         return result;
      }

      owner.prepareSampleQueue(index);
      SampleStore sampleQueue = owner.sampleQueues[index];
      boolean loadingFinished = owner.loadingFinished;
      // Flag bits: 1 reads without advancing, 2 always reports the format, 4 skips the sample data.
      boolean formatRequired = (readFlags & 2) != 0;
      SampleExtras extras = sampleQueue.extrasHolder;
      synchronized (sampleQueue) {
         // Reset on every call, so only the path that finds an unreadable sample leaves it true.
         buffer.waitingForKeys = false;
         int readPosition = sampleQueue.readPosition;
         // With every queued sample read, the result is end of stream, a pending format, or
         // nothing.
         if (readPosition == sampleQueue.length) {
            if (loadingFinished || sampleQueue.isLastSampleQueued) {
               // Flag 4 with the minimum time marks the end-of-stream result, and that flag later
               // prevents any data copy.
               buffer.flags = 4;
               buffer.timeUs = Long.MIN_VALUE;
               result = -4;
            } else {
               TrackFormat upstreamFormat = sampleQueue.upstreamFormat;
               // The upstream format is reported when a format is required or when it differs from
               // the last downstream format.
               if (upstreamFormat != null && (formatRequired || upstreamFormat != sampleQueue.downstreamFormat)) {
                  sampleQueue.onFormatResult(upstreamFormat, formatHolder);
                  result = -5;
               } else {
                  result = -3;
               }
            }
         } else {
            // Metadata is looked up by absolute index, absoluteFirstIndex plus readPosition.
            TrackFormat format = ((SampleMetadataEntry) sampleQueue.sharedMetadata.get(sampleQueue.absoluteFirstIndex + readPosition)).format;
            if (formatRequired || format != sampleQueue.downstreamFormat) {
               sampleQueue.onFormatResult(format, formatHolder);
               result = -5;
            } else {
               int relativeIndex = sampleQueue.getRelativeIndex(sampleQueue.readPosition);
               // If this sample cannot be read yet, waitingForKeys is set and nothing is returned.
               if (sampleQueue.mayReadSample(relativeIndex)) {
                  buffer.flags = sampleQueue.flags[relativeIndex];
                  // Marks the last queued sample once no more samples will follow.
                  if (sampleQueue.readPosition == sampleQueue.length - 1 && (loadingFinished || sampleQueue.isLastSampleQueued)) {
                     // Flag bit 536870912 is added only to the final sample, and only once loading
                     // is finished or the last sample is queued.
                     buffer.addFlag(536870912);
                  }
                  buffer.timeUs = sampleQueue.timesUs[relativeIndex];
                  // Size, offset and crypto data go to extras, which the data copy below uses to
                  // find the sample bytes.
                  extras.size = sampleQueue.sizes[relativeIndex];
                  extras.offset = sampleQueue.offsets[relativeIndex];
                  extras.cryptoData = sampleQueue.cryptoDatas[relativeIndex];
                  result = -4;
               } else {
                  buffer.waitingForKeys = true;
                  result = -3;
               }
            }
         }
      }
      // Sample bytes are copied only for a real sample, never for end of stream.
      if (result == -4 && !buffer.hasFlag(4)) {
         boolean peek = (readFlags & 1) != 0;
         if ((readFlags & 4) == 0) {
            SampleDataBuffer dataQueue = sampleQueue.sampleDataQueue;
            SampleExtras sampleExtras = sampleQueue.extrasHolder;
            if (peek) {
               // A peek copies from readNode but discards the returned node, so the data queue
               // does not move.
               SampleDataBuffer.readSampleData(dataQueue.readNode, buffer, sampleExtras, dataQueue.scratch);
            } else {
               // A normal read stores the returned node, moving the data queue past this sample.
               dataQueue.readNode = SampleDataBuffer.readSampleData(dataQueue.readNode, buffer, sampleExtras, dataQueue.scratch);
            }
         }
         if (!peek) {
            // Peeking leaves readPosition unchanged, so the next read returns the same sample
            // again.
            sampleQueue.readPosition++;
         }
      }
      if (result == -3) {
         // Reading nothing lets the owner start loading more data for this track.
         owner.maybeStartLoading(index);
      }
      return result;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked, so the original exception is thrown unchanged; the RuntimeException
      // return type only lets callers write throw.
      throw (T) thrown;
   }
}

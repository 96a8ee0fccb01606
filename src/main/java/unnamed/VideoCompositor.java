/*
 * Combines one frame from each input into a single output frame per primary frame. Each input has
 * a queue; getReadyFrames picks the primary head plus, for every secondary input, the frame
 * closest in time, and compositeNextFrame draws them into a buffer texture and passes it to the
 * output handler. Afterwards the primary head is dropped and secondary surplus is released, and
 * the listener is told once the stream has ended and the primary queue drains. Queue-touching
 * methods are synchronized on this instance, while GL tasks are submitted to a dedicated executor.
 */
package unnamed;

import android.content.Context;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class VideoCompositor implements ff1 {

  public final s24 glExecutor;
  public final j04 listener;
  public final zd2 outputHandler;
  public final xe1 inputFormat;
  public final ho3 sink;
  public final c10 glResources;

  /**
   * Keyed by input id; each cm0 value holds a frame deque a and a flag b that the drop logic
   * treats as the input having ended.
   */
  public final SparseArray inputQueues;
  public final xr endTimeTracker;
  public final xr startTimeTracker;
  public final mr compositionBuffer;
  /**
   * Stays -1 until an input is chosen as primary; every selection and drop step looks up the queue
   * under this id.
   */
  public int primaryInputId;
  public EGLDisplay eglDisplay;
  public EGLSurface eglSurface;
  public g50 config;
  /**
   * When set, the listener is notified after a composite that leaves the primary queue empty.
   */
  public boolean endOfStream;

  public VideoCompositor(
      Context context,
      xe1 inputFormat,
      ho3 sink,
      ScheduledExecutorService executorService,
      j04 listener,
      zd2 outputHandler) {
    ExecutorService glExecutorService = executorService;
    this.listener = listener;
    this.outputHandler = outputHandler;
    this.inputFormat = inputFormat;
    this.sink = sink;

    glResources = new c10(context, 11);
    primaryInputId = -1;
    inputQueues = new SparseArray();
    compositionBuffer = new mr(false, 1);

    startTimeTracker = new xr(1);
    endTimeTracker = new xr(1);

    // Create a single-threaded GL executor when none is provided.
    boolean ownsGlExecutor = executorService == null;
    // A missing executor is replaced by a new single-thread one, and the flag passed to s24
    // records that the compositor created it.
    if (ownsGlExecutor) {
      int i = v04.a;
      glExecutorService = Executors.newSingleThreadExecutor(new n80("Effect:DefaultVideoCompositor:GlThread", 2));
    } else {
      executorService.getClass();
    }

    this.glExecutor =
        new s24(
                glExecutorService, ownsGlExecutor, new yg(listener, 9));
    // Submits a yl0 task for this compositor to the GL executor as the last step of construction.
    glExecutor.e(
        new yl0(this,0), true);
  }

  /**
   * Returns the shared empty wz2.g whenever a full set cannot be formed, so callers only need an
   * isEmpty check.
   */
  public final synchronized wz2 getReadyFrames() {
    // Exit early when the composition buffer has no room or any input queue is empty.
    if (compositionBuffer.e() == 0) {
      p71 emptyIterator = pm1.d;
      return wz2.g;
    }
    // Every input needs at least one queued frame before any is chosen.
    for (int i = 0; i < inputQueues.size(); i++) {
      if (((cm0) inputQueues.valueAt(i)).a.isEmpty()) {
        p71 emptyIterator = pm1.d;
        return wz2.g;
      }
    }

    nm1 readyFrames = new nm1(4);
    // The primary head is read without removal; dropFrames removes it after compositing.
    bm0 primaryFrame =
        (bm0) ((cm0) inputQueues.get(primaryInputId)).a.element();
    readyFrames.a(primaryFrame);

    // For every secondary input, pick the frame closest in time to the primary frame.
    for (int j = 0; j < inputQueues.size(); j++) {
      if (inputQueues.keyAt(j) != primaryInputId) {
        cm0 inputQueue = (cm0) inputQueues.valueAt(j);
        // With one frame and b unset, a later frame might be closer, so selection waits.
        if (inputQueue.a.size() == 1 && !inputQueue.b) {
          p71 emptyIterator = pm1.d;
          return wz2.g;
        }
        Iterator framesIterator = inputQueue.a.iterator();
        // Example: primary at 100 and secondary frames at 90, 105, 130. Frame 90 becomes the
        // candidate with difference 10, then 105 with 5; since 105 is after 100 the loop selects
        // 105 and stops before 130.
        long minTimeDiffForSelectedFrames = Long.MAX_VALUE;
        bm0 candidateFrame = null;

        while (framesIterator.hasNext()) {
          bm0 frame = (bm0) framesIterator.next();
          long timeDiff = frame.c - primaryFrame.c;
          if (Math.abs(timeDiff) < minTimeDiffForSelectedFrames) {
            candidateFrame = frame;
            minTimeDiffForSelectedFrames = Math.abs(timeDiff);
          }

          // Selection happens at the first frame later than the primary, or at the last frame of
          // an ended input; otherwise no frame is added for this input.
          if (frame.c > primaryFrame.c
              || (!framesIterator.hasNext() && inputQueue.b)) {
                candidateFrame.getClass();
                readyFrames.a(candidateFrame);
                break;
          }
        }
      }
    }

    wz2 result = readyFrames.i();
    // Unless f matches the number of inputs, some secondary input chose nothing and the set is
    // discarded.
    if (result.f != inputQueues.size()) {
      return wz2.g;
    }
    return result;
  }

  /**
   * Composites the next set of input frames from all the inputs into one frame.
   */
  public final synchronized void compositeNextFrame()
      throws gf1, n24 {
    // Gather input data
    wz2 readyFrames = getReadyFrames();
    // Nothing is drawn or dropped until every input can contribute.
    if (readyFrames.isEmpty()) {
      return;
    }
    bm0 primaryInputFrame = (bm0) readyFrames.get(primaryInputId);
    nm1 bitmaps = new nm1();
    for (int i = 0; i < readyFrames.size(); i++) {
      ef1 texture =
          ((bm0) readyFrames
              .get(i))
              .b;
      bitmaps.d(new ye3(texture.c, texture.d));
    }
    ho3 currentSink =
        this.sink;

    wz2 currentBitmaps = bitmaps.i();
    currentSink.getClass();

    // The output size comes from index 0, which getReadyFrames fills with the primary frame.
    ye3 bitmap = (ye3) currentBitmaps.get(0);
    int width = bitmap.a;
    int height = bitmap.b;

    // Sizes the composition buffer to that width and height in the input format before a texture
    // is taken from it.
    compositionBuffer.d(inputFormat, width, height);
    ef1 outputTexture =
        compositionBuffer.g();

    long compositionTimeUs = primaryInputFrame.c;

    // The start tracker records the frame timestamp before drawing, and the end tracker records
    // hf1.o() after it.
    startTimeTracker.d(compositionTimeUs);
    glResources.v(readyFrames, outputTexture);
    long compositeDuration = hf1.o();
    endTimeTracker.d(compositeDuration);

    outputHandler.a(this, outputTexture,
        compositionTimeUs);

    // One primary frame is consumed per composite, then secondaries are trimmed against the new
    // primary head.
    dropFrames((cm0) inputQueues.get(primaryInputId), /* numberOfFrames= */ 1);
    releaseNonPrimaryInputs();

    // Notify the listener once the stream has ended and the primary input is drained.
    if (endOfStream
        && ((cm0) inputQueues.get(primaryInputId)).a.isEmpty()) {
      // Checked after the drop, so notification follows the last primary frame.
      listener.y();
    }
  }

  // Releases surplus frames of every secondary input.
  public final synchronized void releaseNonPrimaryInputs() {
    for (int i = 0; i < inputQueues.size(); i++) {
      if (inputQueues.keyAt(i) != primaryInputId) {
        releaseExcessFrames(
            (cm0) inputQueues.valueAt(i));
      }
    }
  }

  /**
   * Trims one secondary queue so that frames still useful for the next primary frame stay queued.
   */
  public final synchronized void releaseExcessFrames(
      cm0 cm) {
    cm0 primaryInputInfo =
        (cm0) inputQueues.get(primaryInputId);
    // When the primary input has ended, release every frame of this input.
    if (primaryInputInfo.a.isEmpty() && primaryInputInfo.b) {
      dropFrames(cm, /* numberOfFrames= */ cm.a.size());
    } else { // Else primary sequence is ongoing.
      // Get next primary timestamp without removing it.
      bm0 peek =
          (bm0) primaryInputInfo.a.peek();
      // The sentinel stands in when the primary queue has no next frame.
      long nextPrimaryFrameTimestampNs = peek != null ? peek.c : -9223372036854775807L;
      ArrayDeque queue = cm.a;
      // Counts this input's frames that match the am0 predicate built from the next primary
      // timestamp.
      am0 predicate = new am0(nextPrimaryFrameTimestampNs);

      queue.getClass();
      tq1 filteredCollection = new tq1(queue, predicate);
      int count;
      // Non-collection views are counted by iteration, and the long total is converted with
      // CompatUtils.clampToInt.
      if ((Object) filteredCollection instanceof Collection) {
        count = ((Collection) (Object) filteredCollection).size();
      } else {
        Iterator<?> iterator = filteredCollection.iterator();
        long n = 0L;
        while (iterator.hasNext()) {
          iterator.next();
          n++;
        }
        count = CompatUtils.clampToInt(n);
      }

      // Subtract one from the matching frames to keep at least one frame.
      int result = Math.max(count - 1, 0);
      // Drops one fewer than the matching count so one matching frame remains: 3 matches drop 2,
      // and 0 matches drop none thanks to the max.
      dropFrames(cm, result);
    }
  }

  /**
   * Frames leave from the head of the deque; ArrayDeque.remove throws if asked for more frames
   * than are queued.
   */
  public final synchronized void dropFrames(
      cm0 cm, int numberOfFrames) {
    // No-op if numberOfFrames is 0.
    for (int i = 0; i < numberOfFrames; i++) {
      bm0 pair =
          (bm0) cm.a.remove();
      // Each removed frame is handed back through its a.f together with its timestamp c.
      pair.a.f(pair.c);
    }
  }

  @Override
  public final void f(long releaseTime) {
    // Release work is queued as a zl0 task on the GL executor rather than run on the caller's
    // thread.
    zl0 task = new zl0(this, releaseTime, 0);
    glExecutor.e(task, true);
  }
}

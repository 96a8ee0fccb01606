/*
 * One Runnable type carries many deferred actions: the constructor stores an opcode with an
 * untyped target and argument, and run switches on the opcode, casts both to the types that branch
 * expects and performs one call or a short sequence. The casts are unchecked, so each opcode must
 * be paired with matching target and argument types, or run throws ClassCastException. Branches
 * cover font delivery, mute icons, search, a forced return to login, surface swaps, gallery
 * refresh, task bookkeeping under a lock, semaphore release, a media controller state step and
 * listener fan-out. Opcodes from 17 onward only forward into library classes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.VideoController;
import com.google.firebase.auth.FirebaseAuth;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.network.cloudinary.UploadStatusManager;
import com.belrotro.sangfy.ui.search.SearchActivity;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import io.appmetrica.analytics.impl.Ub;
import io.appmetrica.analytics.impl.Y;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import yads.c06;
import yads.o06;
import com.google.android.gms.common.internal.Preconditions;

public final class TaskDispatchRunnable implements Runnable {
    /**
     * Payload of the action; its expected type depends on opcode.
     */
    public final Object argument;
    /**
     * Selects the branch in run: 0 to 28 have their own cases, and every other value reaches the
     * default.
     */
    public final int opcode;
    /**
     * Receiver of the action; like argument, it is cast to whatever the chosen branch needs.
     */
    public final Object target;

    public TaskDispatchRunnable(final int opcode, final Object target, final Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            // The argument must be the Typeface that is handed to the font callback.
            case 0: {
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            }
            // Shows the volume-off icon when the controller reports muted and volume-up otherwise,
            // reading the mute state at the moment run executes.
            case 1: {
                ((ImageView) this.argument).setImageResource(((VideoController) this.target).isMuted() ? R.drawable.ic_volume_off : R.drawable.ic_volume_up);
                return;
            }
            // The watcher's target must be a SearchActivity; the argument is the query text passed
            // to runSearch.
            case 2: {
                int default_TAB = SearchActivity.DEFAULT_TAB;
                ((SearchActivity) ((MultiTextWatcher) this.target).target).runSearch((String) this.argument);
                return;
            }
            case 3: {
                // Sign-out failures are swallowed, so the redirect to the login screen still
                // happens.
                try {
                    FirebaseAuth.getInstance().signOut();
                } catch (Exception ex) {
                }
                final Context context = (Context) this.target;
                final Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK drops the
                // existing back stack, so Back cannot return to earlier screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                final AppealInfo appealInfo = (AppealInfo) this.argument;
                // Each appeal field goes to LoginActivity as an extra under its EXTRA_ key.
                intent.putExtra("EXTRA_IS_SUSPENDED", appealInfo.isSuspended);
                intent.putExtra("EXTRA_IS_BANNED", appealInfo.isBanned);
                intent.putExtra("EXTRA_BAN_REASON", appealInfo.banReason);
                intent.putExtra("EXTRA_SUSPENDED_UNTIL", appealInfo.suspendedUntil);
                intent.putExtra("EXTRA_REMAINING_FORMATTED", appealInfo.remainingFormatted);
                intent.putExtra("EXTRA_LIFTS_FORMATTED", appealInfo.liftsFormatted);
                intent.putExtra("EXTRA_USER_ID", appealInfo.userId);
                context.startActivity(intent);
                return;
            }
            // Passes the frame data to the listener set of the allocator's timer.
            case 4: {
                ((TimerTask)((BufferAllocator) this.target).timer ).listeners.deliver((FrameData) this.argument);
                return;
            }
            case 5: {
                final VideoPlayer videoPlayer = (VideoPlayer) this.target;
                // The old texture and surface are read before the fields are replaced, so they can
                // be released once the listeners have switched.
                final SurfaceTexture surfaceTexture = videoPlayer.surfaceTexture;
                final Surface surface = videoPlayer.surface;
                final SurfaceTexture surfaceTexture2 = (SurfaceTexture) this.argument;
                final Surface surfaceTexture3 = new Surface(surfaceTexture2);
                videoPlayer.surfaceTexture = surfaceTexture2;
                videoPlayer.surface = surfaceTexture3;
                // Every listener's component gets the new Surface before the old ones are
                // released, so the old surface is released only after each listener has been
                // switched to the new one.
                final Iterator<MediaEventListener> iterator = ((CopyOnWriteArrayList<MediaEventListener>) videoPlayer.listeners).iterator();
                while (iterator.hasNext()) {
                    iterator.next().component.setSurface(surfaceTexture3);
                }
                // Either old value may be null when no surface was set before; release is then
                // skipped.
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                return;
            }
            case 6: {
                final GalleryBottomSheetDialog galleryBottomSheetDialog = (GalleryBottomSheetDialog) this.target;
                // The loading indicator is hidden as soon as the result list arrives, whether or
                // not it is empty.
                final View loadingView = galleryBottomSheetDialog.loadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                final StoryGalleryAdapter adapter = galleryBottomSheetDialog.adapter;
                final ArrayList items = (ArrayList) this.argument;
                if (adapter != null) {
                    // The adapter's own list is cleared and refilled in place and then notified,
                    // so the adapter keeps the same list object.
                    final ArrayList items2 = adapter.items;
                    items2.clear();
                    items2.addAll(items);
                    adapter.notifyDataSetChanged();
                }
                // An empty list shows the empty view and hides the media list, for example 0 items
                // gives emptyView VISIBLE and mediaList GONE; otherwise the reverse. Each view is
                // null-checked on its own.
                if (items.isEmpty()) {
                    final View emptyView = galleryBottomSheetDialog.emptyView;
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    final View mediaList = galleryBottomSheetDialog.mediaList;
                    if (mediaList != null) {
                        mediaList.setVisibility(View.GONE);
                    }
                } else {
                    final View emptyView2 = galleryBottomSheetDialog.emptyView;
                    if (emptyView2 != null) {
                        emptyView2.setVisibility(View.GONE);
                    }
                    final View mediaList2 = galleryBottomSheetDialog.mediaList;
                    if (mediaList2 != null) {
                        mediaList2.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 7: {
                final TaskOwner taskOwner = (TaskOwner) this.target;
                final Object task = this.argument;
                taskOwner.getClass();
                // A null task throws NullPointerException before the lock is taken.
                Preconditions.checkNotNull(task);
                // The map, queue and tracker removals all happen under the upload task's lock, so
                // they form one step relative to any other code holding that lock.
                final Object lock = ((LockHolder) taskOwner.uploadTask).lock;
                synchronized (lock) {
                    ((HashMap) taskOwner.taskMap).remove(task);
                    ((ConcurrentLinkedQueue) taskOwner.pendingQueue).remove(task);
                    ObjectTracker.shared.forget(task);
                }
                return;
            }
            // The semaphore is released only after the runnable returns normally; if the runnable
            // throws, release is not reached.
            case 8: {
                final SemaphoreGate gate = (SemaphoreGate) this.target;
                gate.getClass();
                ((Runnable) this.argument).run();
                ((Semaphore) gate.semaphore).release();
                return;
            }
            case 9: {
                final PlaybackThread playbackThread = (PlaybackThread) this.target;
                playbackThread.getClass();
                // The accumulated items are turned into a list and appended to the sink of the
                // controller's factory.
                final ArrayBackedList items = ((ListAccumulator) this.argument).toList();
                final BatchIndex batch = playbackThread.batch;
                final String str = (String) batch.first;
                final String str2 = (String) batch.second;
                final MediaController2 mediaController2 = (MediaController2) playbackThread.holder.controller;
                ((ListAccumulator) mediaController2.factory.sink).append(items);
                final ExportSink factory = mediaController2.factory;
                if (str != null) {
                    factory.getClass();
                }
                if (str2 != null) {
                    factory.getClass();
                }
                mediaController2.pendingInput = null;
                // States 1, 2, 3 and 5 each move one step, to 2, 3, 4 and 6, and end their branch
                // by throwing, so advance is reached only from the other states.
                final int state = mediaController2.state;
                if (state == 1) {
                    mediaController2.state = 2;
                    final MediaConfig config = mediaController2.config;
                    config.getClass();
                    MediaConfig.validate(config, true, false);
                    mediaController2.queued.getClass();
                    final QueuedBuffer queued = mediaController2.queued;
                    // The queued buffer must be at status 1 before it moves to 2; otherwise
                    // checkState throws IllegalStateException.
                    Preconditions.checkState(queued.status == 1);
                    queued.status = 2;
                    throw null;
                }
                if (state == 2) {
                    mediaController2.queued = null;
                    mediaController2.state = 3;
                    final long baseTime = QueuedBuffer.baseTime;
                    throw null;
                }
                if (state == 3) {
                    mediaController2.state = 4;
                    throw null;
                }
                if (state == 5) {
                    mediaController2.state = 6;
                    final MediaConfig config2 = mediaController2.config;
                    Preconditions.checkNotNull(config2);
                    final TimelinePeriod timelinePeriod = (TimelinePeriod)((ConfigGroup) config2.groups.get(0)).periods.get(0);
                    Preconditions.checkNotNull(null);
                    final AppOptions options = (AppOptions) timelinePeriod.mediaItem.options;
                    throw null;
                }
                // Entering in state 6 sets the factory mode to 1 before advance runs.
                if (state == 6) {
                    factory.mode = 1;
                }
                MediaController2.advance(mediaController2);
                return;
            }
            case 10: {
                Ub.a((Ub)this.target, (Y)this.argument);
                return;
            }
            case 11: {
                final CodecGlProgram codecGlProgram = (CodecGlProgram) this.target;
                codecGlProgram.getClass();
                // Listeners are iterated over a copy, so a listener that adds or removes listeners
                // during the callback does not disturb this loop.
                final Iterator<UploadStatusManager.UploadStatusListener> iterator2 = new ArrayList<UploadStatusManager.UploadStatusListener>((ArrayList) codecGlProgram.codec).iterator();
                while (iterator2.hasNext()) {
                    iterator2.next().onUploadStarted((Uri)this.argument);
                }
                return;
            }
            case 12: {
                ((UserCallback)this.target).onUserLoaded((User)this.argument);
                return;
            }
            case 13: {
                final Iterator<UserCallback> iterator3 = ((List<UserCallback>)this.target).iterator();
                while (iterator3.hasNext()) {
                    final UserCallback consumer = iterator3.next();
                    // Null entries in the callback list are skipped instead of failing the loop.
                    if (consumer != null) {
                        consumer.onUserLoaded((User)this.argument);
                    }
                }
                return;
            }
            case 14: {
                final ThrowingTask task = (ThrowingTask)this.argument;
                final GlExecutor glExecutor = (GlExecutor)this.target;
                glExecutor.getClass();
                // Any Exception from the task goes to handleError instead of leaving run; an Error
                // still propagates.
                try {
                    task.run();
                }
                catch (Exception ex2) {
                    glExecutor.handleError(ex2);
                }
                return;
            }
            case 15: {
                final ReferenceSet referenceSet = (ReferenceSet)this.target;
                referenceSet.getClass();
                final int level = Util2.LEVEL;
                final ServiceComponent component = ((MediaEventListener)referenceSet.holder).component;
                final VideoSize videoSize = (VideoSize)this.argument;
                // The size is stored on the component before event 25 is sent, so listeners that
                // read the component see the new value.
                component.videoSize = videoSize;
                final VideoSizeEvent event = new VideoSizeEvent(videoSize);
                component.listeners.send(25, event);
                return;
            }
            case 16: {
                final ReferenceSet referenceSet2 = (ReferenceSet)this.target;
                final EventCounters counters = (EventCounters)this.argument;
                referenceSet2.getClass();
                // Acquires the counters' lock only to see their latest state.
                synchronized (counters) {
                }
                final MediaEventListener mediaEventListener = (MediaEventListener)referenceSet2.holder;
                final int level = Util2.LEVEL;
                final CommandQueue queue = mediaEventListener.component.commandQueue;
                // Resolves the item at the tracker's first position and queues a
                // FollowListCallback carrying it and the counters.
                final Object context = queue.resolveItem((ItemPosition) queue.tracker.first);
                queue.enqueue(context, 1020, new FollowListCallback(context, counters, 5));
                return;
            }
            // From here on each branch only casts target and argument and forwards them to a
            // library method.
            case 17: {
                ((c06)this.target).b((String)this.argument);
                return;
            }
            case 18: {
                ((c06)this.target).a((o06)this.argument);
                return;
            }
            case 19: {
                ((c06)this.target).a((Exception)this.argument);
                return;
            }
            case 20: {
                yads.cw.a((yads.cw)this.target, (Bitmap)this.argument);
                return;
            }
            case 21: {
                yads.g73.a((yads.g73)this.target, (Activity)this.argument);
                return;
            }
            case 22: {
                yads.gu4.a((yads.gu4)this.target, (Activity)this.argument);
                return;
            }
            case 23: {
                ((yads.h42)this.target).a((yads.uf4)this.argument);
                return;
            }
            case 24: {
                yads.i5.a((yads.i5)this.target, (yads.m5)this.argument);
                return;
            }
            case 25: {
                yads.ie3.a((yads.ie3)this.target, (String)this.argument);
                return;
            }
            case 26: {
                io.appmetrica.analytics.billing.impl.j.a((io.appmetrica.analytics.billing.impl.j)this.target,
                        (ProductInfo)this.argument);
                return;
            }
            case 27: {
                yads.ji.a((yads.ji)this.target, (Activity)this.argument);
                return;
            }
            case 28: {
                yads.jl4.a((yads.jl4)this.target, (yads.w4)this.argument);
                return;
            }
            // The default reuses the jl4 entry point with a ji argument, so any opcode above 28
            // needs exactly that pair.
            default: {
                yads.jl4.a((yads.jl4)this.target, (yads.ji)this.argument);
            }
        }
    }
}

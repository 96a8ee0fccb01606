/*
 * Packs one int argument and one target object into a Runnable whose run() picks a branch by kind,
 * casts target to the type that branch expects, and uses arg as that branch's input. The inputs
 * include an unread count for launcher badges or an on-screen badge, an audio focus change code, a
 * list adapter position, an array index, a target id, a progress value, or a plain value passed
 * through. Callers must pair kind with a matching target, because a mismatch only shows up as a
 * ClassCastException when run() executes, not at construction.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.network.cloudinary.UploadStatusManager;

import io.appmetrica.analytics.impl.Ha;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionRunnable implements Runnable {
    /**
     * Branch selector for run(). Values 0 to 10 have their own cases, and any other value falls to
     * the default case.
     */
    public final int kind;
    /**
     * Receiver of the action. Its real type is fixed by kind and is only checked by the cast
     * inside run().
     */
    public final Object target;
    public final int arg;

    /**
     * Always selects kind 3 whatever the other arguments are, so run() treats arg as an index into
     * target.entries.
     */
    public ActionRunnable(RendererHolder target, int arg, boolean flag) {
        this.kind = 3;
        this.target = target;
        this.arg = arg;

    }

    /**
     * General form: the caller chooses kind, so the caller must also supply a target of the type
     * that branch casts to.
     */
    public ActionRunnable(Object target, int arg, int kind) {

        this.kind = kind;
        this.target = target;
        this.arg = arg;

    }

    /**
     * Badge form: kind 0, with count as the number pushed to BadgeCounter and to every launcher
     * channel in run().
     */
    public ActionRunnable(Context target, int count) {

        this.kind = 0;
        this.arg = count;
        this.target = target;

    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {

                int n = this.arg;

                Context context = (Context) this.target;
                // Any failure inside BadgeCounter is swallowed, so the launcher-specific channels
                // below still run.
                try {

                    if (n == 0) {

                        BadgeCounter.applyCount(context, 0);
                    } else {

                        BadgeCounter.applyCount(context, n);

                    }
                } catch (Throwable throwable) {

                }

                // Without a context, or without a launch intent that names a component, only the
                // BadgeCounter call above is attempted, because every channel below needs the
                // launcher activity's class name.
                if (context != null) {

                    String packageName = context.getPackageName();
                    PackageManager pm = context.getPackageManager();
                    Intent mainIntent = pm.getLaunchIntentForPackage(packageName);

                    if (mainIntent != null && mainIntent.getComponent() != null) {

                        String className = mainIntent.getComponent().getClassName();
                        // Each launcher vendor has its own badge API; unsupported ones fail silently.
                        try {

                            Uri uri = Uri.parse("content://com.sec.badger/apps");
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("package", packageName);
                            contentValues.put("class", className);
                            contentValues.put("badgecount", n);
                            context.getContentResolver().insert(uri, contentValues);
                        } catch (Throwable throwable) {

                        }

                        // Each channel sits in its own try block, so a launcher that rejects one
                        // form does not stop the next form from being tried.
                        try {

                            Intent sonyBadge = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
                            sonyBadge.putExtra("android.intent.extra.update_application_component_name", packageName + "/" + className);
                            // Counts of zero or less send an empty string, e.g. 3 sends "3" and 0
                            // sends "".
                            sonyBadge.putExtra("android.intent.extra.update_application_message_comments", n > 0 ? String.valueOf(n) : "");
                            context.sendBroadcast(sonyBadge);
                        } catch (Throwable throwable) {

                        }

                        try {

                            Intent huaweiIntent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
                            huaweiIntent.putExtra("packageName", packageName);
                            huaweiIntent.putExtra("className", className);
                            huaweiIntent.putExtra("notificationNum", n);
                            context.sendBroadcast(huaweiIntent);
                        } catch (Throwable throwable) {

                        }

                        try {

                            String SAMSUNG = "content://com.android.badge/badge";
                            Bundle huaweiBundle = new Bundle();
                            huaweiBundle.putInt("app_badge_count", n);
                            context.getContentResolver().call(Uri.parse(SAMSUNG), "setAppBadgeCount", null, huaweiBundle);
                        } catch (Throwable throwable) {

                        }

                        try {

                            String HUAWEI = "content://com.huawei.android.launcher.settings/badge/";
                            Bundle huaweiBundle = new Bundle();
                            huaweiBundle.putString("package", packageName);
                            huaweiBundle.putString("class", className);
                            huaweiBundle.putInt("badgenumber", n);
                            context.getContentResolver().call(Uri.parse(HUAWEI), "change_badge", null, huaweiBundle);
                        } catch (Throwable throwable) {
                        }
                        try {

                            String SONY = "com.sonyericsson.home.intent.extra.badge.";
                            Intent sonyBadge = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
                            sonyBadge.putExtra(SONY + "PACKAGE_NAME", packageName);
                            sonyBadge.putExtra(SONY + "ACTIVITY_NAME", className);
                            // SHOW_MESSAGE is false for counts of zero or less, while MESSAGE
                            // still carries the number, e.g. "0".
                            sonyBadge.putExtra(SONY + "SHOW_MESSAGE", n > 0);
                            sonyBadge.putExtra(SONY + "MESSAGE", String.valueOf(n));
                            context.sendBroadcast(sonyBadge);
                        } catch (Throwable throwable) {

                        }
                    }
                }
                break;
            }
            case 1: {

                int n = this.arg;

                // All state changes and playback updates in this branch go through the manager
                // held by the listener.
                AudioFocusManager manager = ((FocusListener) this.target).manager;
                switch (n) {

                    case AudioManager.AUDIOFOCUS_LOSS: {

                        // On permanent loss the listener is told before focus is abandoned and the
                        // state set to 1.
                        if (manager.player != null) {

                            MediaEventListener listener = manager.player;
                            // The first argument is -1 on permanent loss, 0 on transient loss and
                            // 1 on gain. The last argument passes on whether play was requested.
                            listener.component.updatePlayback(-1, 2, listener.component.isPlayRequested());

                        }


                        manager.abandonAudioFocus2();
                        manager.setFocusState(1);
                        break;
                    }
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {

                        // -3 (may duck) sets state 4 and leaves playback alone.
                        if (n != -2) {
                            manager.setFocusState(4);
                        } else {
                            // On -2 (transient loss) the listener is told and state 3 is set, but
                            // focus is not abandoned, unlike on permanent loss.
                            if (manager.player != null) {

                                MediaEventListener listener = manager.player;
                                listener.component.updatePlayback(0, 1, listener.component.isPlayRequested());

                            }


                            manager.setFocusState(3);
                        }
                        break;
                    }
                    case AudioManager.AUDIOFOCUS_GAIN: {

                        // State 2 is set before the listener is told, the reverse of the order in
                        // the loss branches.
                        manager.setFocusState(2);
                        if (manager.player != null) {

                            MediaEventListener listener = manager.player;
                            listener.component.updatePlayback(1, 1, listener.component.isPlayRequested());

                        }

                        break;
                    }
                    default: {

                        // Unrecognised codes, including gain variants other than AUDIOFOCUS_GAIN,
                        // are only logged and change no state.
                        android.util.Log.w("AudioFocusManager", "Unknown focus change type: " + n);

                        break;
                    }
                }
                break;
            }
            case 2: {

                int n = this.arg;

                ChatActivity chatActivity = (ChatActivity) ((ActionDispatcher) this.target).owner;
                // Returns null when the row at position n is not currently bound, e.g. scrolled
                // off screen, and then nothing is animated.
                RecyclerView.ViewHolder holder = chatActivity.messagesList.findViewHolderForAdapterPosition(n);
                if (holder != null) {

                    View rootView = holder.itemView;
                    if (rootView != null) {

                        // Fades the row to 35% opacity over 160 ms, then hands the holder to
                        // TaskRunnable2 with code 10 once the fade ends.
                        rootView.animate().alpha(0.35f).setDuration(160L).withEndAction(new TaskRunnable2(holder, 10)).start();
                    }

                    break;
                }

                break;
            }
            case 3: {

                int n = this.arg;

                RendererHolder contextHolder = (RendererHolder) this.target;

                // arg must be a valid index into entries, otherwise an
                // ArrayIndexOutOfBoundsException ends run() before anything is queued.
                int type = contextHolder.entries[n].type;

                CommandQueue commandQueue = contextHolder.queue;

                // Resolves the item at the tracker's first position and enqueues it under code
                // 1033 with a StatusAction(4).
                commandQueue.enqueue(commandQueue.resolveItem((ItemPosition) commandQueue.tracker.first), 1033, new StatusAction(4));

                break;
            }
            case 4: {

                Ha.a((Ha) this.target, this.arg);

                break;
            }
            case 5: {

                int targetId = this.arg;

                LocalTargets targetChangeHandler = (LocalTargets) this.target;
                SparseArray targets = targetChangeHandler.targets;
                TargetData targetData = (TargetData) targets.get(targetId);
                // An unknown id fails the assertion here, before any reference is touched.
                FirestoreAssert.hardAssert(targetData != null, "Tried to release nonexistent target: %s", targetId);
                // Every document key still held by this target has its reference dropped through
                // the store's reference delegate.
                Iterator iterator = targetChangeHandler.releaseReferences(targetId).iterator();
                while (iterator.hasNext()) {
                    DocumentKey value = (DocumentKey) iterator.next();
                    targetChangeHandler.store.referenceDelegate.removeReference(value);
                }

                LocalPersistence store = targetChangeHandler.store;


                ReferenceDelegate tracker = store.referenceDelegate;

                // The target is stamped with the current sequence number and handed to the target
                // cache before it leaves both targets and targetIds.
                TargetData targetData2 = targetData.withSequenceNumber(store.sequenceNumber);

                store.targetCache.updateTarget(targetData2);

                // Both maps are cleared so they stay in step: targets is keyed by id, but
                // targetIds is keyed by the target itself.
                targets.remove(targetId);
                targetChangeHandler.targetIds.remove(targetData.target);
                break;
            }
            case 6: {

                MainActivity activity = (MainActivity) this.target;

                View badge = activity.messagesBadge;
                if (badge != null) {

                    int count = this.arg;

                    if (count > 0) {

                        badge.setVisibility(View.VISIBLE);
                        // Counts above 9 are capped, e.g. 12 shows "9+" and 7 shows "7". Zero or
                        // negative hides the badge instead.
                        activity.messagesBadge.setText(count > 9 ? "9+" : String.valueOf(count));
                    } else {

                        badge.setVisibility(View.GONE);

                    }
                }
                break;
            }
            case 7: {

                ((IntApplier) this.target).apply(this.arg);

                break;
            }
            case 8: {

                int targetState = this.arg;

                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;

                // When p.get() returns null, the state change is skipped.
                View view = (View) sideSheetBehavior.p.get();
                if (view != null) {

                    sideSheetBehavior.z(view, false, targetState);

                }

                break;
            }
            case 9: {

                int t = this.arg;

                CodecGlProgram program = (CodecGlProgram) this.target;

                // Iterates a copy, so a listener that registers or unregisters during onProgress
                // does not change the list being walked.
                ArrayList<UploadStatusManager.UploadStatusListener> listeners =
                        new ArrayList<UploadStatusManager.UploadStatusListener>((ArrayList<UploadStatusManager.UploadStatusListener>) program.codec);

                Iterator<UploadStatusManager.UploadStatusListener> iterator = listeners.iterator();

                while (iterator.hasNext()) { UploadStatusManager.UploadStatusListener listener = iterator.next();

                    listener.onProgress(t);

                }

                break;
            }
            case 10: {

                int surface = this.arg;
                yads.as4 callback = (yads.as4) this.target;
                callback.a(surface);

                break;
            }
            default: {

                // Every kind outside 0 to 10 lands here, so a wrong kind surfaces as a
                // ClassCastException on this cast.
                yads.mn handler = (yads.mn) this.target;
                handler.a(this.arg);

                break;
            }
        }
    }
}

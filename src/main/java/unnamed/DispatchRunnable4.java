/*
 * Each instance holds a case number and two untyped operands. run() casts both operands to the
 * types that case expects and performs one small action. These include logging stream headers or
 * close status, building a suspension bottom sheet, forwarding callback results, updating
 * call-screen state from a status string, and applying a media timeline update. Instances share no
 * state of their own; each case reads or writes only the passed objects and what they reach. Cases
 * that touch views, dialogs or toasts must run on the main thread, as Android requires. An operand
 * of the wrong type fails with ClassCastException at its cast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.network.mail.EmailOtpSender;
import com.belrotro.sangfy.ui.call.CallActivity;
import com.belrotro.sangfy.ui.home.CreateStoryActivity;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Runs one of several small tasks, chosen by {@code type}, on the two objects it was given.
 */
public final class DispatchRunnable4 implements Runnable {
    /**
     * Selects the branch in run(); 0 to 28 have their own cases and any other value takes the
     * default case.
     */
    public final int type;
    /**
     * First operand, cast per case; usually the object acted on, such as a holder, activity, view
     * or callback.
     */
    public final Object first;
    /**
     * Second operand, cast per case; usually the data, status or task applied to the first
     * operand.
     */
    public final Object second;

    public DispatchRunnable4(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Every case ends in a return or a throw, so no case falls through into the next.
        switch (this.type) {
            case 0:
                StreamHolder headerHolder = (StreamHolder) this.first;
                HashMap<String, String> receivedHeaders = new HashMap<>();
                CallMetadata metadata = (CallMetadata) this.second;
                Set<String> headerNames;
                // With no entries an empty set is used; otherwise each stored name is decoded and
                // collected.
                if (metadata.size == 0) {
                    headerNames = Collections.emptySet();
                } else {
                    HashSet<String> names = new HashSet<>(metadata.size);
                    for (int index = 0; index < metadata.size; index++) {
                        // The String(byte[], int) constructor with high byte 0 maps each byte to
                        // one char, so names are read as single-byte text.
                        names.add(new String(metadata.name(index), 0));
                    }
                    // Duplicate names collapse in the set, so each header is looked up and logged
                    // at most once.
                    headerNames = Collections.unmodifiableSet(names);
                }
                for (String headerName : headerNames) {
                    // Only names whose lower-cased form is in the allowlist are logged.
                    // Lower-casing with Locale.ENGLISH keeps the match independent of the device
                    // locale, for example the Turkish dotless i.
                    if (HeaderFilter.allowedHeaders.contains(headerName.toLowerCase(Locale.ENGLISH))) {
                        AsciiMarshaller marshaller = CallMetadata.asciiMarshaller;
                        // Touches the key class so it is initialised before a key is built.
                        BitSet validChars = MetadataKey.validChars;
                        // The value is read with an ASCII key built from the name in its original
                        // case. The result map uses that same name as its key.
                        receivedHeaders.put(headerName, (String) metadata.get(new AsciiMetadataKey(headerName, marshaller)));
                    }
                }
                // A log line is written only when at least one allowed header was found.
                if (!receivedHeaders.isEmpty()) {
                    Object[] logArgs = new Object[2];
                    Stream headerStream = (Stream) headerHolder.stream;
                    String simpleName = headerStream.getClass().getSimpleName();
                    // The identity hash, printed in hex by %x, ties the line to this stream
                    // instance rather than to its contents.
                    logArgs[0] = System.identityHashCode(headerStream);
                    logArgs[1] = receivedHeaders;
                    PoseMatcher.log(1, simpleName, "(%x) Stream received headers: %s", logArgs);
                }
                return;
            case 1:
                StreamHolder job = (StreamHolder) this.first;
                ErrorInfo worker = (ErrorInfo) this.second;
                // An OK status logs a plain close at level 1. Any other status logs at level 2 and
                // includes the status itself.
                if (worker.isOk()) {
                    Stream stream = (Stream) job.stream;
                    PoseMatcher.log(1, stream.getClass().getSimpleName(), "(%x) Stream closed.", new Object[]{Integer.valueOf(System.identityHashCode(stream))});
                } else {
                    Stream stream2 = (Stream) job.stream;
                    PoseMatcher.log(2, stream2.getClass().getSimpleName(), "(%x) Stream closed with status: %s.", new Object[]{Integer.valueOf(System.identityHashCode(stream2)), worker});
                }
                // checkState throws IllegalStateException for a stream that was never started. The
                // close line above has already been logged by then, and the stream is closed only
                // when the check passes.
                Preconditions.checkState(((Stream) job.stream).isStarted(), "Can't handle server close on non-started stream!");
                ((Stream) job.stream).close(StreamState2.Error, worker);
                return;
            case 2:
                TextView textView = (TextView) this.first;
                // Either view may be null, and each one is checked on its own.
                if (textView != null) {
                    textView.setText("Protected");
                }
                TextView textView2 = (TextView) this.second;
                if (textView2 != null) {
                    textView2.setText("Unavailable");
                    return;
                }
                return;
            case 3:
                Activity activity = (Activity) this.first;
                AppealInfo appealInfo = (AppealInfo) this.second;
                try {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.Theme_Sangfy);
                    View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_account_suspended, null);
                    bottomSheetDialog.setContentView(inflate);
                    // Back-press and outside-touch dismissal are both turned off, so the sheet
                    // closes only through code such as the listeners set below.
                    bottomSheetDialog.setCancelable(false);
                    bottomSheetDialog.setCanceledOnTouchOutside(false);
                    // findViewById returns null when the inflated layout lacks an id, which is why
                    // every use below is guarded.
                    TextView textView3 = (TextView) inflate.findViewById(R.id.txtSuspendedIcon);
                    TextView textView4 = (TextView) inflate.findViewById(R.id.txtSuspendedTitle);
                    TextView textView5 = (TextView) inflate.findViewById(R.id.txtSuspendedSubtitle);
                    TextView textView6 = (TextView) inflate.findViewById(R.id.txtSuspendedReason);
                    TextView textView7 = (TextView) inflate.findViewById(R.id.txtSuspendedRemainingTime);
                    TextView textView8 = (TextView) inflate.findViewById(R.id.txtSuspendedLiftsDate);
                    View findViewById = inflate.findViewById(R.id.btnSuspensionAppeal);
                    View findViewById2 = inflate.findViewById(R.id.btnSuspensionDismiss);
                    // A banned account gets the permanent texts and the lift-date view is hidden.
                    // Otherwise the preformatted remaining time and lift date from appealInfo are
                    // shown.
                    if (appealInfo.isBanned) {
                        if (textView3 != null) {
                            textView3.setText("🚫");
                        }
                        if (textView4 != null) {
                            textView4.setText("Account Terminated");
                        }
                        if (textView5 != null) {
                            textView5.setText("Your account has been permanently disabled.");
                        }
                        if (textView7 != null) {
                            textView7.setText("Permanent Action");
                            textView7.setTextColor(-1096636);
                        }
                        if (textView8 != null) {
                            textView8.setVisibility(View.GONE);
                        }
                    } else {
                        if (textView3 != null) {
                            textView3.setText("⏳");
                        }
                        if (textView4 != null) {
                            textView4.setText("Account Temporarily Suspended");
                        }
                        if (textView5 != null) {
                            textView5.setText("Your account is suspended due to a policy violation.");
                        }
                        if (textView7 != null) {
                            textView7.setText(appealInfo.remainingFormatted);
                        }
                        if (textView8 != null) {
                            textView8.setText(appealInfo.liftsFormatted);
                        }
                    }
                    // When banReason is null or empty, the reason view keeps the text it had from
                    // the layout.
                    if (textView6 != null && !TextUtils.isEmpty(appealInfo.banReason)) {
                        textView6.setText(appealInfo.banReason);
                    }
                    if (findViewById != null) {
                        // The appeal listener receives both the appeal info and the activity.
                        findViewById.setOnClickListener(new ActionClickListener4(0, appealInfo, activity));
                    }
                    if (findViewById2 != null) {
                        findViewById2.setOnClickListener(new DismissClickListener(bottomSheetDialog, 8));
                    }
                    bottomSheetDialog.show();
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 4:
                ResultCallbackHolder resultCallbackHolder = (ResultCallbackHolder) this.first;
                Runnable runnable = (Runnable) this.second;
                // getClass() throws NullPointerException on a null holder before the runnable
                // starts.
                resultCallbackHolder.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    // finish() runs whether the runnable returns or throws; an exception from the
                    // runnable still propagates afterwards.
                    resultCallbackHolder.finish();
                }
            case 5:
                Analytics analytics = (Analytics) this.first;
                String str = (String) this.second;
                FirebaseFirestore firebaseFirestore = analytics.firestore;
                try {
                    // The read of the per-key traffic document gets both a success listener and a
                    // failure listener. Each listener receives the key and the same document
                    // reference.
                    DocumentReference q = firebaseFirestore.collection("app_traffic").document(str);
                    q.get().addOnSuccessListener(new KotlinUtil(1, str, q)).addOnFailureListener(new TraceParams(1, str, q));

                    // Separately, the shared overview document gets a server-side lastUpdated
                    // timestamp. Merging keeps its other fields intact.
                    DocumentReference pendingOverview = firebaseFirestore.collection("app_traffic").document("overview");
                    HashMap<String, Object> pendingData = new HashMap<>();
                    pendingData.put("lastUpdated", FieldValue.serverTimestamp());

                    pendingOverview.set(pendingData, SetOptions.merge()).addOnFailureListener(new RemoteConfigFailureListener(3));
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 6:
                TaskCompletionSource completionSource = (TaskCompletionSource) this.first;
                Callable callable = (Callable) this.second;
                try {
                    // The callable's value completes the task. On an exception the task is failed
                    // first, and the exception is then rethrown wrapped so this thread sees it
                    // too.
                    completionSource.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    completionSource.setException(e);
                    throw new RuntimeException(e);
                }
            case 7:
                ActionDispatcher actionDispatcher = (ActionDispatcher) this.first;
                NotificationCallback notificationCallback = (NotificationCallback) this.second;
                // getClass() fails fast on a null dispatcher. The empty synchronized block takes
                // and releases the callback's monitor, so it waits for any thread currently
                // holding it.
                actionDispatcher.getClass();
                synchronized (notificationCallback) {
                }
                MediaEventListener eventListener = (MediaEventListener) actionDispatcher.owner;
                int i = Util2.sdkInt;
                CommandQueue commandQueue = eventListener.dispatcher.commandQueue;
                // The item is resolved from the position held in the tracker's second slot. It is
                // then enqueued with code 1013 and a StatusAction.
                commandQueue.enqueue(commandQueue.resolveItem((ItemPosition) commandQueue.tracker.second), 1013, new StatusAction(7));
                return;
            case 8:
                AlertDialog alertDialog = (AlertDialog) this.second;
                Activity activity2 = (Activity) this.first;
                // Nothing is done once the activity is finishing or destroyed. Any exception
                // thrown by dismiss() is ignored.
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return;
                }
                try {
                    alertDialog.dismiss();
                    return;
                } catch (Exception unused3) {
                    return;
                }
            case 9:
                LockHolder lockHolder = (LockHolder) this.first;
                // getClass() fails fast on a null holder, before the task runs and before the
                // holder's lock is released.
                lockHolder.getClass();
                ((Runnable) this.second).run();
                lockHolder.lock.release();
                return;
            case 10:
                CallActivity currentCall = CallActivity.activeInstance;
                CallActivity callActivity = (CallActivity) this.first;
                callActivity.getClass();
                String status = (String) this.second;
                // Statuses are compared ignoring case, so "Ringing" or "RINGING" also take this
                // branch.
                boolean ringing = "ringing".equalsIgnoreCase(status);
                Handler callHandler = callActivity.mainHandler;
                CallActionRunnable callTimeout = callActivity.callTimeoutTask;
                CallActionRunnable ringTimeout = callActivity.ringTimeoutTask;
                if (ringing) {
                    // Both timeouts are cleared before the ring timeout is posted again. Repeated
                    // ringing updates therefore leave one pending ring timeout, due 59000 ms (59
                    // s) after the latest update.
                    callHandler.removeCallbacks(callTimeout);
                    callHandler.removeCallbacks(ringTimeout);
                    callHandler.postDelayed(ringTimeout, 59000L);
                    TextView statusView = callActivity.txtCallDuration;
                    // Ringing text is shown only while isConnected is false, so a connected call
                    // keeps its current display.
                    if (statusView != null && !callActivity.isConnected) {
                        statusView.setText("Ringing...");
                    }
                    TextView secondaryStatusView = callActivity.txtAudioCallStatus;
                    if (secondaryStatusView != null && !callActivity.isConnected) {
                        secondaryStatusView.setText("Ringing...");
                    }
                    // The ongoing-call notification is set to "Ringing..." whether or not the call
                    // is connected.
                    GlUtil.updateOngoingCallNotification(callActivity, callActivity.callId, callActivity.targetName, callActivity.callType, callActivity.isCaller, "Ringing...");
                    // Only the calling side plays the sound, and only before the call connects.
                    if (callActivity.isCaller && !callActivity.isConnected) {
                        AppUpdateManager tonePlayer = callActivity.mediaController;
                        if (tonePlayer != null) {
                            tonePlayer.playSound();
                        }
                    }
                } else if (!"ongoing".equalsIgnoreCase(status) && !"ongoing".equalsIgnoreCase(status)) {
                    // For rejected or declined, the else branch below stops the sound and clears
                    // both timeouts. It ends the call only on the caller's side.
                    if (!"rejected".equalsIgnoreCase(status) && !"declined".equalsIgnoreCase(status)) {
                        if ("rejected".equalsIgnoreCase(status)) {
                            AppUpdateManager tonePlayer = callActivity.mediaController;
                            if (tonePlayer != null) {
                                tonePlayer.stopSound();
                            }
                            callHandler.removeCallbacks(callTimeout);
                            callHandler.removeCallbacks(ringTimeout);
                            if (callActivity.isCaller) {
                                callActivity.endCall();
                            }
                        } else if ("ended".equalsIgnoreCase(status) || "ended".equalsIgnoreCase(status)
                                || "canceled".equalsIgnoreCase(status) || "missed".equalsIgnoreCase(status)) {
                            // For ended, canceled and missed, the sound is stopped and both
                            // timeouts are cleared. A status matching none of the known names
                            // changes nothing.
                            AppUpdateManager tonePlayer = callActivity.mediaController;
                            if (tonePlayer != null) {
                                tonePlayer.stopSound();
                            }
                            callHandler.removeCallbacks(callTimeout);
                            callHandler.removeCallbacks(ringTimeout);
                            // The caller ends the call for any of these statuses. The callee ends
                            // it on ended, or on canceled while not yet connected; missed leaves a
                            // callee's call open.
                            if (!callActivity.isCaller) {
                                if ("ended".equalsIgnoreCase(status) || "ended".equalsIgnoreCase(status)
                                        || !callActivity.isConnected && !callActivity.isCaller && "canceled".equalsIgnoreCase(status)) {
                                    callActivity.endCall();
                                }
                            } else {
                                callActivity.endCall();
                            }
                        }
                    } else {
                        AppUpdateManager tonePlayer = callActivity.mediaController;
                        if (tonePlayer != null) {
                            tonePlayer.stopSound();
                        }
                        callHandler.removeCallbacks(callTimeout);
                        callHandler.removeCallbacks(ringTimeout);
                        if (callActivity.isCaller) {
                            callActivity.endCall();
                        }
                    }
                } else {
                    // Once the call is ongoing, the sound is stopped and both timeouts are
                    // cleared, so neither timeout can fire later.
                    AppUpdateManager tonePlayer = callActivity.mediaController;
                    if (tonePlayer != null) {
                        tonePlayer.stopSound();
                    }
                    callHandler.removeCallbacks(callTimeout);
                    callHandler.removeCallbacks(ringTimeout);
                    // "Connecting..." is shown only while isConnected is false.
                    if (!callActivity.isConnected) {
                        TextView statusView = callActivity.txtCallDuration;
                        if (statusView != null) {
                            statusView.setText("Connecting...");
                        }
                        TextView secondaryStatusView = callActivity.txtAudioCallStatus;
                        if (secondaryStatusView != null) {
                            secondaryStatusView.setText("Connecting...");
                        }
                    }
                }
                return;
            case 11:
                String str2 = ChatActivity.activeConversationId;
                ChatActivity chatActivity = (ChatActivity) this.first;
                // A finishing or destroyed activity is left untouched, along with its list and
                // adapter.
                if (chatActivity.isFinishing() || chatActivity.isDestroyed()) {
                    return;
                }
                java.util.ArrayList<Message> arrayList = chatActivity.messages;
                if (arrayList != null) {
                    // The list is scanned from its last entry backwards, skipping null entries,
                    // and stops at the first id match. If nothing matches, i2 ends at -1.
                    int i2 = arrayList.size() - 1;
                    while (true) {
                        if (i2 < 0) {
                            i2 = -1;
                            break;
                        }
                        Message message = chatActivity.messages.get(i2);
                        // The given message's getId() must be non-null, because equals is called
                        // on it.
                        if (message != null && ((Message) this.second).getId().equals(message.getId())) {
                            break;
                        }
                        i2--;
                    }
                    // Only the matching entry nearest the end is removed, and the adapter is told
                    // that exact position. For example, with 5 messages and a match at index 3,
                    // the scan checks 4 then 3, removes 3 and notifies position 3.
                    if (i2 >= 0) {
                        chatActivity.messages.remove(i2);
                        androidx.recyclerview.widget.RecyclerView.Adapter gVar = chatActivity.messageAdapter;
                        if (gVar != null) {
                            gVar.notifyItemRemoved(i2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 12:
                ((CloudinaryUploadManager.UploadCallback) this.first).onSuccess((CloudinaryResponse) this.second);
                return;
            case 13:
                ((CloudinaryUploadManager.UploadCallback) this.first).onError((String) this.second);
                return;
            case 14:
                DispatchOnBackProgressedCallback dispatchOnBackProgressedCallback = (DispatchOnBackProgressedCallback) this.first;
                // Both checks throw NullPointerException, naming the operand, if it is null.
                Intrinsics.checkNotNull(dispatchOnBackProgressedCallback, "this$0");
                androidx.activity.OnBackPressedDispatcher dispatcher = (androidx.activity.OnBackPressedDispatcher) this.second;
                Intrinsics.checkNotNull(dispatcher, "$dispatcher");
                DispatchOnBackProgressedCallback._access$addObserverForBackInvoker(dispatchOnBackProgressedCallback, dispatcher);
                return;
            case 15:
                LazyHolder lazyHolder = (LazyHolder) this.first;
                ProviderLike cacheProvider = (ProviderLike) this.second;
                // The holder must still hold the NOT_PROVIDED marker; a second provide() call
                // throws IllegalStateException.
                if (lazyHolder.provider != LazyHolder.NOT_PROVIDED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderListener pendingHandler;
                // The handler is taken out and the provider stored together under the holder's
                // lock, so the handler is taken only once.
                synchronized (lazyHolder) {
                    pendingHandler = lazyHolder.handler;
                    lazyHolder.handler = null;
                    lazyHolder.provider = cacheProvider;
                }
                // The handler is notified after the lock is released. It must be non-null here, or
                // this throws NullPointerException.
                pendingHandler.onProvided(cacheProvider);
                return;
            case 16:
                LazyProviderSet listHolder = (LazyProviderSet) this.first;
                ProviderLike cacheProvider2 = (ProviderLike) this.second;
                // Under the set's lock, a provider arriving before values exist is queued in
                // pending. Once values exists, the provider's value is fetched at once and added.
                synchronized (listHolder) {
                    if (listHolder.values == null) {
                        listHolder.pending.add(cacheProvider2);
                    } else {
                        listHolder.values.add(cacheProvider2.get());
                    }
                }
                return;
            case 17:
                Context context = (Context) this.first;
                Exception exc = (Exception) this.second;
                int i3 = CreateStoryActivity.DEFAULT_MODE;
                // A null exception message shows up as the text "null" in the toast.
                Toast.makeText(context, "Failed to post story: " + exc.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            case 18:
                PriorityHolder priorityHolder = (PriorityHolder) this.first;
                // The priority and the optional StrictMode policy are applied to the current
                // thread before the task runs, so the task runs under them.
                android.os.Process.setThreadPriority(priorityHolder.priority);
                StrictMode.ThreadPolicy threadPolicy = priorityHolder.threadPolicy;
                // A null policy leaves the thread's existing StrictMode policy in place.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.second).run();
                return;
            case 19:
                ConfigSource configSource = (ConfigSource) this.first;
                Runnable2 runnable3 = (Runnable2) this.second;
                ActionDispatcher actionDispatcher2 = ((PlayerCore) configSource.target).actionDispatcher;
                // The work is posted only when the dispatcher has a handler; without one the
                // runnable is dropped.
                Handler handler = (Handler) actionDispatcher2.primary;
                if (handler != null) {
                    handler.post(new CommandRunner(actionDispatcher2, runnable3, 2));
                    return;
                }
                return;
            case 20:
                DefaultFirebaseAppCheck.a((DefaultFirebaseAppCheck) this.first, (AppCheckToken) this.second);
                return;
            case 21:
                DefaultFirebaseAppCheck.g((DefaultFirebaseAppCheck) this.first, (TaskCompletionSource) this.second);
                return;
            case 22:
                Callable task = (Callable) this.first;
                // The delegate must be a ResultHolder. The callable's value completes it, any
                // Exception fails it instead, and nothing is rethrown.
                BaseFuture future = (ResultHolder) ((CompositeDelegate) this.second).delegate;
                try {
                    future.complete(task.call());
                } catch (Exception e3) {
                    future.fail(e3);
                }
                return;
            case 23:
                DiscoverFragment discoverFragment = (DiscoverFragment) this.first;
                Context context2 = discoverFragment.getContext();
                // Without a context or while the fragment is detached, no input method service is
                // fetched and no keyboard is requested.
                if (context2 == null || !discoverFragment.isAdded()) {
                    return;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) context2.getSystemService("input_method");
                if (inputMethodManager != null) {
                    // SHOW_IMPLICIT makes an implicit keyboard request, which the system may
                    // decline.
                    inputMethodManager.showSoftInput((EditText) this.second, InputMethodManager.SHOW_IMPLICIT);
                    return;
                }
                return;
            case 24:
                java.util.List<String> list = EditProfileActivity.INTERESTS;
                // The same keyboard request is made through the activity's own service, with no
                // attachment check.
                InputMethodManager inputMethodManager2 = (InputMethodManager) ((EditProfileActivity) this.first).getSystemService("input_method");
                if (inputMethodManager2 != null) {
                    inputMethodManager2.showSoftInput((EditText) this.second, InputMethodManager.SHOW_IMPLICIT);
                    return;
                }
                return;
            case 25:
                ((EmailOtpSender.OtpVerifyCallback) this.first).onFailure((String) this.second);
                return;
            case 26:
                ServiceComponent serviceComponent = (ServiceComponent) this.first;
                ChunkedWriter chunkedWriter = (ChunkedWriter) this.second;
                // This writer's length is subtracted from the outstanding count, and the update
                // runs only when the count reaches exactly 0. For example, a count of 3 with
                // length 2 leaves 1 and returns, and a later length of 1 brings it to 0.
                int i4 = serviceComponent.pendingAcks - chunkedWriter.length;
                serviceComponent.pendingAcks = i4;
                // A complete writer records its position as the pending reason and sets the flag.
                // Both are later passed to applyUpdate.
                if (chunkedWriter.complete) {
                    serviceComponent.pendingReason = chunkedWriter.position;
                    serviceComponent.hasPendingReason = true;
                }
                if (i4 == 0) {
                    Timeline timeline = ((TimelineSource) chunkedWriter.bin).timeline;
                    // When a non-empty current timeline is replaced by an empty one, the masking
                    // index is reset to -1 and the masking position to 0.
                    if (!serviceComponent.currentInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        serviceComponent.maskingIndex = -1;
                        serviceComponent.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // A non-empty timeline must be a NonEmptyState with one child per
                        // snapshot. A count mismatch makes checkArgument throw
                        // IllegalArgumentException. Otherwise each snapshot takes the child at its
                        // own index.
                        List asList = Arrays.asList(((NonEmptyState) timeline).timelines);
                        Preconditions.checkArgument(asList.size() == serviceComponent.snapshots.size());
                        for (int i5 = 0; i5 < asList.size(); i5++) {
                            ((MediaSourceSnapshot) serviceComponent.snapshots.get(i5)).timeline = (Timeline) asList.get(i5);
                        }
                    }
                    // positionChanged stays true only when a pending reason exists and either the
                    // period id or the requested position differs from the current info.
                    boolean positionChanged = true;
                    long startPosition = -9223372036854775807L;
                    if (serviceComponent.hasPendingReason) {
                        if (((TimelineSource) chunkedWriter.bin).periodId.equals(serviceComponent.currentInfo.periodId)
                                && ((TimelineSource) chunkedWriter.bin).requestedPositionUs == serviceComponent.currentInfo.positionUs) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // For a non-empty timeline whose period id has no group, the start is
                            // the requested position plus the period's offset in its window. For
                            // example, 2000000 plus 500000 gives 2500000. Otherwise the requested
                            // position is used as it is.
                            if (!timeline.isEmpty() && !((TimelineSource) chunkedWriter.bin).periodId.hasGroup()) {
                                TimelineSource pendingInfo = (TimelineSource) chunkedWriter.bin;
                                ItemPosition periodId = pendingInfo.periodId;
                                long requestedPosition = pendingInfo.requestedPositionUs;
                                Object uid = periodId.item;
                                // The scratch period is reused rather than allocated, and
                                // getPeriodByUid fills it before its offset is read.
                                Period period = serviceComponent.scratchPeriod;
                                timeline.getPeriodByUid(uid, period);
                                startPosition = requestedPosition + period.positionInWindowUs;
                            } else {
                                startPosition = ((TimelineSource) chunkedWriter.bin).requestedPositionUs;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // The flag is cleared before applyUpdate, so a later batch has a reason only
                    // if it sets one again.
                    serviceComponent.hasPendingReason = false;
                    serviceComponent.applyUpdate((TimelineSource) chunkedWriter.bin, 1, positionChanged, serviceComponent.pendingReason, startPosition, -1, false);
                    return;
                }
                return;
            case 27:
                ContextHolder contextHolder = (ContextHolder) this.first;
                PendingDelivery pendingDelivery = (PendingDelivery) this.second;
                contextHolder.getClass();
                try {
                    // The empty synchronized block waits for any thread holding the delivery's
                    // monitor before delivering.
                    synchronized (pendingDelivery) {
                    }
                    try {
                        // markDelivered(true) runs in finally, so the delivery is marked whether
                        // handle returns or throws. A DeliveryException is then logged and
                        // rethrown wrapped.
                        pendingDelivery.target.handle(pendingDelivery.messageType, pendingDelivery.payload);
                        return;
                    } finally {
                        pendingDelivery.markDelivered(true);
                    }
                } catch (DeliveryException e2) {
                    CollectionHelpers.logError("Unexpected error delivering message on external thread.", e2);
                    throw new RuntimeException(e2);
                }
            case 28:
                BackoffScheduler backoffScheduler = (BackoffScheduler) this.first;
                backoffScheduler.getClass();
                // The attempt time, in ms since the epoch, is recorded before the task runs, so it
                // is set even if the task throws.
                backoffScheduler.lastAttemptTime = new Date().getTime();
                ((Runnable) this.second).run();
                return;
            default:
                AppUpdateManager updateManager = (AppUpdateManager) this.first;
                updateManager.getClass();
                // Any other type treats the operands as an update manager and a settings state. It
                // wraps them in a new task and sends that task to the manager's event queue with
                // -1.
                DispatchTask dispatchTask = new DispatchTask(17, updateManager, (SettingsState) this.second);
                ((EventQueue) updateManager.eventQueue).send(-1, dispatchTask);
                return;
        }
    }
}

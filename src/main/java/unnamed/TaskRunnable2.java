/*
 * Runs one of many unrelated jobs, chosen by taskType, casting payload to the type that job needs.
 * Jobs include opening a stream, showing or dismissing a maintenance dialog, loading emoji fonts,
 * rethrowing a background error, a public IP lookup that feeds Firestore device records or the
 * account screen, ending an unanswered incoming call, and two periodic Firestore jobs. The
 * periodic jobs, index backfill (28) and garbage collection (29, handled by default), run a
 * transaction and then enqueue a new TaskRunnable2 of the same type, so they repeat on their
 * scheduler.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.ui.call.IncomingCallActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;

import io.appmetrica.analytics.impl.B0;
import io.appmetrica.analytics.impl.Ib;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable2 implements Runnable {
   /**
    * Selects the branch in run; 29 and any value without its own case reach the default branch.
    */
   public final int taskType;
   /**
    * Cast in run to the type the chosen branch expects; a mismatch throws ClassCastException only
    * when run executes.
    */
   public final Object payload;


   /**
    * Always sets type 20 and stores the controller; action and serializable are not kept.
    */
   public TaskRunnable2(MessageActionController ctrl, int action, Serializable serializable) {
      super();
      this.taskType = 20;
      this.payload = ctrl;
   }

   public TaskRunnable2(Object payload, int action) {
      super();
      this.taskType = action;
      this.payload = payload;
   }

   /**
    * Returns early when no callback is registered. Otherwise it fetches the font, builds a
    * typeface, memory-maps the font file and reads emoji metadata from it. It reports the
    * resulting repository, or any Throwable, to the callback and calls release on both paths.
    */
   private final void loadEmojiFonts() {
      FontMetadataLoader loader = (FontMetadataLoader)this.payload;
      synchronized (loader.lock) {
         // Without a callback nobody receives the result, so no fetch is attempted.
         if (loader.callback == null) {
            return;
         }
      }

      MediaDataManager metadataRepo;
      try {
         FontResult result = loader.fetchFonts();
         if (result.statusCode == 2) {
            synchronized (loader.lock) {
            }
         }

         // Any status other than zero aborts. Status 1, for example, gives "fetchFonts result is
         // not OK. (1)", which the outer catch passes to onFailure.
         if (result.statusCode != 0) {
            throw new RuntimeException("fetchFonts result is not OK. (" + result.statusCode + ")");
         }

         // only read so that TraceFlags is initialized around the trace sections
         int traceLevel;
         try {
            traceLevel = TraceFlags.level;
            // Each beginSection is closed by the endSection in its matching finally, so trace
            // sections stay balanced even when building throws.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
            Object builder = loader.helper;
            Context context = loader.context;
            builder.getClass();
            Typeface typeface = TypefaceBuilder.INSTANCE.buildTypeface(context, new FontResult[]{result}, 0);

            MappedByteBuffer buffer = FontFiles.mapFile(loader.context, result.fileId);
            // A missing buffer or typeface is reported as a failure instead of producing a
            // repository.
            if (buffer == null || typeface == null) {
               throw new RuntimeException("Unable to open file.");
            }

            try {
               Trace.beginSection("EmojiCompat.MetadataRepo.create");
               metadataRepo = new MediaDataManager(typeface, MetadataReader.readMetadata(buffer));
            } finally {
               traceLevel = TraceFlags.level;
               Trace.endSection();
            }

         } finally {
            traceLevel = TraceFlags.level;
            Trace.endSection();
         }

         // The callback is read again under the lock, since it may have been cleared during
         // loading; a cleared callback gets no result.
         synchronized (loader.lock) {
            EmojiLoadCallback callback = loader.callback;
            if (callback != null) {
               callback.onSuccess(metadataRepo);
            }
         }

         loader.release();
      } catch (Throwable t) {
         synchronized (loader.lock) {
            EmojiLoadCallback callback = loader.callback;
            if (callback != null) {
               callback.onFailure(t);
            }
         }
         loader.release();
      }
   }

   @Override
   public final void run() {
      switch (this.taskType) {
         // Marks the stream open and starts its session. If no timeout is pending, it schedules a
         // health check after healthCheckMillis; an existing timeout is kept, so checks do not
         // pile up.
         case 0: {
            StreamGate gate = (StreamGate) this.payload;
            Object raw = gate.stream;
            StreamController controller = (StreamController) raw;

            Object[] args = new Object[]{
                    System.identityHashCode(controller)
            };
            // Logs the controller's identity hash in hex to tell instances apart.
            ListRetainer.log(1, controller.getClass().getSimpleName(), "(%x) Stream is open", args);

            controller.state = StreamState2.Open;
            controller.session.start();
            if (controller.timeout == null) {
               StreamStateTask result = new StreamStateTask(controller, 1);
               controller.timeout =
                       controller.scheduler.enqueueAfterDelay(
                               TimerKind.HEALTH_CHECK_TIMEOUT,
                               StreamController.healthCheckMillis,
                               result);
            }
            return;
         }

         case 1: {
            // No Agora configuration in Firestore (app_config/agora): the call cannot start.
            AgoraJoinCallback listener = (AgoraJoinCallback) this.payload;
            listener.onConfigFailed();
            return;
         }

         case 2: {
            RemoteConfig remoteConfig = (RemoteConfig) this.payload;
            // CopyOnWriteArrayList iterates a snapshot, so listeners added or removed meanwhile do
            // not disturb the loop.
            for (ActivityEntry activityEntry : (CopyOnWriteArrayList<ActivityEntry>) remoteConfig.listeners) {
               Dialog dialog;
               try {
                  AppConfig cfg = remoteConfig.appConfig;
                  Activity activity = activityEntry.activity;
                  // A finishing or destroyed activity cannot host a dialog, so it is skipped.
                  if (activity.isFinishing() || activity.isDestroyed()) {
                     continue;
                  }

                  // With maintenance on, each live activity is asked to show the dialog, and the
                  // dismiss path below is skipped.
                  if (cfg.maintenanceMode) {
                     RemoteConfig.showMaintenanceDialog(activity, cfg.maintenanceMessage);
                     continue;
                  }

                  dialog = RemoteConfig.maintenanceDialog;
               } catch (Exception ex) {
                  continue;
               }

               // maintenance is off: close a dialog that is still shown
               if (dialog != null) {
                  try {
                     try {
                        if (dialog.isShowing()) {
                           RemoteConfig.maintenanceDialog.dismiss();
                        }
                     } catch (Exception ignored) {
                     }

                     // The shared field is cleared even if dismiss threw. With three listeners,
                     // only the first dismisses; the rest see null.
                     RemoteConfig.maintenanceDialog = null;
                  } catch (Exception ignored) {
                  }
               }
            }
            return;
         }

         case 3: {
            MediaDataManager aiReply = (MediaDataManager) this.payload;
            // Reports a fixed missing-key error through the payload's onAiError.
            aiReply.onAiError("Gemini API Key not found in Firestore (app_config/gemini).");
            return;
         }

         case 4: {
            // Rethrows a background failure on this thread. An OutOfMemoryError stays one, with a
            // hint about query size and the original as cause; anything else is wrapped in a
            // RuntimeException.
            Throwable throwable = (Throwable) this.payload;
            if (throwable instanceof OutOfMemoryError) {
               OutOfMemoryError st = new OutOfMemoryError(
                       "Firestore (25.1.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data."
               );
               st.initCause(throwable);
               throw st;
            } else {

               throw new RuntimeException("Internal error in Cloud Firestore (25.1.1).", throwable);
            }
         }

         case 5:
            QueueDelayedTask cb = (QueueDelayedTask) this.payload;
            AsyncScheduler queue = (AsyncScheduler) cb.third;
            // Drains the queue first. Only then, if a future is still stored, it cancels that
            // future and runs the stored runnable directly.
            queue.drainQueue();

            if ((ScheduledFuture) cb.second != null) {
               cb.cancelFuture();
               Runnable r = (Runnable) cb.first;
               r.run();
            }
            return;

         case 6: {
            CountdownTask task = (CountdownTask) this.payload;
            synchronized (task.lock) {
               // Once done is set, further runs change nothing.
               if (task.done) {
                  return;
               }

               long result = task.remaining;
               // The decrement happens under the lock. Exactly zero completes the task; below zero
               // stores an IllegalStateException as its failure. For example, remaining 1 becomes
               // 0 and completes, and another run before done is set would give -1.
               task.remaining = result - 1L;

               if (task.remaining <= 0L) {
                  if (task.remaining < 0L) {
                     IllegalStateException failure = new IllegalStateException();
                     // Java monitors are reentrant, so taking the same lock again here does not
                     // block.
                     synchronized (task.lock) {
                        task.failure = failure;
                     }
                  } else {
                     task.complete();
                  }
               }
               return;
            }
         }

         case 7: {
            B0 u = (B0) this.payload;
            u.o();
            return;
         }

         case 8: {
            TimeoutTask task = (TimeoutTask) this.payload;
            TimeoutListener listener = task.listener;
            if (listener != null) {
               CancellableRunnable cancellable = (CancellableRunnable) listener.cancellable;
               // Fires only if the cancellable has neither started nor been cancelled. pending is
               // cleared either way, even when there is no listener.
               if (!cancellable.started && !cancellable.cancelled) {
                  listener.fire();
               }
            }
            task.pending = null;
            return;
         }

         case 9: {
            CarouselLayoutManager disp = (CarouselLayoutManager) this.payload;
            disp.requestLayout();
            return;
         }

         case 10: {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) this.payload;
            // Fades the item view to full opacity over 240 ms, starting from whatever alpha it has
            // now.
            holder.itemView.animate().alpha(1.0f).setDuration(240L).start();
            return;
         }

         case 11: {
            ActivityHolder activityHolder = (ActivityHolder) this.payload;
            ChatActivity activity = (ChatActivity) activityHolder.activity;

            // Any of these views may be null and is then skipped. The
            // recording bar replaces the input row.
            View bar = activity.voiceRecordingBar;
            if (bar != null) {
               bar.setVisibility(View.VISIBLE);
            }

            View inputLayout = activity.chatInputLayout;
            if (inputLayout != null) {
               inputLayout.setVisibility(View.GONE);
            }

            TextView timer = activity.voiceRecordTimer;
            if (timer != null) {
               timer.setText("00:00");
            }

            View dot = activity.recordingDot;
            if (dot != null) {
               // Pulses the dot between 20% and full opacity every 500 ms. Repeat mode 2 is
               // REVERSE and -1 is INFINITE, so it fades back and forth until the animation is
               // cleared.
               AlphaAnimation anim = new AlphaAnimation(0.2F, 1.0F);
               anim.setDuration(500L);
               anim.setRepeatMode(2);
               anim.setRepeatCount(-1);
               dot.startAnimation(anim);
            }
            return;
         }

         case 12: {
            com.google.android.material.appbar.AppBarLayout dropdownLayout = (com.google.android.material.appbar.AppBarLayout) this.payload;
            dropdownLayout.setExpanded(true);
            return;
         }

         case 13: {
            DelayedAction scheduledExecutor = (DelayedAction) this.payload;
            // Fails fast if the payload is null.
            Intrinsics.checkNotNull(scheduledExecutor, "this$0");

            Runnable runnable = scheduledExecutor.runnable;
            // Runs the stored runnable once and then clears it, so a later run does nothing. If
            // run throws, the field stays set.
            if (runnable != null) {
               runnable.run();
               scheduledExecutor.runnable = null;
            }
            return;
         }

         case 14: {
            SessionStarter locationCallback = (SessionStarter) this.payload;
            SessionStarter.start(locationCallback);
            return;
         }

         case 15: {
            CommandQueue inlineExecutor = (CommandQueue) this.payload;
            // Takes a fresh id, queues a StatusAction under it with code 1028, then wakes the
            // notifier.
            int id = inlineExecutor.nextId();
            StatusAction clearCallingIdentity = new StatusAction(19);
            inlineExecutor.enqueue(id, 1028, clearCallingIdentity);
            inlineExecutor.notifier.wake();
            return;
         }

         case 16: {
            IdleTracker overlayModeProcessor = (IdleTracker) this.payload;
            long elapsed = overlayModeProcessor.idleMillis;
            // Acts once idle time reaches 300000 ms, which is five minutes. At that point it flags
            // the session target for refresh and resets the count. For example, 299999 changes
            // nothing, while 300000 sets pendingRefresh and zeroes idleMillis.
            if (elapsed >= 300000L) {
               ClientSession session = overlayModeProcessor.session;
               RefreshTarget target = (RefreshTarget) session.target;
               target.pendingRefresh = true;
               overlayModeProcessor.idleMillis = 0L;
            }
            return;
         }

         case 17: {
            ToggleController modeSwitcher = (ToggleController) this.payload;
            modeSwitcher.setEnabled(false);
            return;
         }

         case 18: {
            DefaultTokenRefresher firstAttempt = (DefaultTokenRefresher) this.payload;
            DefaultTokenRefresher.b(firstAttempt);
            return;
         }

         case 19: {
            // Finds the device's public IP and location, first from one JSON service and, if that
            // yields no IP, from a second. Both use GET with 6-second connect and read timeouts.
            // Kind 2 shows the result on the account screen; every other kind writes it to the
            // user's device records.
            BooleanCallback task = (BooleanCallback) this.payload;

            IpInfo info = null;
            HttpURLConnection conn = null;

            try {
               URL url = URI.create("https://ipapi.co/json/").toURL();
               conn = (HttpURLConnection) url.openConnection();
               conn.setRequestMethod("GET");
               conn.setRequestProperty("User-Agent", "Sangfy-Android-Client");
               conn.setConnectTimeout(6000);
               conn.setReadTimeout(6000);
               // Only a 200 response is parsed; any other code leaves info null, so the fallback
               // runs.
               if (conn.getResponseCode() == 200) {
                  BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                  StringBuilder sb = new StringBuilder();
                  String raw;
                  while ((raw = reader.readLine()) != null) {
                     sb.append(raw);
                  }
                  reader.close();

                  JSONObject o = new JSONObject(sb.toString());
                  info = new IpInfo();
                  // The optString defaults keep fields non-null, so an absent ip becomes "" and
                  // still triggers the fallback below.
                  info.ip = o.optString("ip", "");
                  info.city = o.optString("city", "");
                  info.region = o.optString("region", "");
                  info.country = o.optString("country_name", "");
                  info.countryCode = o.optString("country_code", "");
                  info.latitude = o.optDouble("latitude", 0.0);
                  info.longitude = o.optDouble("longitude", 0.0);
                  info.postal = o.optString("postal", "");
                  info.org = o.optString("org", "");
                  info.timezone = o.optString("timezone", "");
               }
            } catch (Exception e) {
               e.getMessage();
            } finally {
               // disconnect runs in finally, so the connection is released on success and failure
               // alike.
               if (conn != null) {
                  conn.disconnect();
               }
            }

            // fall back to a second lookup service when the first one gave nothing
            if (info == null || info.ip.isEmpty()) {
               HttpURLConnection conn1 = null;

               try {
                  URL url = URI.create("https://ipwho.is/").toURL();
                  conn1 = (HttpURLConnection) url.openConnection();
                  conn1.setRequestMethod("GET");
                  conn1.setRequestProperty("User-Agent", "Sangfy-Android-Client");
                  conn1.setConnectTimeout(6000);
                  conn1.setReadTimeout(6000);
                  if (conn1.getResponseCode() == 200) {
                     BufferedReader reader = new BufferedReader(new InputStreamReader(conn1.getInputStream()));
                     StringBuilder sb = new StringBuilder();

                     String line;
                     while ((line = reader.readLine()) != null) {
                        sb.append(line);
                     }

                     reader.close();
                     JSONObject o = new JSONObject(sb.toString());
                     // A body without a success field counts as success; only an explicit false
                     // discards it.
                     if (o.optBoolean("success", true)) {
                        IpInfo fb = new IpInfo();
                        fb.ip = o.optString("ip", "");
                        fb.city = o.optString("city", "");
                        fb.region = o.optString("region", "");
                        fb.country = o.optString("country", "");
                        fb.countryCode = o.optString("country_code", "");
                        fb.latitude = o.optDouble("latitude", 0.0);
                        fb.longitude = o.optDouble("longitude", 0.0);
                        fb.postal = o.optString("postal", "");
                        // This service nests the ISP and time zone in objects. When either is
                        // absent, org or timezone keeps IpInfo's default.
                        JSONObject connection = o.optJSONObject("connection");
                        if (connection != null) {
                           fb.org = connection.optString("isp", "");
                        }

                        JSONObject timezone = o.optJSONObject("timezone");
                        if (timezone != null) {
                           fb.timezone = timezone.optString("id", "");
                        }

                        info = fb;
                     }
                  }
               } catch (Exception e) {
                  e.getMessage();
               } finally {
                  if (conn1 != null) {
                     conn1.disconnect();
                  }
               }
            }

            // Both branches split on task.kind in the same way: 2 updates the account screen, and
            // every other kind syncs the device record.
            if (info != null && !info.ip.isEmpty()) {
               switch (task.kind) {
                  default: {
                     String uid = (String) task.first;
                     // With no user id nothing is written to Firestore, but the analytics event
                     // below is still logged.
                     if (uid != null && !uid.isEmpty()) {
                        HashMap<String, Object> devData = new HashMap<>();
                        devData.put("lastSeenAt", FieldValue.serverTimestamp());
                        DeviceInfo di = (DeviceInfo) task.second;
                        devData.put("deviceInfo", di.toMap());
                        // Only this branch adds ipLocation, ip and location; the no-IP branch
                        // writes the same record without them.
                        devData.put("ipLocation", info.getIpLocation());

                        HashMap<String, Object> recData = new HashMap<>();
                        String did = (String) task.third;
                        recData.put("deviceId", did);
                        recData.put("deviceName", di.deviceName);
                        recData.put("platform", "android");
                        recData.put("isActive", true);
                        recData.put("forceLogout", false);
                        recData.put("appVersion", di.appVersion);
                        recData.put("osVersion", di.osVersion);
                        recData.put("ip", info.ip);
                        recData.put("location", info.getLocation());
                        recData.put("lastActiveAt", FieldValue.serverTimestamp());
                        // Stores both a server timestamp and the local clock in milliseconds.
                        recData.put("lastActiveAtMs", System.currentTimeMillis());

                        FirebaseFirestore db = FirebaseFirestore.getInstance();
                        // Fetches the user document first. UserSyncListener gets both maps, with
                        // mode 0 here and 1 in the no-IP branch.
                        FirestoreQueries.getDocument(db, "users", uid, 1).addOnSuccessListener(
                                new UserSyncListener(db, uid, did, recData, devData, 0));
                     }

                     Analytics tracker = Analytics.getInstance();
                     tracker.logEvent("traffic_device", info.getIpLocation(), "ip_sync");
                     return;
                  }

                  case 2: {
                     // Views may only be touched on the main thread, so the update is posted
                     // there, because this task runs network calls.
                     CoverLayoutRunnable right = new CoverLayoutRunnable((TextView) task.first, info, (TextView) task.second);
                     ((AccountCenterActivity) task.third).runOnUiThread(right);
                     return;
                  }
               }
            } else {
               switch (task.kind) {
                  default: {
                     String uid = (String) task.first;
                     if (uid != null && !uid.isEmpty()) {
                        HashMap<String, Object> partialData = new HashMap<>();
                        partialData.put("lastSeenAt", FieldValue.serverTimestamp());
                        DeviceInfo di = (DeviceInfo) task.second;
                        partialData.put("deviceInfo", di.toMap());

                        HashMap<String, Object> recData = new HashMap<>();
                        String did = (String) task.third;
                        recData.put("deviceId", did);
                        recData.put("deviceName", di.deviceName);
                        recData.put("platform", "android");
                        recData.put("isActive", true);
                        recData.put("forceLogout", false);
                        recData.put("appVersion", di.appVersion);
                        recData.put("osVersion", di.osVersion);
                        recData.put("lastActiveAt", FieldValue.serverTimestamp());
                        recData.put("lastActiveAtMs", System.currentTimeMillis());


                        FirebaseFirestore db = FirebaseFirestore.getInstance();
                        FirestoreQueries.getDocument(db, "users", uid, 1).addOnSuccessListener(
                                new UserSyncListener(db, uid, did, recData, partialData, 1));
                     }
                     return;
                  }

                  case 2: {
                     TextView left = (TextView) task.first;
                     TextView right = (TextView) task.second;
                     AccountCenterActivity activity = (AccountCenterActivity) task.third;
                     // Without a usable IP, the screen gets DispatchRunnable4 in mode 2 with the
                     // same two views.
                     DispatchRunnable4 fallbackRunnable = new DispatchRunnable4(2, left, right);
                     activity.runOnUiThread(fallbackRunnable);
                     return;
                  }
               }
            }
         }

         case 20: {
            MessageActionController obj = (MessageActionController) this.payload;
            // Checks only that the payload is not null.
            obj.getClass();
            return;
         }

         case 21: {
            DiscoverFragment rvc = (DiscoverFragment) this.payload;
            rvc.loadUsers();
            return;
         }

         case 22: {
            DropdownMenuEndIconDelegate delegate = (DropdownMenuEndIconDelegate) this.payload;
            // Copies whether the popup is showing into the delegate, and sets ignoreNextEvent to
            // the same value.
            boolean isVisible = delegate.autoCompleteTextView.isPopupShowing();
            delegate.setDropdownOpen(isVisible);
            delegate.ignoreNextEvent = isVisible;
            return;
         }

         case 23: {
            SurfaceRenderer renderer = (SurfaceRenderer) this.payload;
            renderer.getClass();
            RenderTask notificationManager = new RenderTask(renderer, 6);
            StreamTask worker = renderer.queue;
            // Hands a RenderTask of kind 6 to the renderer's queue with flag true.
            worker.post(notificationManager, true);
            return;
         }

         case 24: {
            Activity winInsets = (Activity) this.payload;
            ActivityChecks.validate(winInsets);
            return;
         }

         case 25:
            // Loads fonts on whatever thread runs this task.
            this.loadEmojiFonts();
            return;

         case 26: {
            Ib ministryOfVideo = (Ib) this.payload;
            Ib.a(ministryOfVideo);
            return;
         }

         case 27: {
            IncomingCallActivity activeInstance = IncomingCallActivity.activeInstance;
            IncomingCallActivity activity = (IncomingCallActivity) this.payload;
            // An activity that is finishing or destroyed is left alone. Otherwise alerts and the
            // notification are stopped, and an unanswered call is marked missed before the
            // activity finishes.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               activity.stopAlerts();
               GlUtil.dismissNotification(activity);
               if (!activity.accepted) {
                  String callId = activity.callId;
                  if (callId != null) {
                     CallManager callManager = CallManager.getInstance();
                     // A group member's miss is recorded on its own entry; the room rings on for the others.
                     com.google.firebase.auth.FirebaseUser me = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser();
                     // For example, group call "c1" and user "u9" give "c1_u9", while a one-to-one
                     // call keeps "c1". With no signed-in user, the shared id is used.
                     String missedCallId = activity.isGroup && me != null ? activity.callId + "_" + me.getUid() : activity.callId;
                     callManager.executor.updateCallStatus(missedCallId, "missed");
                  }

                  CallManager manager = CallManager.getInstance();
                  CallModel callModel = (CallModel)manager.currentCall;
                  if (callModel != null) {
                     String cid = activity.callId;
                     // A null callId also clears currentCall; a different id leaves it in place.
                     if (cid == null || cid.equals(callModel.getCallId())) {
                        manager = CallManager.getInstance();
                        manager.currentCall = null;
                     }
                  }
               }

               // Runs whether or not the call was accepted.
               activity.finish();
            }

            return;
         }

         case 28: {
            ActionDispatcher dispatcher = (ActionDispatcher) this.payload;

            SyncConfig backfiller = (SyncConfig) dispatcher.owner;

            BackfillTask fWorker = new BackfillTask(backfiller, 27);

            // Runs one backfill transaction and logs the document count it returns, then schedules
            // a new type-28 task with the same dispatcher after minuteMillis.
            Integer transactionResult = (Integer) backfiller.store.runTransaction("Backfill Indexes", fWorker);

            Object[] postCount = new Object[]{transactionResult};
            ListRetainer.log(1, "IndexBackfiller", "Documents written: %s", postCount);

            long delayMs = SyncConfig.minuteMillis;
            AsyncScheduler executorService = (AsyncScheduler) dispatcher.primary;

            TaskRunnable2 rescheduleTask = new TaskRunnable2(dispatcher, 28);
            executorService.enqueueAfterDelay(TimerKind.INDEX_BACKFILL, delayMs, rescheduleTask);
            return;
         }

         default: {
            // Reached by type 29 and any unlisted type. It collects garbage in a transaction,
            // marks the holder done, and reschedules itself as type 29 after intervalMillis, which
            // lands here again.
            GcScheduler tHolder = (GcScheduler) this.payload;

            GarbageCollector gcWorker = (GarbageCollector) tHolder.handler;
            GcConfig gcConfig = (GcConfig) tHolder.gcConfig;

            ContinuationCallback gcContinuationTask = new ContinuationCallback(15, gcWorker, gcConfig);

            // The result is not used. done is set only after the transaction returns, so if the
            // transaction throws, done stays false and nothing is rescheduled.
            GarbageResult gcResult = (GarbageResult) gcWorker.queue.runTransaction("Collect garbage", gcContinuationTask);
            tHolder.done = true;

            long interval = GcConfig.intervalMillis;
            AsyncScheduler schedulerVar = (AsyncScheduler) tHolder.executor;

            TaskRunnable2 nextCleanupTask = new TaskRunnable2(tHolder, 29);
            schedulerVar.enqueueAfterDelay(TimerKind.GARBAGE_COLLECTION, interval, nextCleanupTask);
         }
      }
   }
}

/*
 * One object plays many unrelated callback and helper roles, and the constructor used plus the int
 * kind decide its role. The target field holds whatever that role works on, such as an adapter, a
 * byte buffer, an activity or fragment, a Firestore instance or a list. Each method casts target
 * to the type it expects, so calling a method that doesn't match the constructor fails with a
 * ClassCastException. Apart from the constructors, only onError, onSuccess() and createLoader
 * switch on kind. Besides forwarding UI events, it parses ban and suspension fields, reads
 * big-endian bytes, parses caption descriptors and resolves registered class pairs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.SangfyApplication;
import com.belrotro.sangfy.SplashActivity;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.ui.home.CreateStoryActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class RewardsCallbackHandler implements ActionCallback, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, PhotoUploadListener, ValueProvider, ImageHeaderReader, ConfigListener, ResultCallback3, CloudinaryUploadManager.UploadCallback, MediaPickerCallback, ResultCallback2, ListUpdateCallback, FlowCollector, ActivityResultCallback, RemoteCall {
   public final int kind;
   public Object target;
   public static volatile RewardsCallbackHandler instance;

   /**
    * Each ListUpdateCallback method passes its positions and counts unchanged to the RecyclerView
    * adapter held in target, so this form needs an adapter as target.
    */
   @Override
   public void onInserted(int position, int count) {
      ((RecyclerView.Adapter) this.target).notifyItemRangeInserted(position, count);
   }

   /**
    * Kind 11 reports a failed group avatar upload on a GroupInfoActivity. Every other kind treats
    * target as a RewardsActivity and, only while it is neither finishing nor destroyed, re-enables
    * the claim button and shows the raw message.
    */
   @Override
   public void onError(String message) {
      switch (this.kind) {
         case 11: {
            String text = "Failed to upload avatar: " + message;
            Toast.makeText((GroupInfoActivity) this.target, text, Toast.LENGTH_SHORT).show();
            return;
         }
         default: {
            RewardsActivity activity = (RewardsActivity) this.target;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               activity.claimDailyButton.setEnabled(true);
               activity.claimDailyButton.setText("Claim Now");
               Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            return;
         }
      }
   }

   /**
    * Lazily creates one shared instance with double-checked locking; the volatile field lets other
    * threads see a fully built object. Kind 0 takes the default constructor branch, so the shared
    * instance's target is the Firestore instance that parseBanStatus writes through.
    */
   public static RewardsCallbackHandler getInstance() {
      if (instance == null) {
         synchronized (RewardsCallbackHandler.class) {
            if (instance == null) {
               instance = new RewardsCallbackHandler(0);
            }
         }
      }
      return instance;
   }

   /**
    * Throws UnexpectedEndOfFileException when the buffer is exhausted. Masking with 255 turns a
    * signed byte such as -1 into 255, so results lie between 0 and 255.
    */
   @Override
   public short readUnsignedByte() throws UnexpectedEndOfFileException {
      ByteBuffer buffer = (ByteBuffer) this.target;
      if (buffer.remaining() < 1) {
         throw new UnexpectedEndOfFileException();
      } else {
         return (short) (buffer.get() & 255);
      }
   }

   /**
    * Sets big-endian order on the given buffer itself, so the change is also seen by anyone else
    * holding that buffer.
    */
   public RewardsCallbackHandler(ByteBuffer buffer) {
      this.kind = 5;
      this.target = buffer;
      buffer.order(ByteOrder.BIG_ENDIAN);
   }

   public RewardsCallbackHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Serves as the AssetFetcherFactory when createLoader builds an AssetUriLoader with this
    * object, opening each asset path as a stream.
    */
   @Override
   public DataFetcher buildFetcher(AssetManager assetManager, String path) {
      return new StreamAssetPathFetcher(assetManager, path);
   }

   /**
    * Reports an unblock failure on a UserProfileActivity; if the exception has no message, the
    * appended text reads null.
    */
   @Override
   public void onFailure(Exception exception) {
      String text = "Failed to unblock: " + exception.getMessage();
      Toast.makeText((UserProfileActivity) this.target, text, Toast.LENGTH_SHORT).show();
   }

   /**
    * Videos with a duration above 59 are rejected; if nothing was picked before, the composer
    * falls back to mode 0, otherwise the earlier media stays. An accepted video keeps a duration
    * of at least 1 and uses mode 2. An image stores duration 0 and uses mode 1, then the preview
    * is refreshed.
    */
   @Override
   public void onMediaSelected(Uri uri, long duration, boolean isVideo) {
      CreateStoryActivity activity = (CreateStoryActivity) this.target;
      if (isVideo) {
         if (duration > 59L) {
            Toast.makeText(activity, "⚠️ Story video cannot exceed 59 seconds!", Toast.LENGTH_LONG).show();
            if (activity.mediaUri == null) {
               activity.setComposerMode(0);
            }
            return;
         }

         activity.mediaUri = uri;
         activity.selectedDuration = Math.max(1L, duration);
         activity.setComposerMode(2);
      } else {
         activity.mediaUri = uri;
         activity.selectedDuration = 0L;
         activity.setComposerMode(1);
      }

      int defaultMode = CreateStoryActivity.DEFAULT_MODE;
      activity.updateMediaPreview();
   }

   @Override
   public void onRemoved(int position, int count) {
      ((RecyclerView.Adapter) this.target).notifyItemRangeRemoved(position, count);
   }

   /**
    * Builds an AppealInfo from a user document, and a null or missing document yields one with
    * only userId set. banReason is copied only when non-empty. A true isBanned wins over any
    * suspension fields and reports a permanent termination.
    */
   public AppealInfo parseBanStatus(DocumentSnapshot snapshot, String userId) {
      AppealInfo info = new AppealInfo();
      info.userId = userId;
      if (snapshot != null && snapshot.exists()) {
         Boolean banned = snapshot.getBoolean("isBanned");
         Boolean suspended = snapshot.getBoolean("isSuspended");
         Long suspendedUntil = snapshot.getLong("suspendedUntil");
         String reason = snapshot.getString("banReason");
         if (!TextUtils.isEmpty(reason)) {
            info.banReason = reason;
         }

         Boolean yes = Boolean.TRUE;
         if (yes.equals(banned)) {
            info.isBanned = true;
            info.remainingFormatted = "Permanent / Indefinite";
            info.liftsFormatted = "Permanent Termination";
            return info;
         }

         // A missing suspendedUntil becomes 0, which is treated as indefinite; a nonzero time at
         // or before now means the suspension has run out.
         if (yes.equals(suspended)) {
            long until;
            if (suspendedUntil != null) {
               until = suspendedUntil;
            } else {
               until = 0L;
            }

            long now = System.currentTimeMillis();
            if (until != 0L && until <= now) {
               // The suspension has expired: lift it on the user document.
               info.isSuspended = false;
               // The merge write changes only these three fields and is not awaited, so the
               // returned info already shows the user as not suspended even if the write later
               // fails.
               if (!TextUtils.isEmpty(userId)) {
                  HashMap updates = new HashMap<>();
                  updates.put("isSuspended", Boolean.FALSE);
                  updates.put("suspendedUntil", null);
                  updates.put("suspensionLiftedAt", FieldValue.serverTimestamp());
                  ((FirebaseFirestore) this.target).collection("users").document(userId).set(updates, SetOptions.merge());
               }
            } else {
               info.isSuspended = true;
               info.suspendedUntil = until;
               long remaining;
               if (until > 0L) {
                  remaining = until - now;
               } else {
                  remaining = 0L;
               }

               String remainingText;
               if (until > 0L) {
                  if (remaining <= 0L) {
                     remainingText = "0 Mins";
                  } else {
                     TimeUnit unit = TimeUnit.MILLISECONDS;
                     // Example: 90,061,000 ms left gives 1 day, 25 % 24 = 1 hour and 1501 % 60 = 1
                     // minute, so the text is 1 Day, 1 Hour, 1 Min. Hours print whenever days do,
                     // so 2 days and 5 minutes reads 2 Days, 0 Hours, 5 Mins.
                     long days = unit.toDays(remaining);
                     long hours = unit.toHours(remaining) % 24L;
                     long minutes = unit.toMinutes(remaining) % 60L;
                     StringBuilder builder = new StringBuilder();
                     if (days > 0L) {
                        builder.append(days);
                        builder.append(days == 1L ? " Day, " : " Days, ");
                     }

                     if (hours > 0L || days > 0L) {
                        builder.append(hours);
                        builder.append(hours == 1L ? " Hour, " : " Hours, ");
                     }

                     remainingText = builder.append(minutes).append(minutes == 1L ? " Min" : " Mins").toString();
                  }
               } else {
                  remainingText = "Indefinite";
               }

               info.remainingFormatted = remainingText;
               String liftText;
               if (until > 0L) {
                  StringBuilder builder = new StringBuilder("Lifts on: ");
                  String date = "";
                  try {
                     // If formatting throws, date stays empty and the text is only the Lifts on:
                     // prefix.
                     date = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(until));
                  } catch (Exception ignored) {
                  }

                  liftText = builder.append(date).toString();
               } else {
                  liftText = "Until Review Completed";
               }

               info.liftsFormatted = liftText;
            }
         }
      }

      return info;
   }

   /**
    * Handles a successful daily claim, but only on a RewardsActivity that is still alive. Without
    * a usable result, the streak advances by one and 10 coins are assumed. coinsEarned is
    * preferred over coinsAwarded and streakCount over streakDay, and values that aren't Numbers
    * are ignored.
    */
   @Override
   public void onSuccess(Object value) {
      Map result = (Map) value;
      RewardsActivity activity = (RewardsActivity) this.target;
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         int streak = activity.streakDay + 1;
         long coins = 10L;
         if (result != null) {
            if (result.containsKey("coinsEarned") && result.get("coinsEarned") instanceof Number) {
               coins = ((Number) result.get("coinsEarned")).longValue();
            } else if (result.containsKey("coinsAwarded") && result.get("coinsAwarded") instanceof Number) {
               coins = ((Number) result.get("coinsAwarded")).longValue();
            }

            if (result.containsKey("streakCount") && result.get("streakCount") instanceof Number) {
               streak = ((Number) result.get("streakCount")).intValue();
            } else if (result.containsKey("streakDay") && result.get("streakDay") instanceof Number) {
               streak = ((Number) result.get("streakDay")).intValue();
            }
         }

         activity.streakDay = streak;
         activity.updateStreakNodes(streak, false);
         String message;
         // Example: a result holding coinsAwarded 25 and streakDay 3 gives the daily text for Day
         // 3 with +25. A streak of 7, or isWeeklyGift set to true, switches to the weekly gift
         // text.
         if (streak != 7 && (result == null || !Boolean.TRUE.equals(result.get("isWeeklyGift")))) {
            message = "🎉 +" + coins + " Daily Coins Collected! (Day " + streak + ")";
         } else {
            message = StringFormatter.wrap(coins, "🎉 7-Day Streak Complete! +", " Weekly Gift Coins collected! 🎁");
         }

         Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
         // The button is then locked with the claimed style and the points history is reloaded.
         activity.claimDailyButton.setText("Claimed Today ✓");
         activity.claimDailyButton.setEnabled(false);
         activity.claimDailyButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#372554")));
         RewardsActivity.loadPointsHistory(activity);
      }
   }

   /**
    * Passes each value to the downstream collector of the flow held in target. The suspension
    * marker must be returned as is so the caller suspends; any other outcome is reported as Unit.
    */
   @Override
   public Object emit(Object value, CoroutineContext2 continuation) {
      CoroutineContext2 current = continuation;
      Object outcome = ((MappedFlow) (FlowSource) this.target).downstream.emit(value, current);
      if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      }
      return UnitSingleton.INSTANCE;
   }

   /**
    * Hands the target Parcelable to the service's parcel calls with code 1, then sets a null
    * result on the task source as soon as those calls return.
    */
   @Override
   public void accept(Object client, Object completion) {
      ServiceClient serviceClient = (ServiceClient) client;
      TaskCompletionSource source = (TaskCompletionSource) completion;
      Api api = ClientTelemetryClient.API;
      ServiceProxy service = (ServiceProxy) serviceClient.getService();
      Parcel parcel = service.zaa();
      zac.zac(parcel, (android.os.Parcelable) this.target);
      service.zad(1, parcel);
      source.setResult(null);
   }

   /**
    * Closing the picker without a choice resets the composer to mode 0, but only when no media has
    * been set yet.
    */
   @Override
   public void onDismissed() {
      CreateStoryActivity activity = (CreateStoryActivity) this.target;
      if (activity.mediaUri == null) {
         activity.setComposerMode(0);
      }
   }

   /**
    * Routes the splash screen once version config arrives, unless the splash is already finishing.
    * A forced update hands control to the update manager and stops here. Otherwise a signed-in
    * user is marked logged in and their users document is fetched, with the result going to a
    * kind-6 TaskCompleteListener. With no user, the login screen opens with a fade and the splash
    * finishes.
    */
   @Override
   public void onComplete(VersionUpdateInfo config) {
      CompositeDelegate delegate = (CompositeDelegate) this.target;
      if (((SplashActivity) delegate.delegate).isFinishing()) {
         return;
      }

      boolean updateRequired = config.forceUpdate;
      SplashActivity activity = (SplashActivity) delegate.delegate;
      if (updateRequired) {
         AppUpdateManager.getInstance().checkForUpdate(activity, config);
         return;
      }

      int defaultValue = SplashActivity.DEFAULT_VALUE;
      FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
      if (user != null) {
         SangfyApplication.setLoggedIn(true);
         FirebaseFirestore.getInstance().collection("users").document(user.getUid()).get().addOnCompleteListener(new TaskCompleteListener(6, activity, user));
      } else {
         activity.startActivity(new Intent(activity, LoginActivity.class));
         activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
         activity.finish();
      }
   }

   @Override
   public void onPickMedia(boolean isVideo) {
      CreateStoryActivity activity = (CreateStoryActivity) this.target;
      if (isVideo) {
         activity.videoPickerLauncher.launch("video/*");
      } else {
         activity.imagePickerLauncher.launch("image/*");
      }
   }

   public void onActivationFailed(String message) {
      TwoFactorFragment fragment = (TwoFactorFragment) this.target;
      fragment.setLoading(false);
      Toast.makeText(fragment.getContext(), "Activation failed: " + message, Toast.LENGTH_LONG).show();
   }

   /**
    * Parses a descriptor loop from info.descriptorBytes, where each descriptor is a tag byte, a
    * length byte and a body. Only tag 134 is read, as a 5-bit service count followed by six bytes
    * per service. If no such descriptor appears, the list passed in as target is returned; if
    * several appear, the last one's list wins.
    */
   public List parseClosedCaptions(StreamInfo info) {
      ByteCursor cursor = new ByteCursor(info.descriptorBytes);
      List formats = (List) this.target;

      while (cursor.bytesLeft() > 0) {
         int descriptorTag = cursor.readUnsignedByte();
         int descriptorLength = cursor.readUnsignedByte();
         // The end of the body is fixed before the body is read, so setPosition below skips any
         // unread bytes, including whole descriptors with other tags.
         int nextPosition = cursor.position + descriptorLength;
         if (descriptorTag == 134) {
            ArrayList list = new ArrayList<>();
            formats = list;
            int serviceCount = cursor.readUnsignedByte() & 31;

            for (int index = 0; index < serviceCount; ++index) {
               String code = cursor.readString(3, StandardCharsets.UTF_8);
               int flags = cursor.readUnsignedByte();
               // A set top bit marks a 708 service whose channel is the low six bits; for example,
               // flags 0x85 gives channel 5. Otherwise it is a 608 service on channel 1.
               boolean isDigital = (flags & 128) != 0;

               int channel;
               String mimeType;
               if (isDigital) {
                  channel = flags & 63;
                  mimeType = "application/cea-708";
               } else {
                  mimeType = "application/cea-608";
                  channel = 1;
               }

               // The next byte is kept and the one after it skipped. For 708 services, bit 0x40 of
               // the kept byte becomes a single initialization byte of 1 or 0, while 608 services
               // get no initialization data.
               byte extraFlags = (byte) cursor.readUnsignedByte();
               cursor.skipBytes(1);
               List initializationData;
               if (isDigital) {
                  boolean flagSet = (extraFlags & 64) != 0;
                  byte[] defaults = ByteArrays.DEFAULT_BYTES;
                  initializationData = Collections.singletonList(flagSet ? new byte[]{1} : new byte[]{0});
               } else {
                  initializationData = null;
               }

               FormatBuilder builder = new FormatBuilder();
               builder.sampleMimeType = MimeTypes.normalize(mimeType);
               builder.codecs = code;
               builder.accessibilityChannel = channel;
               builder.initializationData = initializationData;
               list.add(new SourceFormat(builder));
            }
         }

         cursor.setPosition(nextPosition);
      }

      return formats;
   }

   /**
    * Tells the RecyclerView the child is detached and stops its animation while it is still a
    * child, then removes the view. An index with no child goes straight to removeViewAt.
    */
   public void removeChildAt(int index) {
      RecyclerView recyclerView = (RecyclerView) this.target;
      View child = recyclerView.getChildAt(index);
      if (child != null) {
         recyclerView.onChildDetachedFromWindow(child);
         child.clearAnimation();
      }

      recyclerView.removeViewAt(index);
   }

   /**
    * After an avatar upload, writes the URL under both groupPhotoUrl and groupAvatar, plus a
    * server update time, on the conversation document, with success handled by a kind-15
    * SuccessDispatcher. A null result or URL does nothing and shows no message.
    */
   @Override
   public void onSuccess(CloudinaryResponse result) {
      if (result != null && result.getUrl() != null) {
         String url = result.getUrl();
         HashMap updates = ConfigUtils.mapOf("groupPhotoUrl", url, "groupAvatar", url);
         updates.put("updatedAt", FieldValue.serverTimestamp());
         GroupInfoActivity activity = (GroupInfoActivity) this.target;
         activity.firestore.collection("conversations").document(activity.conversationId).update(updates).addOnSuccessListener(new SuccessDispatcher(this, 15));
      }

   }

   @Override
   public void onProgress(int progress) {
   }

   public RewardsCallbackHandler(EditText editText) {
      this.kind = 8;
      this.target = new EditTextEmojiHelper(editText);
   }

   /**
    * Kind 24 completes two-factor activation on a TwoFactorFragment, hiding the setup panel and
    * redrawing the status. Any other kind confirms an unblock on a UserProfileActivity and rebinds
    * its profile state.
    */
   @Override
   public void onSuccess() {
      switch (this.kind) {
         case 24: {
            TwoFactorFragment fragment = (TwoFactorFragment) this.target;
            fragment.setLoading(false);
            Toast.makeText(fragment.getContext(), "Authenticator 2FA Activated Successfully! 🛡️", Toast.LENGTH_SHORT).show();
            fragment.setupPanel.setVisibility(View.GONE);
            TwoFactorFragment.renderStatus(fragment, fragment.status);
            return;
         }
         default: {
            UserProfileActivity activity = (UserProfileActivity) this.target;
            Toast.makeText(activity, activity.displayName + " has been unblocked ✨", Toast.LENGTH_SHORT).show();
            activity.bindProfileState();
            return;
         }
      }

   }

   @Override
   public void onChanged(int position, int count, Object payload) {
      ((RecyclerView.Adapter) this.target).notifyItemRangeChanged(position, count, payload);
   }

   /**
    * Leaves target null, so this form suits only methods that don't use target.
    */
   public RewardsCallbackHandler(int kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * Combines two bytes high byte first, because Java evaluates the left read before the right
    * one; bytes 0x01 then 0x02 give 258.
    */
   @Override
   public int readUnsignedShort() throws UnexpectedEndOfFileException {
      return this.readUnsignedByte() << 8 | this.readUnsignedByte();
   }

   /**
    * Provides the package name from the Context inside a ContextHolder target, throwing
    * NullPointerException rather than returning null.
    */
   @Override
   public Object get() {
      String packageName = ((Context) ((ContextHolder) this.target).context).getPackageName();
      if (packageName == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return packageName;
   }

   /**
    * Skips at most the remaining bytes and returns how many were actually skipped; 10 requested
    * with 4 left skips 4. Calling position through Buffer binds the call to the Buffer method,
    * whose signature is the same on every Java version.
    */
   @Override
   public long skip(long count) {
      ByteBuffer buffer = (ByteBuffer) this.target;
      int skipped = (int) Math.min(buffer.remaining(), count);
      ((Buffer) buffer).position(buffer.position() + skipped);
      return skipped;
   }

   /**
    * Copies up to length bytes into the start of bytes. It returns -1 when nothing can be copied,
    * which also happens when length is 0.
    */
   @Override
   public int read(int length, byte[] bytes) {
      ByteBuffer buffer = (ByteBuffer) this.target;
      int count = Math.min(length, buffer.remaining());
      if (count == 0) {
         return -1;
      }
      buffer.get(bytes, 0, count);
      return count;
   }

   /**
    * Synchronized on this object. If resourceClass is already a supertype of modelClass, it alone
    * is returned, so asking for Object.class returns just Object.class. Otherwise, each registered
    * pair whose from side accepts modelClass and whose to side is a subtype of resourceClass adds
    * its to class once, in registration order.
    */
   public synchronized ArrayList findTargetClasses(Class modelClass, Class resourceClass) {
      ArrayList list = new ArrayList<>();
      if (resourceClass.isAssignableFrom(modelClass)) {
         list.add(resourceClass);
         return list;
      }

      for (ClassPair pair : (ArrayList<ClassPair>) this.target) {
         if (pair.from.isAssignableFrom(modelClass) && resourceClass.isAssignableFrom(pair.to) && !list.contains(pair.to)) {
            list.add(pair.to);
         }
      }

      return list;
   }

   /**
    * Polls the first pending launch record. When one exists and its fragment is found, the
    * record's code, the result code and the data go to that fragment's onActivityResult; otherwise
    * the result is dropped.
    */
   @Override
   public void onActivityResult(Object value) {
      ActivityResult result = (ActivityResult) value;
      androidx.fragment.app.r manager = (androidx.fragment.app.r) this.target;
      androidx.fragment.app.r.LaunchedFragmentInfo request = (androidx.fragment.app.r.LaunchedFragmentInfo) manager.C.pollFirst();
      if (request != null) {
         String who = request.c;
         Fragment fragment = manager.c.c(who);
         if (fragment != null) {
            int resultCode = result.getResultCode();
            fragment.onActivityResult(request.d, resultCode, result.getData());
         }
      }

   }

   /**
    * Kind 2 builds an AssetUriLoader that uses this object's buildFetcher for each asset; every
    * other kind builds a ContextModelLoader from the target Context.
    */
   @Override
   public ModelLoader createLoader(LoaderRegistry registry) {
      switch (this.kind) {
         case 2:
            return new AssetUriLoader((AssetManager) this.target, this);
         default:
            return new ContextModelLoader((Context) this.target, 2);
      }
   }

   /**
    * Kinds 7, 15, 22 and 23 each get a fresh container or helper of their own as target. Every
    * other kind, including 0 from getInstance, shares the Firestore singleton.
    */
   public RewardsCallbackHandler(int kind) {
      this.kind = kind;
      switch (kind) {
         case 7:
            this.target = new ArrayDeque<>();
            return;
         case 15:
            this.target = new PooledObjectReleaser(500L);
            return;
         case 22:
            this.target = new ReadBufferOp(20);
            return;
         case 23:
            this.target = new ArrayList<>();
            return;
         default:
            this.target = FirebaseFirestore.getInstance();
            return;
      }
   }

   @Override
   public void onMoved(int fromPosition, int toPosition) {
      ((RecyclerView.Adapter) this.target).notifyItemMoved(fromPosition, toPosition);
   }
}

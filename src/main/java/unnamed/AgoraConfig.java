/*
 * Bundles many unrelated helpers behind one class whose role is chosen by the integer type tag and
 * the two untyped slots first and second. Each constructor fills the slots for one role, and each
 * method casts them back to the types that role needs, so calling a method on an instance built
 * for another role throws ClassCastException. The roles shown include an HTTP/2 frame logger, an
 * SQLite cache-metadata table, an atomic file writer with a .bak backup, a per-key lock registry
 * with a small pool, a cross-process file lock, WorkManager preference access, fragment lifecycle
 * dispatch, gradient colour stops, and UI callbacks for ads, OTP checks, account deletion and user
 * blocking. The cache-table methods depend on createTable running first, because it stores the
 * table name in second. The static helpers decode a down-sampled image and classify ratios without
 * needing any instance.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import android.animation.Animator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.impl.WorkDatabase_Impl;

import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.network.mail.EmailOtpSender;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import androidx.appcompat.app.AlertDialog;

public final class AgoraConfig implements ConfigListener, StateSource, androidx.core.os.CancellationSignal.OnCancelListener, EmailOtpSender.OtpVerifyCallback, ResultCallback3, BaseEventCallback {
   public static volatile AgoraConfig instance;
   /**
    * The column order matters: getAll reads cursor index 0 as name, 1 as length and 2 as
    * last_touch_timestamp.
    */
   public static final String[] COLUMNS = new String[]{"name", "length", "last_touch_timestamp"};
   public static final CodecAdapter ADAPTER = new CodecAdapter(14);
   /**
    * This tag tells which layout first and second hold; onSuccess switches on it (17, 22 or
    * anything else) to choose its behaviour.
    */
   public int type;
   public final Object first;
   /**
    * Not final because createTable stores the table name here and getUnmodifiableMap caches its
    * map view here after construction.
    */
   public Object second;

   /**
    * Takes second before first. The four-argument form below takes them in the opposite order, so
    * swapping overloads silently swaps the slots.
    */
   public AgoraConfig(int type, Object second, Object first) {
      this.type = type;
      this.second = second;
      this.first = first;
   }

   /**
    * The boolean is ignored and only selects this overload, which takes first before second.
    */
   public AgoraConfig(int type, Object first, Object second, boolean unused) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   /**
    * Type 12 pairs the application context with a fresh NalWriter, the same as the (Context,
    * NalWriter) constructor. Every other type gets an empty list plus the application context.
    * Keeping only the application context avoids holding a short-lived Activity.
    */
   public AgoraConfig(Context context, int type) {
      this.type = type;
      switch (type) {
      case 12:
         NalWriter writer = new NalWriter();
         this.type = 12;
         this.first = context.getApplicationContext();
         this.second = writer;
         return;
      default:
         this.first = new ArrayList();
         this.second = context.getApplicationContext();
      }
   }

   /**
    * Type 28 is the layout used by getLongPreference and insertOne: the database in first and its
    * insert adapter in second.
    */
   public AgoraConfig(WorkDatabase_Impl database) {
      this.type = 28;
      this.first = database;
      this.second = new EntityInsertAdapter(database, 1);
   }

   /**
    * Type 27 is the frame-logger layout: a JDK Logger named after ClientTransport in first and the
    * level to log at in second. Both must be non-null.
    */
   public AgoraConfig(Level level) {
      this.type = 27;
      Logger logger = Logger.getLogger(ClientTransport.class.getName());
      BottomSheetFactory.requireNonNull(level, "level");
      this.second = level;
      BottomSheetFactory.requireNonNull(logger, "logger");
      this.first = logger;
   }

   /**
    * Type 21 requires a non-null status; the value may be null.
    */
   public AgoraConfig(ErrorInfo status, Object value) {
      this.type = 21;
      BottomSheetFactory.requireNonNull(status, "status");
      this.first = status;
      this.second = value;
   }

   /**
    * Type 6 is the atomic-file layout. The backup sits beside the target with ".bak" appended, so
    * "a/b.json" gets "a/b.json.bak"; openFile depends on this pair.
    */
   public AgoraConfig(File file) {
      this.type = 6;
      this.first = file;
      this.second = new File(file.getPath() + ".bak");
   }

   /**
    * Type 7 takes the default load-balancer registry and a non-null default policy name.
    */
   public AgoraConfig(String defaultPolicy) {
      this.type = 7;
      LoadBalancerRegistry registry = LoadBalancerRegistry.getDefaultRegistry();
      BottomSheetFactory.requireNonNull(registry, "registry");
      this.first = registry;
      BottomSheetFactory.requireNonNull(defaultPolicy, "defaultPolicy");
      this.second = defaultPolicy;
   }

   /**
    * Type 18 holds the callback holders in a copy-on-write list, so each dispatch loop works over
    * a snapshot and registrations changed during a dispatch do not affect that pass.
    */
   public AgoraConfig(androidx.fragment.app.r fragmentManager) {
      this.type = 18;
      this.first = new CopyOnWriteArrayList();
      this.second = fragmentManager;
   }

   /**
    * The type picks the slot contents; types other than the listed cases fall to a single-thread
    * executor plus a main-thread Handler.
    */
   public AgoraConfig(int type) {
      this.type = type;
      switch(type) {
      case 2:
         MultiTypeHelper factory = MultiTypeHelper.INSTANCE_TYPE_7;
         this.second = hf1.j();
         this.first = factory;
         return;
      case 3:
         this.first = new Rect();
         this.second = new Rect();
         return;
      // Type 14 is the releaseKey layout: a map from key to KeyLock in first and the pool of spare
      // locks in second.
      case 14:
         this.first = new HashMap();
         this.second = new RewardsCallbackHandler(7);
         return;
      case 15:
         // The 512-byte initial capacity only presizes the buffer; the DataOutputStream writes
         // into it and it grows as needed.
         ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
         this.first = stream;
         this.second = new DataOutputStream(stream);
         return;
      // Only first is set, so second stays null until getUnmodifiableMap fills it lazily.
      case 20:
         this.first = new HashMap();
         return;
      default:
         this.first = Executors.newSingleThreadExecutor();
         this.second = new Handler(Looper.getMainLooper());
      }
   }

   public AgoraConfig(Context context, NalWriter writer) {
      this.type = 12;
      this.first = context.getApplicationContext();
      this.second = writer;
   }

   /**
    * Type 1 leaves second null. deleteEntries, insertEntry and getAll throw NullPointerException
    * until createTable has stored the table name there.
    */
   public AgoraConfig(CacheDatabaseHelper databaseProvider) {
      this.type = 1;
      this.first = databaseProvider;
   }

   /**
    * Type 4 stores both strings trimmed, with null turned into "", so neither slot is ever null.
    */
   public AgoraConfig(String firstValue, String secondValue) {
      this.type = 4;
      String value;
      if (firstValue != null) {
         value = firstValue.trim();
      } else {
         value = "";
      }

      this.first = value;
      if (secondValue != null) {
         value = secondValue.trim();
      } else {
         value = "";
      }

      this.second = value;
   }

   /**
    * The colours and positions are parallel arrays. positions must have at least as many entries
    * as colors, and a null element throws NullPointerException when unboxed. For example, colours
    * [c0, c1] with positions [0.0, 1.0] give first={c0,c1} and second={0.0f,1.0f}.
    */
   public AgoraConfig(ArrayList colors, ArrayList positions) {
      this.type = 19;
      int size = colors.size();
      this.first = new int[size];
      this.second = new float[size];

      for(int i = 0; i < size; ++i) {
         ((int[])this.first)[i] = (Integer)colors.get(i);
         ((float[])this.second)[i] = (Float)positions.get(i);
      }

   }

   /**
    * A two-stop gradient with the start colour at 0.0 and the end colour at 1.0.
    */
   public AgoraConfig(int startColor, int endColor) {
      this.type = 19;
      this.first = new int[]{startColor, endColor};
      this.second = new float[]{0.0F, 1.0F};
   }

   /**
    * A three-stop gradient whose centre colour sits halfway, at 0.5.
    */
   public AgoraConfig(int startColor, int centerColor, int endColor) {
      this.type = 19;
      this.first = new int[]{startColor, centerColor, endColor};
      this.second = new float[]{0.0F, 0.5F, 1.0F};
   }

   /**
    * List.copyOf stores an unmodifiable copy and throws NullPointerException on null elements. The
    * int array is kept by reference.
    */
   public AgoraConfig(ArrayBackedList items, int[] values) {
      this.type = 26;
      this.first = java.util.List.copyOf(items);
      this.second = values;
   }

   /**
    * Hex-dumps at most 64 bytes. A 100-byte buffer yields 128 hex characters of its first 64 bytes
    * followed by "...", and a 10-byte buffer yields all 20 hex characters with no suffix.
    */
   public static String bufferToString(okio.Buffer buffer) {
      long size = buffer.size();
      if (size <= 64L) {
         return buffer.snapshot().hex();
      } else {
         return buffer.snapshot((int)Math.min(size, 64L)).hex() + "...";
      }
   }

   // Returns null if the lock file could not be opened or locked.
   public static AgoraConfig acquireLock(Context ctx) {
      FileChannel channel = null;
      FileLock lock = null;

      try {
         // The lock file lives in the app's private files directory; mode "rw" creates it if it is
         // missing.
         RandomAccessFile raf = new RandomAccessFile(new File(ctx.getFilesDir(), "generatefid.lock"), "rw");
         channel = raf.getChannel();

         try {
            // FileChannel.lock blocks until this process holds an exclusive lock on the whole
            // file. It throws OverlappingFileLockException if this JVM already holds an
            // overlapping lock.
            lock = channel.lock();
            // The result uses the first-then-second overload, so first is the channel and second
            // the lock, which is the layout closeChannel casts back.
            return new AgoraConfig(10, (Object)channel, (Object)lock, false);
         } catch (IOException | Error | OverlappingFileLockException e) {
         }
      } catch (IOException | Error | OverlappingFileLockException e) {
      }

      // Reached only on failure; any lock or channel obtained so far is released before returning
      // null.
      if (lock != null) {
         try {
            lock.release();
         } catch (IOException e) {
         }
      }

      if (channel != null) {
         try {
            channel.close();
         } catch (IOException e) {
         }
      }

      return null;
   }

   /**
    * Decodes in two passes: the first reads only the dimensions, and the second decodes pixels at
    * a power-of-two sample size. It returns null if the stream cannot be opened or anything
    * throws.
    */
   public static Bitmap decodeSampled(Context ctx, Uri uri) {
      try (InputStream is = ctx.getContentResolver().openInputStream(uri)) {
         if (is == null) {
            return null;
         }

         BitmapFactory.Options opts = new BitmapFactory.Options();
         opts.inJustDecodeBounds = true;
         BitmapFactory.decodeStream(is, (Rect)null, opts);
         int h = opts.outHeight;
         int w = opts.outWidth;
         int sampleSize = 1;
         // Trace for an 800x1000 image: the halves are 400 and 500. At sample size 1 both are at
         // least 224, so it doubles to 2; 200 is under 224, so the loop stops with inSampleSize 2,
         // giving about 400x500. Images no larger than 224 on both sides keep a sample size of 1.
         if (h > 224 || w > 224) {
            h /= 2;

            for(w /= 2; h / sampleSize >= 224 && w / sampleSize >= 224; sampleSize *= 2) {
            }
         }

         opts.inSampleSize = sampleSize;
         opts.inJustDecodeBounds = false;
         // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha.
         opts.inPreferredConfig = Bitmap.Config.RGB_565;

         // The stream is reopened because the bounds pass has already consumed the first one.
         try (InputStream decodeStream = ctx.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(decodeStream, (Rect)null, opts);
         }
      } catch (Exception e) {
         e.getMessage();
         return null;
      }
   }

   /**
    * Checks run in order. A ratio of at least 0.85 gives 4 whatever maxB is. Below 0.15, maxB
    * decides: (0.1, 0.5) gives 1 and (0.1, 0.95) gives 2. Everything between, such as (0.5, any),
    * gives 3.
    */
   public static int classify(float skinRatio, float maxB) {
      if (skinRatio >= 0.85F) return 4;
      if (skinRatio < 0.15F && maxB < 0.9F) return 1;
      if (skinRatio < 0.15F && maxB >= 0.9F) return 2;
      return 3;
   }

   /**
    * Every log method checks this first, so message strings are built only when the logger would
    * record them.
    */
   public boolean isLoggable() {
      return ((Logger) this.first).isLoggable((Level) this.second);
   }

   /**
    * Records an outgoing or incoming DATA frame; the payload is hex-dumped up to 64 bytes by
    * bufferToString.
    */
   public void logData(int direction, int streamId, okio.Buffer data, int length, boolean endStream) {
      if (this.isLoggable()) {
         String message = StringFormatter.directionLabel(direction) + " DATA: streamId=" + streamId + " endStream=" + endStream + " length=" + length + " bytes=" + bufferToString(data);
         ((Logger) this.first).log((Level) this.second, message);
      }

   }

   public void logGoAway(int direction, int lastStreamId, okhttp3.internal.http2.ErrorCode errorCode, okio.ByteString debugData) {
      if (this.isLoggable()) {
         String prefix = StringFormatter.directionLabel(direction);
         String code = String.valueOf(errorCode);
         // length reports the full debug-data size, while bytes is capped at 64 bytes. The
         // ByteString is copied into a Buffer so bufferToString can dump it.
         int length = debugData.size();
         okio.Buffer buffer = new okio.Buffer();
         buffer.write(debugData);
         String message = prefix + " GO_AWAY: lastStreamId=" + lastStreamId + " errorCode=" + code + " length=" + length + " bytes=" + bufferToString(buffer);
         ((Logger) this.first).log((Level) this.second, message);
      }

   }

   public void logPing(int direction, long data) {
      if (this.isLoggable()) {
         String message = StringFormatter.directionLabel(direction) + " PING: ack=false bytes=" + data;
         ((Logger) this.first).log((Level) this.second, message);
      }

   }

   public void logRstStream(int direction, int streamId, okhttp3.internal.http2.ErrorCode errorCode) {
      if (this.isLoggable()) {
         String message = StringFormatter.directionLabel(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode;
         ((Logger) this.first).log((Level) this.second, message);
      }

   }

   public void logSettings(int direction, okhttp3.internal.http2.Settings settings) {
      if (this.isLoggable()) {
         StringBuilder builder = (new StringBuilder()).append(StringFormatter.directionLabel(direction)).append(" SETTINGS: ack=false settings=");
         // Only parameters present in the Settings are added. EnumMap prints them in enum
         // declaration order, not in the order they arrived.
         EnumMap map = new EnumMap(SettingParam.class);

         for (SettingParam param : SettingParam.values()) {
            if (settings.isSet(param.id)) {
               map.put(param, settings.get(param.id));
            }
         }

         String message = builder.append(map.toString()).toString();
         ((Logger) this.first).log((Level) this.second, message);
      }

   }

   public void logWindowUpdate(int direction, int streamId, long windowSizeIncrement) {
      if (this.isLoggable()) {
         String message = StringFormatter.directionLabel(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + windowSizeIncrement;
         ((Logger) this.first).log((Level) this.second, message);
      }

   }

   /**
    * On a failed ad load, posts ItemVisibilityRunnable with 0 (onAdShown uses 1). It then removes
    * the ad's row from the adapter if the holder is still bound.
    */
   public void onAdFailed() {
      NativeAdViewHolder holder = (NativeAdViewHolder) this.first;
      if (holder.itemView != null) {
         holder.itemView.post(new ItemVisibilityRunnable(holder, 0));
      }
      int position = holder.getAdapterPosition();
      // -1 is RecyclerView's NO_POSITION, meaning the holder is no longer tied to an adapter row.
      if (position != -1) {
         ProfileFeedAdapter adapter = (ProfileFeedAdapter) this.second;
         List items = adapter.items;
         if (items != null && position >= 0) {
            try {
               if (position >= items.size()) return;
               String itemValue = (String) items.get(position);
               // Only rows whose value starts with "ad_" are removed, so an ad failure never drops
               // a real post that has moved into this position.
               if (itemValue == null || !itemValue.startsWith("ad_")) return;
               // The adapter keeps parallel per-row lists, so the same index is removed from each
               // one that is long enough. Removing position 3 drops index 3 from every list with
               // more than 3 entries, which keeps the rows aligned.
               items.remove(position);
               List likes = adapter.likeCounts;
               if (likes != null && position < likes.size()) likes.remove(position);
               List commentsCount = adapter.commentCounts;
               if (commentsCount != null && position < commentsCount.size()) commentsCount.remove(position);
               List viewCounts = adapter.viewCounts;
               if (viewCounts != null && position < viewCounts.size()) viewCounts.remove(position);
               List types = adapter.postTypes;
               if (types != null && position < types.size()) types.remove(position);
               List posterCaptions = adapter.captions;
               if (posterCaptions != null && position < posterCaptions.size()) posterCaptions.remove(position);
               List parsedCaptions = adapter.captionList;
               if (parsedCaptions != null && position < parsedCaptions.size()) parsedCaptions.remove(position);
               List times = adapter.timestampList;
               if (times != null && position < times.size()) times.remove(position);
               List links = adapter.linkList;
               if (links != null && position < links.size()) links.remove(position);
               List flags = adapter.flagList;
               if (flags != null && position < flags.size()) flags.remove(position);
               // Fired after all lists are trimmed, so the animation sees consistent data. Any
               // exception in this block is swallowed and leaves the rows unchanged from that
               // point on.
               adapter.notifyItemRemoved(position);
            } catch (Exception e) {
            }
         }
      }
   }

   /**
    * Posts ItemVisibilityRunnable with 1 to the item view's thread once the ad has loaded.
    */
   public void onAdShown() {
      NativeAdViewHolder holder = (NativeAdViewHolder) this.first;
      if (holder.itemView != null) {
         holder.itemView.post(new ItemVisibilityRunnable(holder, 1));
      }
   }

   /**
    * second must be the LoginActivity; the user is signed out and told the deletion period has
    * expired.
    */
   public void onDeletionExpired(String reason) {
      LoginActivity activity = (LoginActivity) second;
      activity.firebaseAuth.signOut();
      Toast.makeText(activity, "Account deletion period expired.", Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onFailure(String message) {
      // Clears the sheet's loading state and shows the message, or a default text when it is null.
      // The toast is skipped when the sheet has no context, such as after it is detached.
      ForgotPasswordSheet sheet = (ForgotPasswordSheet) second;
      sheet.setVerifyLoading(false);
      if (sheet.getContext() != null) {
         String errorMsg = message != null ? message : "Invalid verification code";
         Toast.makeText(sheet.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * A state code of 0 means success and delivers the typeface in state.a; any other code is
    * passed on as the failure reason. Both are posted to the handler in second so the callback
    * runs on that handler's thread.
    */
   public void onResult(TypefaceResult state) {
      int state_id = state.b;
      Handler mainThreadHandler = (Handler) this.second;
      androidx.core.provider.FontsContractCompat.FontRequestCallback source = (androidx.core.provider.FontsContractCompat.FontRequestCallback) this.first;
      if (state_id == 0) {
         mainThreadHandler.post(() -> source.onTypefaceRetrieved(state.a));
      } else {
         mainThreadHandler.post(() -> source.onTypefaceRequestFailed(state_id));
      }
   }

   /**
    * Each acquisition of a key raises interestedThreads, and each release lowers it. Trace: with a
    * count of 2, release leaves 1 and the entry stays; with a count of 1, release leaves 0 and the
    * entry is removed from the map and offered back to the pool.
    */
   public void releaseKey(String safeKey) {
      KeyLock lock;
      synchronized (this) {
         Object value = ((HashMap) this.first).get(safeKey);
         com.bumptech.glide.util.Preconditions.checkNotNull(value, "Argument must not be null");
         lock = (KeyLock)value;
         int count = lock.interestedThreads;
         // Releasing more times than the key was acquired is rejected before the count can go
         // negative.
         if (count < 1) {
            throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + lock.interestedThreads);
         }

         lock.interestedThreads = count - 1;
         if (count == 1) {
            KeyLock removed = (KeyLock) ((HashMap) this.first).remove(safeKey);
            // Removal must return the same lock that was decremented; anything else means the map
            // changed under the monitor and is reported as an error.
            if (!removed.equals(lock)) {
               throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lock + ", but actually removed: " + removed + ", safeKey: " + safeKey);
            }

            RewardsCallbackHandler pool = (RewardsCallbackHandler) this.second;
            synchronized((ArrayDeque) pool.target) {
               // The pool keeps at most 10 spare locks; extras are left for the garbage collector.
               if (((ArrayDeque) pool.target).size() < 10) {
                  ((ArrayDeque) pool.target).offer(removed);
               }
            }
         }
      }

      // Unlocked outside the monitor, so threads waiting on this key's lock do not also contend
      // for the registry.
      lock.lock.unlock();
   }

   /**
    * Releases the lock before closing its channel; an IOException from release means close is not
    * attempted.
    */
   public void closeChannel() {
      try {
         ((FileLock) this.second).release();
         ((FileChannel) this.first).close();
      } catch (IOException ex) {
      }
   }

   /**
    * All deletions run in one non-exclusive transaction. If any delete throws,
    * setTransactionSuccessful is never reached and the whole batch rolls back; the SQLException
    * surfaces as DatabaseException. An empty set commits an empty transaction.
    */
   public void deleteEntries(Set keys) throws DatabaseException {
      Objects.requireNonNull((String)this.second);

      try {
         SQLiteDatabase database = ((CacheDatabaseHelper)this.first).getWritableDatabase();
         database.beginTransactionNonExclusive();

         try {
            Iterator iterator = keys.iterator();

            while(iterator.hasNext()) {
               String[] args = new String[] {(String)iterator.next()};
               database.delete((String)this.second, "name = ?", args);
            }

            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

      } catch (SQLException e) {
         throw new DatabaseException(e);
      }
   }

   /**
    * replaceOrThrow relies on name being the table's primary key (see createTable): a row with the
    * same name is replaced, so this both inserts and updates.
    */
   public void insertEntry(long length, long lastTouchTimestamp, String name) throws DatabaseException {
      Objects.requireNonNull((String)this.second);

      try {
         SQLiteDatabase database = ((CacheDatabaseHelper)this.first).getWritableDatabase();
         ContentValues contentValues = new ContentValues();
         contentValues.put("name", name);
         contentValues.put("length", length);
         contentValues.put("last_touch_timestamp", lastTouchTimestamp);
         database.replaceOrThrow((String)this.second, null, contentValues);
      } catch (SQLException exception) {
         throw new DatabaseException(exception);
      }
   }

   /**
    * Before opening, the last good content is kept in the backup. If a backup already exists, the
    * target is deleted, since the target may be a partial write. Otherwise the target is renamed
    * to the backup, and a failed rename is only logged.
    */
   public AtomicFileOutputStream openFile() throws IOException {
      File file = (File)this.first;
      AtomicFileOutputStream stream;
      if (file.exists()) {
         File backup = (File)this.second;
         if (backup.exists()) {
            file.delete();
         } else if (!file.renameTo(backup)) {
            Log.w("AtomicFile", "Couldn't rename file " + file + " to backup file " + backup);
         }
      }

      try {
         stream = new AtomicFileOutputStream(file);
      } catch (FileNotFoundException e) {
         // A FileNotFoundException is treated as a missing parent directory. The directories are
         // created once and the open is retried; an IOException is thrown if there is no parent,
         // mkdirs returns false, or the retry also fails.
         File parent = file.getParentFile();
         if (parent == null || !parent.mkdirs()) {
            throw new IOException("Couldn't create " + file, e);
         }

         try {
            stream = new AtomicFileOutputStream(file);
         } catch (FileNotFoundException e1) {
            throw new IOException("Couldn't create " + file, e1);
         }
      }

      return stream;
   }

   @Override
   public void onComplete(VersionUpdateInfo result) {
       // Does nothing once the activity is finishing, so no dialog attaches to a dying window.
       // Otherwise it either hands off to the update manager's dialog or shows the up-to-date
       // dialog.
       Activity activity = (Activity) this.first;
       if (activity.isFinishing()) return;

       if (result.isUpdateAvailable()) {
               ((AppUpdateManager) second).showUpdateDialog(activity, result);
       } else {
               ((AppUpdateManager) second).getClass();
               if (activity.isFinishing()) {
                   return;
               }
               new AlertDialog.Builder(activity)
                       .setTitle("\u2705 Sangfy is Up to Date")
                       .setMessage("You are using the latest version of Sangfy!\n\n"
                               + "Installed Version: v1.0.22 (Build " + "23" + ")\n\n"
                               + "No updates are needed right now.")
                       .setPositiveButton("Awesome", null)
                       .show();
           }
    }

   /**
    * Each dispatch method first forwards the event to the parent fragment's manager with the
    * recursive flag set to true. It then walks the local holders; when the flag is true, only
    * holders registered as recursive are visited.
    */
   public void dispatchActivityCreated(boolean b) {
      Fragment parent = ((androidx.fragment.app.r) this.second).v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchActivityCreated(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   /**
    * Ends the animator when the cancellation signal fires.
    */
   @Override
   public void onCancel() {
      ((Animator)this.first).end();
      if (Log.isLoggable("FragmentManager", 2)) {
         Objects.toString((androidx.fragment.app.x)this.second);
      }
   }

   /**
    * The parent's dispatcher is always called with true, so ancestors only reach their recursive
    * holders for events coming from child managers.
    */
   public void dispatchAttached(boolean b) {
      androidx.fragment.app.r fragmentManager = (androidx.fragment.app.r) this.second;
      androidx.fragment.app.FragmentActivity host = fragmentManager.t.d;
      Fragment parent = fragmentManager.v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchAttached(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   /**
    * Builds a new BackendRegistry on every call from the context held in first and the config
    * returned by the delegate in second.
    */
   @Override
   public Object get() {
      Context context = (Context)((ActivityHolder)this.first).d;
      Object k = ((CompositeDelegate)this.second).get();
      return new BackendRegistry(context, (BackendConfig)k);
   }

   public void dispatchCreate(boolean b) {
      Fragment parent = ((androidx.fragment.app.r) this.second).v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchCreate(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   public void dispatchDestroy(boolean b) {
      Fragment parent = ((androidx.fragment.app.r) this.second).v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchDestroy(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   public void dispatchDetached(boolean b) {
      Fragment parent = ((androidx.fragment.app.r) this.second).v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchDetached(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   public void dispatchPaused(boolean b) {
      Fragment parent = ((androidx.fragment.app.r) this.second).v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchPaused(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   /**
    * Same forwarding order as the other dispatch methods: parent first, then local holders.
    */
   public void dispatchPreAttached(boolean b) {
      androidx.fragment.app.r fragmentManager = (androidx.fragment.app.r) this.second;
      androidx.fragment.app.FragmentActivity host = fragmentManager.t.d;
      Fragment parent = fragmentManager.v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchPreAttached(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   public void dispatchPreCreated(boolean b) {
      Fragment parent = ((androidx.fragment.app.r) this.second).v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchPreCreated(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   /**
    * Callbacks are invoked with this dispatcher's own manager, not the parent's, after the parent
    * chain has been notified.
    */
   public void dispatchResumed(Fragment fragment, boolean b) {
      Fragment parent = ((androidx.fragment.app.r) this.second).v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchResumed(fragment, true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         item.callback.onFragmentResumed((androidx.fragment.app.r) this.second, fragment);
      }
   }

   public void dispatchSaveState(boolean b) {
      Fragment parent = ((androidx.fragment.app.r) this.second).v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchSaveState(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   /**
    * Shows a block-failure toast only while the fragment is still attached to a context.
    */
   @Override
   public void onFailure(Exception e) {
      MessagesFragment fragment = (MessagesFragment) this.second;
      if (fragment.getContext() != null) {
         StringFormatter.showToast(fragment, "Failed to block user", Toast.LENGTH_SHORT);
      }
   }

   @Override
   public void onSuccess() {
      // The type chosen at construction selects the outcome: 17 is OTP verification, 22 is the
      // purge of an account past its deletion window, and any other type is a completed user
      // block.
      switch (this.type) {
         case 17: {
            ForgotPasswordSheet sheet = (ForgotPasswordSheet) this.second;
            sheet.setVerifyLoading(false);
            // The verified code from first is stored so later steps can use it. The resend timer
            // is cancelled and cleared so it cannot fire on step 3.
            sheet.pendingOtp = (String) this.first;
            if (sheet.resendCountDownTimer != null) {
               sheet.resendCountDownTimer.cancel();
               sheet.resendCountDownTimer = null;
            }
            sheet.showStep(3);
            if (sheet.getContext() != null) {
               Toast.makeText(sheet.getContext(), "Code verified successfully! \u2728", Toast.LENGTH_SHORT).show();
            }
            return;
         }
         case 22: {
            FirebaseUser user = (FirebaseUser) this.first;
            // FirebaseUser.delete returns a Task that is not awaited here, so sign-out and the UI
            // reset run immediately after starting the deletion.
            user.delete();
            LoginActivity activity = (LoginActivity) this.second;
            activity.firebaseAuth.signOut();
            activity.setLoadingState(false);
            Toast.makeText(activity, "This account was scheduled for deletion and has been permanently purged after 15 days.", Toast.LENGTH_LONG).show();
            return;
         }
         default: {
            MessagesFragment fragment = (MessagesFragment) this.second;
            if (fragment.getContext() != null) {
               // first holds the blocked user's display name. The reply state is refreshed so the
               // open conversation reflects the block.
               Toast.makeText(fragment.getContext(), (String) this.first + " has been blocked \uD83D\uDEAB", Toast.LENGTH_SHORT).show();
            }
            if (fragment.currentConversation != null) {
               fragment.updateReplyState(fragment.currentConversation);
            }
         }
      }
   }

   public void dispatchStarted(boolean b) {
      Fragment parent = ((androidx.fragment.app.r) this.second).v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchStarted(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   public void dispatchStopped(boolean b) {
      Fragment parent = ((androidx.fragment.app.r) this.second).v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchStopped(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   public void dispatchViewCreated(Fragment fragment, View view, Bundle bundle, boolean b) {
      androidx.fragment.app.r fragmentManager = (androidx.fragment.app.r) this.second;
      Fragment parent = fragmentManager.v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchViewCreated(fragment, view, bundle, true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         item.callback.onFragmentViewCreated(fragmentManager, fragment, view, bundle);
      }
   }

   public void dispatchDestroyView(boolean b) {
      Fragment parent = ((androidx.fragment.app.r) this.second).v;
      if (parent != null) {
         ((androidx.fragment.app.r) parent.getParentFragmentManager()).l.dispatchDestroyView(true);
      }
      for (CallbackHolder item : (CopyOnWriteArrayList<CallbackHolder>) this.first) {
         if (b && !item.recursive) continue;
         FragmentManager.FragmentLifecycleCallbacks callbacks = item.callback;
      }
   }

   /**
    * Returns {explicitProb, suggestiveProb} from how many pixels fall in a YCbCr skin range.
    * Synchronized, so concurrent calls on one instance run one at a time. A zero-size bitmap
    * returns {0, 0} before any allocation.
    */
   public synchronized float[] classifyBitmap(Bitmap bitmap) {
       int width = bitmap.getWidth();
       int height = bitmap.getHeight();
       int totalPixels = width * height;
       if (totalPixels == 0) return new float[]{0f, 0f};

       int[] pixels = new int[totalPixels];
       bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

       int skinCount = 0;
       int strongSkinCount = 0;

       for (int pixel : pixels) {
           // Pixels are packed ARGB ints; the shifts and masks pull out red, green and blue, and
           // alpha is ignored.
           int r = (pixel >> 16) & 0xFF;
           int g = (pixel >> 8) & 0xFF;
           int b = pixel & 0xFF;

           // RGB to YCrCb conversion
           double y  = 0.299 * r + 0.587 * g + 0.114 * b;
           double Cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
           double Cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;

           // Chroma ranges counted as skin, ignoring very dark pixels
           if (Cb >= 77 && Cb <= 127 && Cr >= 133 && Cr <= 173 && y > 40) {
               skinCount++;
               // Strong skin is a subset of skin: pixels already in range that also have high Cr
               // and red clearly above green.
               if (Cr > 155 && r > 160 && (r - g) > 25) {
                   strongSkinCount++;
               }
           }
       }

       float skinRatio = (float) skinCount / totalPixels;
       float intenseSkinRatio = (float) strongSkinCount / totalPixels;

       float explicitProb;
       float suggestiveProb;

       // Tiers are checked from strictest down. Trace over 100 pixels: 70 skin with 30 strong
       // gives 0.70 and 0.30, hence {0.88, 0.95}; 35 skin with 5 strong fails both combined tests
       // but passes 0.35 > 0.30, hence {0.10, 0.92}; 20 skin gives {0.05, 0.10}.
       if (skinRatio > 0.65f && intenseSkinRatio > 0.25f) {
           explicitProb = 0.88f;
           suggestiveProb = 0.95f;
       } else if (skinRatio > 0.45f && intenseSkinRatio > 0.12f) {
           explicitProb = 0.60f;
           suggestiveProb = 0.85f;
       } else if (skinRatio > 0.30f) {
           explicitProb = 0.10f;
           suggestiveProb = 0.92f;
       } else {
           explicitProb = 0.05f;
           suggestiveProb = 0.10f;
       }

       return new float[]{explicitProb, suggestiveProb};
   }

   /**
    * Loads every row of the table named in second into a map from name to length and last-touch
    * time, sized to the row count. A null name throws NullPointerException, and SQL errors are
    * wrapped in DatabaseException.
    */
   public HashMap getAll() throws DatabaseException {
      try {
         Objects.requireNonNull((String)this.second);
         try (Cursor cursor = ((CacheDatabaseHelper)this.first).getReadableDatabase().query((String)this.second, COLUMNS, null, null, null, null, null)) {
            HashMap entries = new HashMap(cursor.getCount());
            while (cursor.moveToNext()) {
               String name = cursor.getString(0);
               Objects.requireNonNull(name);
               long length = cursor.getLong(1);
               long lastTouchTimestamp = cursor.getLong(2);
               entries.put(name, new CacheFileMetadata(length, lastTouchTimestamp));
            }
            return entries;
         }
      } catch (SQLException exception) {
         throw new DatabaseException(exception);
      }
   }

   /**
    * Returns null both when no row matches the key and when long_value is NULL. It must run off
    * the main thread; the cursor is closed and the query recycled in finally, even on error.
    */
   public Long getLongPreference(String key) {
      ReusableQuery query = ReusableQuery.obtain(1, "SELECT long_value FROM Preference where `key`=?");
      query.bindString(1, key);
      RoomDatabase db = (WorkDatabase_Impl)this.first;
      db.assertNotMainThread();
      Long value = null;
      Cursor cursor = db.query(query);

      try {
         if (cursor.moveToFirst() && !cursor.isNull(0)) {
            value = cursor.getLong(0);
         }
         return value;
      } finally {
         cursor.close();
         query.recycle();
      }
   }

   /**
    * Lazily caches an unmodifiable view of a copy of first in second, so entries added to first
    * after the first call never show up. Synchronized so only one copy is ever built.
    */
   public synchronized Map getUnmodifiableMap() {
      if ((Map)this.second == null) {
         this.second = Collections.unmodifiableMap(new HashMap((HashMap) this.first));
      }

      return (Map)this.second;
   }

   /**
    * Must run before the other cache-table methods. The table name comes from the uid in hex: uid
    * 255 gives "ExoPlayerCacheFileMetadataff".
    */
   public void createTable(long uid) throws DatabaseException {
      CacheDatabaseHelper dbHelper = (CacheDatabaseHelper)this.first;

      int version;
      try {
         String hexUid = Long.toHexString(uid);
         // Assigned before any database call, so the name is set even if a later step throws.
         this.second = "ExoPlayerCacheFileMetadata" + hexUid;
         version = CacheSchema.readVersion(dbHelper.getReadableDatabase(), 2, hexUid);
         // When the stored version is not 1, the table is rebuilt. The schema write, drop and
         // create share one transaction, so a failure leaves the old table and version in place.
         if (version != 1) {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            writableDatabase.beginTransactionNonExclusive();

            try {
               CacheSchema.createSchema(writableDatabase, 2, hexUid);
               writableDatabase.execSQL("DROP TABLE IF EXISTS " + (String) this.second);
               writableDatabase.execSQL("CREATE TABLE " + (String) this.second + " (name TEXT PRIMARY KEY NOT NULL,length INTEGER NOT NULL,last_touch_timestamp INTEGER NOT NULL)");
               writableDatabase.setTransactionSuccessful();
            } finally {
               writableDatabase.endTransaction();
            }
         }

      } catch (SQLException e) {
         throw new DatabaseException(e);
      }
   }

   /**
    * Builds a new DefaultDataSource from the application context and a fresh snapshot of the
    * writer on each call.
    */
   @Override
   public StateSnapshot snapshot() {
      StateSnapshot ng = ((NalWriter)this.second).snapshot();
      Context context = (Context)this.first;
      return new DefaultDataSource(context, ng);
   }

   /**
    * Writes one WorkManager preference row through the adapter in second. This must run off the
    * main thread, which assertNotMainThread checks.
    */
   public void insertOne(androidx.work.impl.model.Preference userPst) {
      WorkDatabase_Impl db = (WorkDatabase_Impl) this.first;
      db.assertNotMainThread();
      db.beginTransaction();

      // endTransaction runs in finally, so it runs even when the insert throws; setTransactionSuccessful is reached only after a
      // successful insert.
      try {
         ((EntityInsertAdapter)this.second).insert(userPst);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
   }
}

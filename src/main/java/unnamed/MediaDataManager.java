/*
 * Plays one of several roles, chosen by the kind passed to the constructor, and the four Object
 * slots hold different things in each role. The default kind (used by getInstance) runs media
 * uploads: a three-thread pool prepares files, callable backend functions receive the payloads,
 * and results and progress are posted to the main-thread handler. Kind 1 is a SQLite-backed cache
 * index: setInstanceUid must run first because it sets the hex uid and table name that exists,
 * loadEntries, storeAll, flushChanges and delete read. markChanged and markRemoved only record
 * pending work in a SparseArray, which flushChanges writes in one transaction. Kind 10 adapts an
 * appcompat action-mode callback to a framework ActionMode.Callback, and the remaining
 * constructors and methods serve codepoint tables, policy lookup, AI requests and a reCAPTCHA
 * retry continuation.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenu;
import androidx.core.internal.view.SupportMenuItem;

import com.google.android.gms.internal.firebase_auth_api.zzadg;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.functions.FirebaseFunctions;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.google.android.gms.common.internal.Preconditions;

public final class MediaDataManager implements CacheStorage, androidx.appcompat.view.ActionMode.Callback, Continuation {
  /**
   * Order matters: loadEntries reads id, key and metadata by cursor index 0, 1 and 2.
   */
  public static final String[] columns = {"id", "key", "metadata"};

  /**
   * Lazily set by getInstance with kind 0, which takes the default upload branch of the int
   * constructor.
   */
  public static MediaDataManager instance;

  /**
   * The meaning of each slot depends on kind: for example primary is the thread pool by default,
   * the database helper for kind 1 and the wrapped framework callback for kind 10.
   */
  public Object primary;
  public Object secondary;
  public Object tertiary;
  public Object quaternary;
  /**
   * Fixed at construction; onAiError switches on it to choose between the account-deletion and AI
   * error paths.
   */
  public final int kind;

  /**
   * Returns the shared instance, creating it on first use.
   */
  public static synchronized MediaDataManager getInstance() {
    // The method is synchronized, so two threads racing on the first call still share one
    // instance.
    if (instance == null) {
      instance = new MediaDataManager(0);
    }
    return instance;
  }

  /**
   * Kind 12 leaves all four slots null; every other value builds the upload services.
   */
  public MediaDataManager(int i) {
    kind = i;

    switch (kind) {
      case 12:
        break;
      default:
        // Runs the UploadPreparationTask jobs submitted by processUriAsync, at most three at a
        // time.
        primary = Executors.newFixedThreadPool(3);
        // Callbacks and progress updates are posted here so they run on the UI thread rather than
        // the worker or listener thread.
        secondary = new Handler(Looper.getMainLooper());
        tertiary = FirebaseFunctions.getInstance();

        ImageConfig app = ImageConfig.getDefault();
        app.init();
        ImageConfig.Options options = app.options;
        FirebaseStorageInstance storage;

        if (options.storageBucket == null) {
          storage = FirebaseStorageInstance.getInstance(app, null);
        } else {
          try {
            app.init();
            storage =
              FirebaseStorageInstance.getInstance(app, Preconditions3.parseStorageUri("gs://" + options.storageBucket));
          } catch (UnsupportedEncodingException e) {
            // The checked encoding error becomes unchecked, so the constructor fails instead of
            // leaving quaternary unset.
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
          }
        }

        quaternary = storage;
        break;
    }
  }

  /**
   * Kind 11 starts two empty SparseIntArrays sized for one entry each.
   */
  public MediaDataManager(ElementLevel parent, ChangeSet appliers) {
    kind = 11;
    quaternary = parent;
    primary = new SparseIntArray(1);
    secondary = new SparseIntArray(1);
    tertiary = appliers;
  }

  /**
   * For kind 10, tertiary collects one ActionModeWrapper per appcompat mode and quaternary caches
   * wrapped menus keyed by the original menu.
   */
  public MediaDataManager(Context context, ActionMode.Callback callback) {
    kind = 10;
    secondary = context;
    primary = callback;
    tertiary = new ArrayList<>();
    quaternary = new SimpleArrayMap();
  }

  /**
   * For kind 1, secondary is the pending-change set keyed by content id: a CachedContent value
   * means write that row, a null value means delete it.
   */
  public MediaDataManager(CacheDatabaseHelper cacheDatabaseProvider) {
    kind = 1;
    primary = cacheDatabaseProvider;
    secondary = new SparseArray<>();
  }

  /**
   * The two generic constructors differ only in slot order: this one puts obj into quaternary and
   * shifts the rest along, while the boolean overload assigns them in order.
   */
  public MediaDataManager(Object obj, Object obj2, Object obj3, Object obj4, int i) {
    kind = i;
    quaternary = obj;
    primary = obj2;
    secondary = obj3;
    tertiary = obj4;
  }

  public MediaDataManager(Object obj, Object obj2, Object obj3, Object obj4, int i, boolean flag) {
    kind = i;
    primary = obj;
    secondary = obj2;
    tertiary = obj3;
    quaternary = obj4;
  }

  /**
   * Builds the codepoint table from the metadata list of the given table.
   */
  public MediaDataManager(Typeface typeface, MetadataTable mappingTable) {
    // The metadata vector is located twice in the same way: first to size secondary, then to drive
    // the loop, so both reads give the same count.
    kind = 7;
    quaternary = typeface;
    this.primary = mappingTable;
    tertiary = new CodepointMap(1024);

    int length = 0;
    int metadataListOffset = mappingTable.readOffset(6);
    if (metadataListOffset != 0) {
      int position = metadataListOffset + mappingTable.position;

      // The stored int is relative to where it sits: if position is 40 and it holds 12, the vector
      // starts at 52 and its first int is the element count.
      final int vectorOffset = (position)
        + ((ByteBuffer)mappingTable.buffer).getInt((position));
      length = ((ByteBuffer )mappingTable.buffer).getInt((vectorOffset));
    }
    // Two chars per item, so a codepoint above U+FFFF fits as a surrogate pair; a BMP codepoint
    // uses one char and leaves the second at zero.
    secondary = new char[length * 2];
  
    int count = 0;
    int offset = mappingTable.readOffset(6);
    if (offset != 0) {
      int position = offset + mappingTable.position;

      final int vectorOffset = (position)
        + ((ByteBuffer)mappingTable.buffer).getInt((position));
      count = ((ByteBuffer )mappingTable.buffer).getInt((vectorOffset));
    }
    for (int i = 0; i < count; i++) {
      final MetadataItem metadataItem = new MetadataItem(this, i);

      MetadataTable metadataTable = metadataItem.getRootTable();

      // Field 4 of each item table holds its codepoint; when the field is absent, the codepoint
      // stays 0.
      int codepointOffset = metadataTable.readOffset(4);
      int codepoint = 0;
      if (codepointOffset != 0) {
        codepoint = ((ByteBuffer) metadataTable.buffer).getInt(codepointOffset + metadataTable.position);
      }

      // Item i is written at chars 2i and 2i+1.
      Character.toChars(codepoint, (char[]) secondary, i * 2);
      // Zero-length items are rejected with IllegalArgumentException, because add takes length - 1
      // as the end index.
      Preconditions.checkArgument(metadataItem.getLength() > 0, "invalid metadata codepoint length");
      ((CodepointMap) tertiary).add(metadataItem, 0, metadataItem.getLength() - 1);
    }
  }

  /**
   * Kind 3: policySelection.first is the registry and second is the policy name; an unknown name
   * throws IllegalStateException before create is called.
   */
  public MediaDataManager(AgoraConfig policySelection, ChannelOptions args) {
    kind = 3;
    quaternary = policySelection;
    primary = args;

    // Look up the policy provider by name
    LoadBalancerRegistry registry = (LoadBalancerRegistry) policySelection.first;
    String policyName = (String) policySelection.second;
    PolicyProvider provider = registry.findPolicy(policyName);
    tertiary = provider;
    if (provider == null) {
      throw new IllegalStateException(FirestoreQueries.concat("Could not find policy '", policyName, "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files."));
    }
    secondary = provider.create(args);
  }

  /**
   * Kind 9: both new boolean arrays match the slot count and start all false.
   */
  public MediaDataManager(SlotTable slots, boolean[] usageInfo) {
    kind = 9;
    primary = slots;
    secondary = usageInfo;
    int size = slots.count;
    tertiary = new boolean[size];
    quaternary = new boolean[size];
  }

  /**
   * Loads the whole file into memory; lengths above Integer.MAX_VALUE are rejected because an
   * array is indexed by int.
   */
  public static byte[] readFileBytes(File file) throws IOException {
    long fileLength = file.length();
    if (fileLength > Integer.MAX_VALUE) {
      throw new IOException("File too large to process in memory");
    }

    byte[] bytes = new byte[(int) fileLength];

    try (java.io.FileInputStream fis = new java.io.FileInputStream(file)) {
      int offset = 0;
      int numRead;

      // read can return fewer bytes than requested, so the loop continues until the array is full
      // or the stream ends with -1; a file that shrank meanwhile leaves offset short and triggers
      // the exception below.
      while (offset < bytes.length && (numRead = fis.read(bytes, offset, bytes.length - offset)) >= 0) {
        offset += numRead;
      }

      if (offset < bytes.length) {
        throw new IOException("Could not completely read file " + file.getName());
      }
    }

    return bytes;
  }

  /**
   * The error is always logged; a null callback only skips the post of DispatchRunnable4 with tag
   * 13 to the main handler.
   */
  public void notifyUploadFailed(CloudinaryUploadManager.UploadCallback callback, String errorMessage) {
    CrashReporter reporter = CrashReporter.getInstance();
    reporter.logError("CloudinaryUpload", FirestoreQueries.concat("Cloudinary upload failed: ", errorMessage), null, Collections.singletonMap("errorMessage", errorMessage));

    if (callback != null) {
      ((Handler) secondary).post(new DispatchRunnable4(13, callback, errorMessage));
    }
  }

  /**
   * Logs a status-200 request with the secure URL, then posts tag 12 with the response to the main
   * handler.
   */
  public void notifyUploadSucceeded(CloudinaryUploadManager.UploadCallback callback, CloudinaryResponse result) {
    CrashReporter reporter = CrashReporter.getInstance();
    reporter.logRequest("CloudinaryUpload", "uploadMedia", 200, 0L, true, "Upload Success: " + result.getSecureUrl());

    ((Handler) secondary).post(new DispatchRunnable4(12, callback, result));
  }

  /**
   * An empty key reports failure through the support client and sends no request.
   */
  public void callGeminiApi(String apiKey) {
    if (TextUtils.isEmpty(apiKey)) {
      ((GeminiSupportClient) quaternary).notifyFailure((CompositeDelegate) primary, "Gemini AI API Key is not configured in Firestore (app_config/gemini).");
      return;
    }

    RemoteConfig config = RemoteConfig.getInstance();
    String modelName = config.geminiModel;

    // A blank remote-config model name, or "gemini-3.7-flash" in any case, falls back to
    // "gemini-3.5-flash-lite".
    final String modelId = (!TextUtils.isEmpty(modelName) && !"gemini-3.7-flash".equalsIgnoreCase(modelName.trim())) ? modelName : "gemini-3.5-flash-lite";

    String apiUrl;

    if (!TextUtils.isEmpty(modelId) && !"gemini-3.7-flash".equalsIgnoreCase(modelId.trim())) {
      String cleanModel = modelId.trim();
      // Bare names get the "models/" prefix, so "abc" becomes
      // .../v1beta/models/abc:generateContent.
      if (!cleanModel.startsWith("models/")) {
        cleanModel = "models/".concat(cleanModel);
      }

      apiUrl = FirestoreQueries.concat("https://generativelanguage.googleapis.com/v1beta/", cleanModel, ":generateContent");
    } else {
      apiUrl = "https://generativelanguage.googleapis.com/v1beta/models/gemini-3.5-flash-lite:generateContent";
    }

    GeminiSupportClient.requestAnswer((GeminiSupportClient) quaternary, apiUrl, apiKey, (String) secondary, (java.util.ArrayList) tertiary, (CompositeDelegate) primary);
  }

  /**
   * Looks up the version row for feature 1 under the hex uid; -1 means no row, so the index does
   * not exist yet.
   */
  @Override
  public boolean exists() throws DatabaseException {
    try {
      SQLiteDatabase database = ((CacheDatabaseHelper) primary).getReadableDatabase();
      return CacheSchema.readVersion(database, 1, (String) tertiary) != -1;
    } catch (SQLException e) {
      throw new DatabaseException(e);
    }
  }

  @Override
  public void setInstanceUid(long uid) {
    // The uid is stored in hex, e.g. 255 becomes "ff", and the table name is the fixed prefix plus
    // that text.
    tertiary = Long.toHexString(uid);
    quaternary = FirestoreQueries.concat("ExoPlayerCacheIndex", (String) tertiary);
  }

  /**
   * Fills both maps from the table. If the stored version is not 1, the table is first recreated
   * inside a transaction, which drops any rows, so the load then returns nothing.
   */
  @Override
  public void loadEntries(HashMap cachedContent, SparseArray index) throws IOException {
    CacheDatabaseHelper provider = (CacheDatabaseHelper) primary;
    // Throws IllegalStateException if changes are still pending, so a load cannot silently discard
    // them.
    Preconditions.checkState(((SparseArray) secondary).size() == 0);
    try {
      SQLiteDatabase database = provider.getReadableDatabase();
      if (CacheSchema.readVersion(database, 1, (String) tertiary) != 1) {
        database = provider.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
          createTable(database);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
      }
      database = provider.getReadableDatabase();
      Cursor cursor =
          database.query((String) quaternary, columns, /* selection= */ null, /* selectionArgs= */ null,
              /* groupBy= */ null, /* having= */ null, /* orderBy= */ null);
      try {
        while (cursor.moveToNext()) {
          int id = cursor.getInt(0);
          String key = cursor.getString(1);
          // The key column is NOT NULL, so this only fails on a corrupt row, with
          // NullPointerException.
          Objects.requireNonNull(key);
          byte[] metadata = cursor.getBlob(2);
          ByteArrayInputStream metadataInputStream = new ByteArrayInputStream(metadata);
          DataInputStream metadataDataInputStream = new DataInputStream(metadataInputStream);
          ConfigBundle readMetadata = AppUpdateManager.readBundle(metadataDataInputStream);
          cachedContent.put(key, new CachedContent(id, key, readMetadata));
          index.put(id, key);
        }
      } finally {
        if (cursor != null) {
            cursor.close();
        }
      }
    } catch (SQLiteException e) {
      // On a SQLite failure both maps are emptied before rethrowing, so callers never keep a
      // partial load.
      cachedContent.clear();
      index.clear();
      throw new DatabaseException(e);
    }
  }

  @Override
  public void storeAll(HashMap cachedContent) throws DatabaseException {
    try {
      SQLiteDatabase database = ((CacheDatabaseHelper) primary).getWritableDatabase();
      database.beginTransactionNonExclusive();
      try {
        createTable(database);
        for (CachedContent content : (Collection<CachedContent>) cachedContent.values()) {
          writeEntry(database, content);
        }
        database.setTransactionSuccessful();
        ((SparseArray) secondary).clear();
      } finally {
        database.endTransaction();
      }
    } catch (SQLException e) {
      throw new DatabaseException(e);
    }
  }

  @Override
  public void markRemoved(CachedContent content, boolean contentRemoved) {
    int id = content.id;
    if (contentRemoved) {
      ((SparseArray) secondary).delete(id);
    } else {
      ((SparseArray) secondary).put(id, null);
    }
  }

  @Override
  public void markChanged(CachedContent content) {
    ((SparseArray) secondary).put(content.id, content);
  }

  @Override
  public void flushChanges(HashMap cachedContent) throws DatabaseException {
    SparseArray cacheContentToBeWritten = (SparseArray) secondary;
    if (cacheContentToBeWritten.size() == 0) {
      return;
    }
    try {
      SQLiteDatabase database = ((CacheDatabaseHelper) primary).getWritableDatabase();
      database.beginTransactionNonExclusive();
      try {
        for (int i = 0; i < cacheContentToBeWritten.size(); i++) {
          CachedContent cachedContentToBeWritten = (CachedContent) cacheContentToBeWritten.valueAt(i);
          if (cachedContentToBeWritten == null) {
            database.delete(
                (String) quaternary,
                "id = ?",
                new String[] {Integer.toString(cacheContentToBeWritten.keyAt(i))});
          } else {
            writeEntry(database, cachedContentToBeWritten);
          }
        }
        database.setTransactionSuccessful();
        // Cleared only after every write succeeds; if one throws, the transaction rolls back and
        // the pending set stays intact.
        cacheContentToBeWritten.clear();
      } finally {
        database.endTransaction();
      }
    } catch (SQLException e) {
      throw new DatabaseException(e);
    }
  }

  @Override
  public void delete() throws DatabaseException {
    CacheDatabaseHelper provider = (CacheDatabaseHelper) primary;
    String hexUid = (String) tertiary;
    try {
      String primaryDatabaseName = "ExoPlayerCacheIndex" + hexUid;
      SQLiteDatabase database = provider.getWritableDatabase();
      database.beginTransactionNonExclusive();
      try {
        // Remove this instance's row from the versions table, if that table exists
        try {
          // Checks sqlite_master first, because deleting from a versions table that does not exist
          // would fail.
          if (DatabaseUtils.queryNumEntries(database, "sqlite_master", "tbl_name = ?",
              new String[] {"ExoPlayerVersions"}) > 0L) {
            database.delete("ExoPlayerVersions", "feature = ? AND instance_uid = ?",
                new String[] {Integer.toString(1), hexUid});
          }
        } catch (SQLException e) {
          throw new DatabaseException(e);
        }
        database.execSQL("DROP TABLE IF EXISTS " + primaryDatabaseName);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } catch (SQLException e) {
      throw new DatabaseException(e);
    }
  }

  /**
   * Serializes the metadata bundle to bytes; replaceOrThrow inserts a new row or replaces the one
   * with the same id, and throws SQLException on failure.
   */
  public void writeEntry(SQLiteDatabase database, CachedContent content) {
    ByteArrayOutputStream metadataOutputStream = new ByteArrayOutputStream();
    DataOutputStream metadataDataOutputStream = new DataOutputStream(metadataOutputStream);
    AppUpdateManager.writeBundle(content.metadata, metadataDataOutputStream);
    byte[] metadataBytes = metadataOutputStream.toByteArray();

    ContentValues values = new ContentValues();
    values.put("id", content.id);
    values.put("key", content.key);
    values.put("metadata", metadataBytes);
    database.replaceOrThrow((String) quaternary, null, values);
  }

  /**
   * Records version 1 for this uid before dropping and recreating the table, so old rows never
   * survive under a new schema. Callers run this inside their own transaction.
   */
  public void createTable(SQLiteDatabase database) throws DatabaseException {
    CacheSchema.createSchema(
      database, 1, (String) tertiary);
    database.execSQL("DROP TABLE IF EXISTS ".concat((String) quaternary));
    String createTableQuery =
        "CREATE TABLE "
            + (String) quaternary
            + " "
            + "("
            + "id"
            + " INTEGER PRIMARY KEY NOT NULL,"
            + "key"
            + " TEXT NOT NULL,"
            + "metadata"
            + " BLOB NOT NULL)";
    database.execSQL(createTableQuery);
  }

  /**
   * Matches by identity, not equals; an unseen mode gets a new wrapper, which is appended and
   * reused by later callbacks for that mode.
   */
  public ActionModeWrapper findOrCreateWrapper(androidx.appcompat.view.ActionMode actionMode) {
    ArrayList<ActionModeWrapper> arrayList = (ArrayList<ActionModeWrapper>) this.tertiary;
    for (int i = 0; i < arrayList.size(); i++) {
      ActionModeWrapper wrapper = arrayList.get(i);
      if (wrapper != null && wrapper.actionMode == actionMode) {
        return wrapper;
      }
    }
    ActionModeWrapper wrapper2 = new ActionModeWrapper((Context) secondary, actionMode);
    arrayList.add(wrapper2);
    return wrapper2;
  }

    @Override
    public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
        ActionModeWrapper wrapper = findOrCreateWrapper(mode);
        MenuItemWrapperICS menuItem = new MenuItemWrapperICS((Context) this.secondary, (SupportMenuItem) item);
        return ((ActionMode.Callback) this.primary).onActionItemClicked(wrapper, menuItem);
    }

    @Override
    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        ActionModeWrapper wrapper = findOrCreateWrapper(mode);
        SimpleArrayMap wrappers = (SimpleArrayMap) this.quaternary;
        // The cache keeps create and prepare for the same menu on one wrapper, so the delegate
        // sees a stable Menu object.
        Menu wrappedMenu = (Menu) wrappers.getOrDefault(menu, null);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperICS((Context) this.secondary, (SupportMenu) menu);
            wrappers.put(menu, wrappedMenu);
        }
        return ((ActionMode.Callback) this.primary).onCreateActionMode(wrapper, wrappedMenu);
    }

    @Override
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        ActionModeWrapper wrapper = findOrCreateWrapper(mode);
        SimpleArrayMap wrappers = (SimpleArrayMap) this.quaternary;
        Menu wrappedMenu = (Menu) wrappers.getOrDefault(menu, null);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapperICS((Context) this.secondary, (SupportMenu) menu);
            wrappers.put(menu, wrappedMenu);
        }
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(wrapper, wrappedMenu);
    }

    @Override
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
        ActionModeWrapper wrapper = findOrCreateWrapper(mode);
        ((ActionMode.Callback) this.primary).onDestroyActionMode(wrapper);
    }

    /**
     * Posts progress stages 0, 1 and 2 as the file is read, encoded and sent. Any exception,
     * including a read failure, ends in notifyUploadFailed, and the backend's answer goes to
     * ResultListener3 or UploadFailureListener.
     */
    public void uploadFileDirect(File file, boolean isVideo, String purpose, int fileType, String uid, CloudinaryUploadManager.UploadCallback callback) {
        Handler handler = (Handler) this.secondary;
        try {
            handler.post(new ProgressReporter(callback, 0));

            byte[] fileBytes = readFileBytes(file);
            if (fileBytes.length == 0) {
                notifyUploadFailed(callback, "Empty file payload.");
                return;
            }

            handler.post(new ProgressReporter(callback, 1));

            // NO_WRAP keeps the Base64 text on a single line without newlines inside the payload
            // string.
            String base64String = android.util.Base64.encodeToString(fileBytes, android.util.Base64.NO_WRAP);

            // With isVideo, fileType 9 selects audio: "audio/mp4" and "m4a", while mediaType still
            // says "video"; any non-video upload is sent as JPEG.
            String mimeType = isVideo ? (fileType == 9 ? "audio/mp4" : "video/mp4") : "image/jpeg";
            String extension = isVideo ? (fileType == 9 ? "m4a" : "mp4") : "jpg";

            java.util.Map<String, Object> data = new java.util.HashMap<>();
            data.put("base64Data", base64String);
            data.put("mediaType", isVideo ? "video" : "image");
            data.put("purpose", purpose);
            data.put("mimeType", mimeType);
            data.put("extension", extension);
            data.put("appVersionCode", 23);
            data.put("appVersionName", "1.0.22");

            if (uid != null) {
                data.put("userId", uid);
            }

            // Extraer y comprimir miniaturas de frames del video local multimedia
            if (isVideo && fileType != 9 && file.exists()) {
                java.util.List<String> framesList = extractFrames(file);
                if (!framesList.isEmpty()) {
                    data.put("framesBase64", framesList);
                    // The first extracted frame also serves as the thumbnail.
                    data.put("thumbnailBase64", framesList.get(0));
                }
            }

            handler.post(new ProgressReporter(callback, 2));

            file.length();
            ((FirebaseFunctions) this.tertiary).getHttpsCallable("uploadMediaDirect")
                    .call(data)
                    .addOnSuccessListener(new ResultListener3(this, callback, isVideo, extension, 0))
                    .addOnFailureListener(new UploadFailureListener(this, callback, 0));
        } catch (Exception e) {
            notifyUploadFailed(callback, "Transmission error: " + e.getMessage());
        }
    }

    /** The name UploadRetryListener calls uploadFileDirect by. */
    public void uploadDirect(File file, boolean isVideo, String purpose, int fileType, String uid, CloudinaryUploadManager.UploadCallback callback) {
        uploadFileDirect(file, isVideo, purpose, fileType, uid, callback);
    }

    /**
     * Extraer fotogramas de un archivo multimedia local como JPEG codificados en Base64.
     */
    public static java.util.ArrayList<String> extractFrames(java.io.File file) {
        java.util.ArrayList<String> frames = new java.util.ArrayList<>();
        if (file == null || !file.exists()) {
            return frames;
        }

        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());

            long durationMs = 0;
            String durStr = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durStr != null) {
                try {
                    // An unparsable duration stays 0, which selects the short two-frame path.
                    durationMs = Long.parseLong(durStr);
                } catch (Exception ignored) {}
            }

            long[] positionsUs;
            // For 10000 ms: start is 500000 µs, middle is 5000000 µs, and end is max(1000000,
            // 9500000) = 9500000 µs. Positions are in microseconds, as getFrameAtTime expects.
            if (durationMs > 3000) {
                // Extraer 3 fotogramas: inicio (500ms), mitad y final menos 500ms (al menos 1s)
                long start = 500000;
                long middle = (durationMs / 2) * 1000;
                long end = Math.max(start * 2, (durationMs - 500) * 1000);
                positionsUs = new long[]{start, middle, end};
            } else {
                // Extraer 2 fotogramas: 0ms y 500ms
                positionsUs = new long[]{0, 500000};
            }

            for (long positionUs : positionsUs) {
                android.graphics.Bitmap frame = retriever.getFrameAtTime(positionUs, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // Fallback en caso de que la posición configurada falle y sea nula
                if (frame == null && positionUs != 0) {
                    frame = retriever.getFrameAtTime(0, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
                if (frame != null) {
                    // Redimensionar para que ningún lado supere 512 px
                    int maxDim = 512;
                    int width = frame.getWidth();
                    int height = frame.getHeight();
                    if (width > maxDim || height > maxDim) {
                        // For 1920x1080 the scale is min(0.2667, 0.474) = 0.2667, which gives
                        // 512x288 and keeps the aspect ratio.
                        float scale = Math.min((float) maxDim / width, (float) maxDim / height);
                        int newWidth = Math.max(1, Math.round(width * scale));
                        int newHeight = Math.max(1, Math.round(height * scale));
                        frame = android.graphics.Bitmap.createScaledBitmap(frame, newWidth, newHeight, true);
                    }

                    java.io.ByteArrayOutputStream stream = new java.io.ByteArrayOutputStream();
                    frame.compress(android.graphics.Bitmap.CompressFormat.JPEG, 75, stream);
                    String base64 = android.util.Base64.encodeToString(stream.toByteArray(), android.util.Base64.NO_WRAP);
                    frames.add(base64);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {}
        }
        return frames;
    }

    /**
     * Requests an upload ticket from the backend for the given file.
     */
    public void createMediaUpload(File file, boolean isVideo, String purpose, int fileType, String uid, CloudinaryUploadManager.UploadCallback callback) {
        // Checked before any progress post, so a missing file only produces the failure.
        if (file == null || !file.exists()) {
            notifyUploadFailed(callback, "File does not exist.");
            return;
        }

        ((Handler) this.secondary).post(new ProgressReporter(callback, 6));

        String mimeType = isVideo ? (fileType == 9 ? "audio/mp4" : "video/mp4") : "image/jpeg";
        String extension = isVideo ? (fileType == 9 ? "m4a" : "mp4") : "jpg";

        // Sends only metadata and the byte size, not the file contents. On success
        // QuarantineUploadListener carries on with the file; on failure UploadRetryListener gets
        // the same arguments so it can fall back to uploadDirect.
        java.util.Map<String, Object> data = new java.util.HashMap<>();
        data.put("mediaType", isVideo ? "video" : "image");
        data.put("purpose", purpose);
        data.put("contentType", mimeType);
        data.put("extension", extension);
        data.put("sizeBytes", file.length());
        data.put("appVersionCode", 23);
        data.put("appVersionName", "1.0.22");

        ((FirebaseFunctions) this.tertiary).getHttpsCallable("createMediaUpload")
                .call(data)
                .addOnSuccessListener(new QuarantineUploadListener(this, file, isVideo, purpose, fileType, uid, callback, extension))
                .addOnFailureListener(new UploadRetryListener(this, file, isVideo, purpose, fileType, uid, callback, 0));
    }

    public void purgeMedia(String url) {
        // Null or empty URLs are ignored without calling the backend.
        if (url == null || url.isEmpty()) {
            return;
        }
        HashMap data = FirestoreQueries.mapOf("url", url);
        ((FirebaseFunctions) tertiary).getHttpsCallable("purgeMediaAsset")
            .call(data)
            .addOnSuccessListener(new SuccessDispatcher(this, 6))
            .addOnFailureListener(new FailureDispatcher(this, 7));
    }

    @Override
    public Object then(Task task) {
        RecaptchaAction recaptchaAction = (RecaptchaAction) primary;
        FirebaseAuth firebaseAuth = (FirebaseAuth) secondary;
        String str = (String) tertiary;
        TaskExecutor executor = (TaskExecutor) quaternary;
        Task resultTask;
        if (task.isSuccessful()) {
            resultTask = Tasks.forResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Preconditions.checkNotNull(exception);
            if (zzadg.zzd(exception)) {
                if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                    String.valueOf(recaptchaAction);
                }
                AppUpdateManager current;
                // The helper field is read and set under the FirebaseAuth lock, so concurrent
                // callers all use one helper.
                synchronized (firebaseAuth) {
                    current = (AppUpdateManager) firebaseAuth.i;
                }
                if (current == null) {
                    ImageConfig app = (ImageConfig) firebaseAuth.a;
                    ClientFactory mediaPlayerFactory = new ClientFactory(18);
                    AppUpdateManager recaptchaHelper = new AppUpdateManager();
                    recaptchaHelper.handler = new Object();
                    recaptchaHelper.sparseStore = new HashMap();
                    recaptchaHelper.vibrator = app;
                    recaptchaHelper.updateManagerCore = firebaseAuth;
                    recaptchaHelper.mediaPlayer = mediaPlayerFactory;
                    synchronized (firebaseAuth) {
                        // Checked again under the lock: if another thread installed a helper
                        // meanwhile, this one is discarded, and the read below picks up whichever
                        // was installed.
                        if (firebaseAuth.i == null) {
                            firebaseAuth.i = recaptchaHelper;
                        }
                    }
                }
                AppUpdateManager helper;
                synchronized (firebaseAuth) {
                    helper = (AppUpdateManager) firebaseAuth.i;
                }
                Task fetchRecaptchaToken = helper.fetchRecaptchaToken(str, Boolean.FALSE, recaptchaAction);
                RecaptchaRetryContinuation loader = new RecaptchaRetryContinuation(str, helper, recaptchaAction, executor);
                resultTask = fetchRecaptchaToken.continueWithTask(executor, loader);
            } else {
                String.valueOf(recaptchaAction);
                exception.getMessage();
                resultTask = Tasks.forException(exception);
            }
        }
        return resultTask;
    }

    public void onAiError(String errorMessage) {
        // Kind 2 re-enables the deletion button and shows a toast; any other kind prefixes the
        // message and reports it through the support client. The view and Toast calls must run on
        // the main thread.
        switch (kind) {
            case 2: {
                android.widget.TextView textView = (android.widget.TextView) tertiary;
                if (textView != null) {
                    textView.setEnabled(true);
                    textView.setText("Schedule Account Deletion \uD83D\uDDD1\uFE0F");
                }
                String msg = "Failed to schedule deletion: " + errorMessage;
                android.widget.Toast.makeText((AccountCenterActivity) quaternary, msg, android.widget.Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                String formattedMessage = FirestoreQueries.concat("AI Service Error: ", errorMessage);
                ((GeminiSupportClient) this.quaternary).notifyFailure((CompositeDelegate)this.primary, formattedMessage);
                break;
            }
        }
    }

    public void processUriAsync(Context context, Uri uri, int fileType, String customPath, CloudinaryUploadManager.UploadCallback callback) {
        // A null URI is reported right away on the calling thread; otherwise preparation runs on
        // the three-thread pool.
        if (uri == null) {
            callback.onError("Invalid media URI provided.");
            return;
        }

        UploadPreparationTask task = new UploadPreparationTask(this, context, uri, fileType, callback, customPath);
        ((ExecutorService) this.primary).execute(task);
    }
}

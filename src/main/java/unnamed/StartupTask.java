/*
 * Runs one of several start-up or housekeeping jobs against a context, picked by the task id given
 * at construction. Ids 0 and 1 deal with per-app locales, 2 wipes image, code, web and Firestore
 * caches, 3 starts an init task on the UI thread, and 4 queues the id 5 job on a fresh one-thread
 * executor. Any other id copies a bundled baseline profile into the platform profile directory. It
 * reads and checks the asset, transcodes it through the controller's fields, writes it under a
 * file lock, and records the app's lastUpdateTime so the work is skipped until the next update.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.LocaleList;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

public final class StartupTask implements Runnable {
    public final Context context;

    public StartupTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    /**
     * Chooses the branch in run() and is fixed for the life of the task.
     */
    public final int taskId;

    @Override
    public final void run() {
        Context context = this.context;
        switch (taskId) {
            case 0:
                // On API 33 and above, the enabled state of the metadata holder service acts as a
                // one-time flag: once the component is enabled at the end of this block, later
                // runs skip the whole migration.
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        AppLocales appLocales;
                        if (Build.VERSION.SDK_INT >= 33) {
                            // currentLocales() may return null, and that case is treated as an
                            // empty locale list.
                            Object currentLocales = AppLocalesState.currentLocales();
                            if (currentLocales != null) {
                                LocaleList internalLocalesList = LocaleServiceHelper.toLocaleList(currentLocales);
                                appLocales = new AppLocales(new LocaleListWrapper(internalLocalesList));
                            } else {
                                appLocales = AppLocales.EMPTY;
                            }
                        } else {
                            appLocales = AppLocalesState.cachedLocales;
                            if (appLocales == null) {
                                appLocales = AppLocales.EMPTY;
                            }
                        }
                        // Hand the stored locales to the platform if it has none yet.
                        if (appLocales.localeList.list.isEmpty()) {
                            String languageTags = AppLocalesState.getPackageLocaleTag(context);
                            // The locale service is looked up by name and can be absent, in which
                            // case the stored tags are not applied.
                            Object localeService = context.getSystemService("locale");
                            if (localeService != null) {
                                LocaleServiceHelper.setSystemLocales(localeService, LocaleList.forLanguageTags(languageTags));
                            }
                        }
                        // DONT_KILL_APP keeps the running process alive while the component state
                        // changes; the state persists, so this block runs only until it completes
                        // once.
                        context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every SDK level, including below 33 where nothing else in this branch
                // runs.
                AppLocalesState.initialized = true;
                return;
            case 1:
                AppLocalesState.applyStoredLocales(context);
                return;
            case 2:
                // Each cleanup step has its own try block, so a failure in one still lets the
                // later ones run and run() returns normally.
                try {
                    Glide glide = Glide.get(context);
                    glide.getClass();
                    char[] chars = CharTable.chars;
                    // clearDiskCache must not run on the main thread. The exception thrown here is
                    // caught just below, so on the main thread the Glide disk cache is left alone
                    // while the other steps still run.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new IllegalArgumentException("You must call this method on a background thread");
                    }
                    glide.clearDiskCache();
                } catch (Exception ignored) {
                }
                try {
                    SessionCleaner.deleteRecursively(context.getCacheDir());
                } catch (Exception ignored) {
                }
                try {
                    SessionCleaner.deleteRecursively(context.getCodeCacheDir());
                } catch (Exception ignored) {
                }
                try {
                    // getExternalCacheDir() returns null when external storage is unavailable, and
                    // the array from getExternalCacheDirs() can hold null entries for unavailable
                    // volumes, hence the null checks.
                    File ext = context.getExternalCacheDir();
                    if (ext != null)
                        SessionCleaner.deleteRecursively(ext);
                    File[] dirs = context.getExternalCacheDirs();
                    if (dirs != null) {
                        for (File f : dirs)
                            if (f != null)
                                SessionCleaner.deleteRecursively(f);
                    }
                } catch (Exception ignored) {
                }
                try {
                    FirebaseFirestore.getInstance().clearPersistence();
                } catch (Exception ignored) {
                }
                try {
                    WebStorage.getInstance().deleteAllData();
                    // The null callback means nothing is told how many cookies were removed.
                    CookieManager.getInstance().removeAllCookies(null);
                } catch (Exception ignored) {
                }
                return;
            case 3:
                // Throws if context is null, before any other work is done.
                Intrinsics.checkNotNull(context, "$context");
                MultiTypeHelper multiTypeHelper = new MultiTypeHelper(26);
                GoogleApiAvailabilityLight googlePlayServicesConstants = GoogleApiAvailabilityLight.getInstance();
                // Throws when not on the main thread, so task 3 must be run on the UI thread; the
                // init task starts only after this check passes.
                Preconditions.checkMainThread("Must be called on the UI thread");
                new InitTask(context, multiTypeHelper).execute(new Void[0]);
                return;
            case 4:
                // Core size 0, at most one thread, zero keep-alive and an unbounded queue. The
                // executor starts a single worker for the job and lets it end as soon as the queue
                // is empty, so task 5 runs off the calling thread and no thread is kept
                // afterwards.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                threadPoolExecutor.execute(new StartupTask(context, 5));
                return;
            default:
                TaskMapper snapshotParser = new TaskMapper(1);
                Context applicationContext = context.getApplicationContext();
                String packageName = applicationContext.getPackageName();
                ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
                AssetManager assets = applicationContext.getAssets();
                // Only the file name of the installed APK path is passed on, for example base.apk
                // for a sourceDir ending in /base.apk.
                String apkName = new File(applicationInfo.sourceDir).getName();
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo;
                try {
                    // The lastUpdateTime from this lookup is both compared with the marker file
                    // and written to it. If the package cannot be found, the result is reported
                    // and nothing else happens.
                    packageInfo = packageManager.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                    ProfileInstallNotifier.notifyResult(context, false);
                    return;
                }
                File filesDir = context.getFilesDir();
                // The marker holds one long, written by DataOutputStream at the end of a
                // successful profile write.
                File file = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
                // Nothing to do when the profile was already written for this app update.
                if (file.exists()) {
                    try {
                        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
                        try {
                            // A file shorter than eight bytes makes readLong throw EOFException,
                            // an IOException that is swallowed below, so a damaged marker leads to
                            // a fresh write rather than a skip.
                            long readLong = dataInputStream.readLong();
                            dataInputStream.close();
                            if (readLong == packageInfo.lastUpdateTime) {
                                context.getPackageName();
                                ProfileInstallNotifier.notifyResult(context, false);
                                return;
                            }
                        } catch (Throwable error) {
                            try {
                                dataInputStream.close();
                            } catch (Throwable suppressed) {
                                error.addSuppressed(suppressed);
                            }
                            // Non-IO failures close the stream and propagate out of run(). IO
                            // failures fall through to the catch, and the profile is written
                            // again.
                            throw error;
                        }
                    } catch (IOException ignored) {
                    }
                }
                context.getPackageName();
                // The target is the current-profile file for this package under user 0 of the
                // platform profile directory.
                File profileFile = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
                MessageActionController messageActionController = new MessageActionController(assets, snapshotParser, apkName, profileFile);
                // conversation holds the header bytes kept by the controller; they are later
                // written right after the magic and passed to the metadata reader. When it is
                // null, code 3 is dispatched with the SDK level and no profile is written.
                byte[] conversation = (byte[]) messageActionController.conversation;
                if (conversation == null) {
                    messageActionController.dispatch(3, Build.VERSION.SDK_INT);
                } else {
                    boolean writable;
                    // An existing file must be writable and a missing one must be creatable. Any
                    // IOException from createNewFile counts as not writable, which ends the work
                    // with code 4.
                    if (profileFile.exists()) {
                        writable = profileFile.canWrite();
                    } else {
                        try {
                            writable = profileFile.createNewFile();
                        } catch (IOException e) {
                            writable = false;
                        }
                    }
                    if (!writable) {
                        messageActionController.dispatch(4, null);
                    } else {
                        // Both later writing stages throw IllegalStateException unless isGroupCall
                        // is true, so it is set before either runs.
                        messageActionController.isGroupCall = true;
                        byte[] magic = ProfileTranscoder.magic;
                        FileInputStream fileInputStream = null;
                        try {
                            // A missing or unopenable asset gives null; then no entries are read
                            // and nothing is written.
                            fileInputStream = messageActionController.openAssetStream(assets, "dexopt/baseline.prof");
                        } catch (IOException ignored) {
                        }
                        if (fileInputStream != null) {
                            ProfileEntry[] entries = null;
                            try {
                                // The first four bytes must equal ProfileTranscoder.magic, and the
                                // next four are the version handed to readProfile along with
                                // serviceName.
                                if (!Arrays.equals(magic, ProfileTranscoder.readBytes(fileInputStream, 4)))
                                    throw new IllegalStateException("Invalid magic");
                                entries = ProfileTranscoder.readProfile(fileInputStream, ProfileTranscoder.readBytes(fileInputStream, 4), (String) messageActionController.serviceName);
                                try {
                                    fileInputStream.close();
                                } catch (IOException ignored) {
                                }
                            } catch (IOException | IllegalStateException e) {
                                try {
                                    fileInputStream.close();
                                } catch (IOException ignored) {
                                }
                            } catch (Throwable error) {
                                try {
                                    fileInputStream.close();
                                } catch (IOException ignored) {
                                }
                                throw error;
                            }
                            // requestMarshaller serves as a working slot: it holds the parsed
                            // entries here, may be replaced by metadata-merged entries, and is
                            // cleared once transcoding ends. After a bad magic or read error,
                            // entries stays null.
                            messageActionController.requestMarshaller = entries;
                        }
                        ProfileEntry[] profileEntries = (ProfileEntry[]) messageActionController.requestMarshaller;
                        // Metadata from baseline.profm is merged only on API 31 and above. A bad
                        // magic there clears the entries so nothing is written, while an
                        // IOException keeps the entries from baseline.prof.
                        if (profileEntries != null && Build.VERSION.SDK_INT >= 31) {
                            MessageActionController metadataController = null;
                            try {
                                FileInputStream metadataStream = messageActionController.openAssetStream(assets, "dexopt/baseline.profm");
                                try {
                                    if (metadataStream != null) {
                                        byte[] metadataMagic = ProfileTranscoder.magicM;
                                        if (!Arrays.equals(metadataMagic, ProfileTranscoder.readBytes(metadataStream, 4)))
                                            throw new IllegalStateException("Invalid magic");
                                        byte[] metadataVersion = ProfileTranscoder.readBytes(metadataStream, 4);
                                        // readProfileM combines the metadata with the header bytes
                                        // and the entries already read, and its result replaces
                                        // those entries.
                                        messageActionController.requestMarshaller = ProfileTranscoder.readProfileM(metadataStream, metadataVersion, conversation, profileEntries);
                                        metadataStream.close();
                                        metadataController = messageActionController;
                                    } else if (metadataStream != null) {
                                        metadataStream.close();
                                    }
                                } catch (Throwable error) {
                                    try {
                                        metadataStream.close();
                                    } catch (Throwable suppressed) {
                                        error.addSuppressed(suppressed);
                                    }
                                    throw error;
                                }
                            } catch (IOException ignored) {
                            } catch (IllegalStateException e) {
                                messageActionController.requestMarshaller = null;
                            }
                            if (metadataController != null)
                                messageActionController = metadataController;
                        }
                        ProfileEntry[] transcodeEntries = (ProfileEntry[]) messageActionController.requestMarshaller;
                        if (transcodeEntries != null) {
                            byte[] conversationBytes = (byte[]) messageActionController.conversation;
                            if (conversationBytes != null) {
                                if (!messageActionController.isGroupCall)
                                    throw new IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                                try {
                                    // Output is the magic, then the header bytes, then the
                                    // entries. Only a true result from writeProfile publishes the
                                    // bytes in fragment, and every outcome clears
                                    // requestMarshaller.
                                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                    try {
                                        outputStream.write(magic);
                                        outputStream.write(conversationBytes);
                                        if (ProfileTranscoder.writeProfile(outputStream, conversationBytes, transcodeEntries)) {
                                            byte[] bytes = outputStream.toByteArray();
                                            outputStream.close();
                                            messageActionController.fragment = bytes;
                                            messageActionController.requestMarshaller = null;
                                        } else {
                                            messageActionController.requestMarshaller = null;
                                            outputStream.close();
                                        }
                                    } catch (Throwable error) {
                                        try {
                                            outputStream.close();
                                        } catch (Throwable suppressed) {
                                            error.addSuppressed(suppressed);
                                        }
                                        throw error;
                                    }
                                } catch (IOException | IllegalStateException e) {
                                    messageActionController.requestMarshaller = null;
                                }
                            }
                        }
                        byte[] profileBytes = (byte[]) messageActionController.fragment;
                        if (profileBytes != null) {
                            if (!messageActionController.isGroupCall)
                                throw new IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                            boolean written = false;
                            try {
                                try {
                                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(profileBytes);
                                    try {
                                        // name is the target file given to the controller; opening
                                        // it for output truncates any existing content.
                                        FileOutputStream fileOutputStream = new FileOutputStream((File) messageActionController.name);
                                        try {
                                            FileChannel channel = fileOutputStream.getChannel();
                                            try {
                                                // tryLock does not wait. It returns null when
                                                // another process holds an overlapping lock, which
                                                // is turned into an IOException and reported as code
                                                // 7.
                                                FileLock lock = channel.tryLock();
                                                try {
                                                    if (lock == null || !lock.isValid())
                                                        throw new IOException("Unable to acquire a lock on the underlying file channel.");
                                                    // Copies in 512-byte chunks: a 1300-byte profile is
                                                    // read as 512, 512 and 276 bytes, then -1 ends the
                                                    // loop. Code 1 is dispatched only after every byte
                                                    // is written.
                                                    byte[] buffer = new byte[512];
                                                    while (true) {
                                                        int read = byteArrayInputStream.read(buffer);
                                                        if (read <= 0)
                                                            break;
                                                        fileOutputStream.write(buffer, 0, read);
                                                    }
                                                    messageActionController.dispatch(1, null);
                                                } catch (Throwable error) {
                                                    if (lock != null) {
                                                        try {
                                                            lock.close();
                                                        } catch (Throwable suppressed) {
                                                            error.addSuppressed(suppressed);
                                                        }
                                                    }
                                                    throw error;
                                                }
                                                // On success the lock, channel, output stream and
                                                // input stream are closed innermost first. On
                                                // failure each catch closes its own resource,
                                                // attaches any close error as suppressed, and
                                                // rethrows.
                                                lock.close();
                                            } catch (Throwable error) {
                                                try {
                                                    channel.close();
                                                } catch (Throwable suppressed) {
                                                    error.addSuppressed(suppressed);
                                                }
                                                throw error;
                                            }
                                            channel.close();
                                        } catch (Throwable error) {
                                            try {
                                                fileOutputStream.close();
                                            } catch (Throwable suppressed) {
                                                error.addSuppressed(suppressed);
                                            }
                                            throw error;
                                        }
                                        fileOutputStream.close();
                                    } catch (Throwable error) {
                                        try {
                                            byteArrayInputStream.close();
                                        } catch (Throwable suppressed) {
                                            error.addSuppressed(suppressed);
                                        }
                                        throw error;
                                    }
                                    byteArrayInputStream.close();
                                    written = true;
                                } catch (FileNotFoundException e) {
                                    // FileNotFoundException is an IOException, so it must be
                                    // caught first to get its own code 6.
                                    messageActionController.dispatch(6, e);
                                } catch (IOException e) {
                                    messageActionController.dispatch(7, e);
                                }
                            } finally {
                                // Runs on success and on failure, so the controller drops its
                                // profile bytes and entries either way.
                                messageActionController.fragment = null;
                                messageActionController.requestMarshaller = null;
                            }
                            if (written) {
                                // Remember the app update the profile was written for.
                                File lastUpdateFile = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
                                // Written only after a complete copy. If this write fails, the
                                // next run finds no matching value and writes the profile again.
                                try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(lastUpdateFile))) {
                                    dataOutputStream.writeLong(packageInfo.lastUpdateTime);
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                }
                // Reached by every path of this branch that did not return early or throw,
                // including those that already dispatched a code, so each of them also ends with
                // notifyResult(context, false).
                ProfileInstallNotifier.notifyResult(context, false);
        }
    }
}

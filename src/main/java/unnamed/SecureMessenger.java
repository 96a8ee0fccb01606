/*
 * Combines several unrelated roles behind three untyped fields, primary, secondary and tertiary.
 * What each field holds depends on which constructor built the object, and each method casts the
 * fields to the types its own role stored. The main role, reached through getInstance, keeps one
 * user's identity key pair in memory, in private shared preferences and in Firestore, generating
 * and publishing a new pair when none can be restored. Messages are sealed with a fresh AES-GCM
 * key that is wrapped per reader by ECDH, RSA or a per-conversation derived key, and
 * decryptMessage tries those wrappings in that order, caching plaintexts. The other roles post
 * push notifications, pick a media extractor, call socket methods reflectively, pool objects, run
 * SQL, transcode images and route callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.util.Pools;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLSocket;

/**
 * Implements many listener, provider, reader and transcoder interfaces at once. Each callback
 * works only on an instance whose fields were filled by the matching constructor or setters; on
 * any other instance, the casts or dereferences of primary, secondary and tertiary throw
 * ClassCastException or NullPointerException.
 */
public class SecureMessenger implements ConfigListener, ProgressListener, ProgressCallback, ProviderLike, Continuation,
        ResultCallback, ResourceTranscoder, ImageStreamReader, SectionReader {

    /**
     * Lazily created by getInstance. The key pair, uid and decryption cache it holds are shared by
     * every caller of that method, so switching users replaces the cached pair for everyone.
     */
    public static SecureMessenger instance;

    /**
     * Both constants carry Long.MIN_VALUE + 1 as their long value, the same sentinel that consume
     * treats as an unset timestamp.
     */
    public static final AtomicHeader UNSET_TIMEOUT = new AtomicHeader(2, -9223372036854775807L);

    public static final AtomicHeader DEFAULT_TIMEOUT = new AtomicHeader(3, -9223372036854775807L);

    /**
     * Appended to the uid before hashing in deriveUserKey, and hashed after the shared secret in
     * deriveEcdhAesKey. Changing it makes every private key stored locally or in Firestore, and
     * every ECDH_GCM wrapping already sent, impossible to decrypt.
     */
    private static final String KEY_EXCHANGE_SALT = "YOUR_MASTER_KEY_SALT";
    /**
     * Preferences file holding the pub_<uid> and enc_priv_<uid> entries that saveKeyPair writes
     * and loadKeyPair reads, so several uids can coexist in one file.
     */
    private static final String PREF_NAME = "sangfy_e2ee_secure_storage";
    /**
     * Appended to the conversation id in deriveDefaultKey. Changing it breaks every CONV_GCM
     * wrapper and every message that could only be read with the default key.
     */
    private static final String EXCHANGE_SALT = "YOUR_CONVERSATION_KEY_SALT";

    /**
     * In the messenger role, primary is the LruCache of decrypted text, secondary is the cached
     * KeyPair and tertiary is the uid that pair belongs to. Other roles store pools, factories,
     * listeners, SQL, extractors and similar objects here, as each method's casts show.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Sets only secondary and leaves the other two fields null, so this form suits only methods
     * that read secondary alone or check the others for null.
     */
    public SecureMessenger(final Object target) {
        this.secondary = target;
    }

    /**
     * The order is not positional: the second argument lands in tertiary and the third in
     * secondary.
     */
    public SecureMessenger(Object first, Object second, Object third) {
        this.primary = first;
        this.tertiary = second;
        this.secondary = third;
    }

    /**
     * Stores the arguments in declaration order. The marker byte only separates this overload from
     * the three-argument one and is not kept.
     */
    public SecureMessenger(final Object queueDigest, final Object streamDigest, Object third, byte marker) {
        this.primary = queueDigest;
        this.secondary = streamDigest;
        this.tertiary = third;
    }

    /**
     * Yet another order: first goes to secondary, second to tertiary and third to primary. The
     * boolean only selects this overload.
     */
    public SecureMessenger(boolean flag, Object first, Object second, Object third) {
        this.secondary = first;
        this.tertiary = second;
        this.primary = third;
    }

    /**
     * kind 21 sets up codec tracking, with an empty HashSet in secondary and the DEFAULT callback
     * in tertiary, and leaves primary null. Every other value, including the 0 used by
     * getInstance, creates the 1000-entry LruCache in primary that decryptMessage relies on.
     */
    public SecureMessenger(int kind) {
        switch (kind) {
            case 21: {
                SharedCallback callback = SharedCallback.DEFAULT;
                this.secondary = new HashSet<>();
                this.tertiary = callback;
                return;
            }
            default:
                this.primary = new LruCache<>(1000);
                return;
        }
    }

    /**
     * Wraps trackerListener and dispatcher in a new EventTracker held in tertiary. The
     * synchronized lifecycle callbacks forward to that tracker, while onComplete and onItemLoaded
     * post work through the dispatcher kept in primary and the listener in secondary.
     */
    public SecureMessenger(EventContext context, EventListener listener, EventListener trackerListener,
            CallbackDispatcher dispatcher) {
        this.secondary = listener;
        this.tertiary = new EventTracker(context, trackerListener, dispatcher);
        this.primary = dispatcher;
    }

    /**
     * kind 25 prepares a TrackFormat whose sample MIME type is the normalized name; init announces
     * it and consume may replace it. Any other kind builds a single-thread executor whose thread
     * is named after name, wrapped together with a shutdown action in secondary.
     */
    public SecureMessenger(String name, int kind) {
        switch (kind) {
            case 25: {
                TrackFormatBuilder builder = new TrackFormatBuilder();
                builder.sampleMimeType = MimeTypeHelper.normalize(name);
                this.secondary = new TrackFormat(builder);
                return;
            }
            default: {
                String threadName = "ExoPlayer:Loader:".concat(name);
                int sdkInt = Build.VERSION.SDK_INT;
                ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory(threadName));
                ShutdownAction releaser = new ShutdownAction(13);
                this.secondary = new OwnedExecutor(service, releaser);
                return;
            }
        }
    }

    public SecureMessenger() {
    }

    /**
     * Synchronized so that concurrent first calls share a single instance. It is built with kind
     * 0, which gives the LruCache that decryptMessage casts primary to.
     */
    public static synchronized SecureMessenger getInstance() {
        if (instance == null) {
            instance = new SecureMessenger(0);
        }
        return instance;
    }

    /**
     * Resolves the user's identity key pair in four steps and records the result in secondary and
     * tertiary, so later calls for the same uid return at once. Synchronized because those two
     * fields are read and written as a pair. Returns null for a null or empty uid. It also returns
     * null when the remote lookup throws, and in that case no new pair is generated.
     */
    public synchronized KeyPair getOrCreateKeyPair(final Context ctx, final String uid) {
        if (uid == null || uid.isEmpty()) return null;

        // 1. Check in-memory cache
        if ((KeyPair) this.secondary != null && uid.equals((String) this.tertiary)) {
            return (KeyPair) this.secondary;
        }

        // 2. Load from Local Secure Storage
        KeyPair localPair = loadKeyPair(ctx, uid);
        if (localPair != null) {
            this.secondary = localPair;
            this.tertiary = uid;
            // Every local load republishes the pair. This rewrites the device document, including
            // lastSeenAt, and the publicKey field on the user document.
            uploadKeyPair(ctx, uid, localPair);
            return (KeyPair) this.secondary;
        }

        // 3. Try to fetch from remote Firebase to sync across devices
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Runs only off the main thread, because Tasks.await blocks. Each of the two Firestore
            // reads may wait up to three seconds, so this step can take about six seconds.
            try {
                DocumentSnapshot privateSnap = Tasks.await(
                        FirebaseFirestore.getInstance().collection("users").document(uid).collection("private").document("keys").get(),
                        3L, TimeUnit.SECONDS);
                if (privateSnap != null && privateSnap.exists()) {
                    String encPriv = privateSnap.getString("encryptedPrivateKey");
                    if (encPriv != null) {
                        PrivateKey recoveredPriv = decryptPrivateKey(encPriv, uid);
                        if (recoveredPriv != null) {
                            // Fetch updated device list to get associated public key
                            QuerySnapshot devicesSnap = Tasks.await(
                                    FirebaseFirestore.getInstance().collection("users").document(uid).collection("devices")
                                            .whereEqualTo("isActive", Boolean.TRUE).limit(1L).get(), 3L, TimeUnit.SECONDS);
                            String activePubB64 = null;
                            // The public half comes from the first active device document
                            // returned. It must form a valid pair with the recovered private key,
                            // or later ECDH results will not match what other devices compute.
                            if (devicesSnap != null && !devicesSnap.isEmpty()) {
                                DocumentSnapshot devDoc = devicesSnap.getDocuments().get(0);
                                activePubB64 = devDoc.getString("identityKeyPublic");
                            }
                            // If no active device or no parseable key is found, recoveredPub is
                            // null and the flow falls through to generating a fresh pair.
                            PublicKey recoveredPub = parsePublicKey(activePubB64);
                            if (recoveredPub != null) {
                                KeyPair recoveredPair = new KeyPair(recoveredPub, recoveredPriv);
                                this.secondary = recoveredPair;
                                this.tertiary = uid;
                                // A pair restored from Firestore is saved locally but not uploaded
                                // again.
                                saveKeyPair(ctx, uid, recoveredPair);
                                return (KeyPair) this.secondary;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
                // Any exception in this block, such as a timeout from Tasks.await, ends the call
                // with null instead of reaching key generation.
                return null;
            }
        } else {
            // On the main thread the remote restore is only started. This call does not wait for
            // it and goes on to generate a new pair immediately.
            loadKeyPairAsync(ctx, uid);
        }

        // 4. Nothing could be restored: create a new identity
        return generateKeyPair(ctx, uid);
    }

    /**
     * Tries EC on the secp256r1 curve first and falls back to 2048-bit RSA if EC generation
     * throws. Either way the new pair replaces the cached identity, is saved encrypted in
     * preferences and is published to Firestore. Returns null only if both generators throw,
     * because saveKeyPair and uploadKeyPair swallow their own errors.
     */
    public KeyPair generateKeyPair(final Context ctx, final String uid) {
        KeyPair pair;
        try {
            java.security.KeyPairGenerator kg = java.security.KeyPairGenerator.getInstance("EC");
            kg.initialize(new ECGenParameterSpec("secp256r1"), new SecureRandom());
            pair = kg.generateKeyPair();
            this.secondary = pair;
            this.tertiary = uid;
            saveKeyPair(ctx, uid, pair);
            uploadKeyPair(ctx, uid, pair);
            return pair;
        } catch (Exception ignored) {
        }
        try {
            // RSA fallback
            java.security.KeyPairGenerator kg = java.security.KeyPairGenerator.getInstance("RSA");
            kg.initialize(2048, new SecureRandom());
            pair = kg.generateKeyPair();
            this.secondary = pair;
            this.tertiary = uid;
            saveKeyPair(ctx, uid, pair);
            uploadKeyPair(ctx, uid, pair);
            return pair;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Non-blocking form of the restore step. It uses the in-memory or locally stored pair if
     * either exists, republishing it. Otherwise it starts a Firestore read of the private keys
     * document, whose result goes to KeyLoadListener on success and FailureDispatcher2 on failure.
     * It does not generate keys itself.
     */
    public void loadKeyPairAsync(final Context ctx, final String uid) {
        if (uid == null || uid.isEmpty()) return;

        KeyPair cached = null;
        if ((KeyPair) this.secondary != null && uid.equals((String) this.tertiary)) {
            cached = (KeyPair) this.secondary;
        } else {
            cached = loadKeyPair(ctx, uid);
        }
        if (cached != null) {
            this.secondary = cached;
            this.tertiary = uid;
            uploadKeyPair(ctx, uid, cached);
            return;
        }

        FirebaseFirestore.getInstance().collection("users").document(uid).collection("private").document("keys").get()
                .addOnSuccessListener(new KeyLoadListener(0, this, ctx, uid))
                .addOnFailureListener(new FailureDispatcher2(0, this, ctx, uid));
    }

    /**
     * Needs both the Base64 X.509 public key and the encrypted PKCS#8 private key stored under
     * this uid. Returns null if ctx or uid is null, if either entry is missing, or if either one
     * fails to parse or decrypt.
     */
    public static KeyPair loadKeyPair(final Context ctx, final String uid) {
        if (ctx == null || uid == null) return null;
        try {
            SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String pubB64 = prefs.getString("pub_" + uid, null);
            String encPrivB64 = prefs.getString("enc_priv_" + uid, null);
            if (pubB64 != null && encPrivB64 != null) {
                PublicKey pub = parsePublicKey(pubB64);
                PrivateKey priv = decryptPrivateKey(encPrivB64, uid);
                if (pub != null && priv != null) {
                    return new KeyPair(pub, priv);
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * The public key is stored as plain Base64 X.509 bytes, and the private key in the IV-prefixed
     * form produced by encryptPrivateKey. apply() writes to disk in the background, but the
     * in-memory preferences are updated at once, so an immediate loadKeyPair sees the new values.
     */
    public static void saveKeyPair(final Context ctx, final String uid, final KeyPair pair) {
        if (ctx == null || uid == null || pair == null) return;
        try {
            SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String pubB64 = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
            String encPrivB64 = encryptPrivateKey(pair.getPrivate(), uid);
            prefs.edit()
                    .putString("pub_" + uid, pubB64)
                    .putString("enc_priv_" + uid, encPrivB64)
                    .apply();
        } catch (Exception ignored) {}
    }

    /**
     * Writes three Firestore documents, all with merge semantics. The first is the device entry
     * keyed by ANDROID_ID, or by the literal fallback when that is unavailable. The second is the
     * encrypted private key under private/keys, written only if encryption succeeded. The third is
     * the publicKey field on the user document. None of the writes is awaited, so failures never
     * reach the caller.
     */
    public static void uploadKeyPair(final Context ctx, final String uid, final KeyPair pair) {
        if (uid == null || pair == null) return;
        try {
            String pubB64 = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
            String encPrivB64 = encryptPrivateKey(pair.getPrivate(), uid);
            String deviceId = "android_device";
            if (ctx != null) {
                try {
                    String androidId = android.provider.Settings.Secure.getString(
                            ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    if (androidId != null && !androidId.isEmpty()) {
                        deviceId = androidId;
                    }
                } catch (Exception ignored) {}
            }

            Map<String, Object> devMap = new HashMap<>();
            devMap.put("deviceName", Build.MODEL);
            devMap.put("platform", "android");
            devMap.put("identityKeyPublic", pubB64);
            devMap.put("identityKeyVersion", 2);
            // Records "EC" or "RSA", whichever generator produced the pair, so readers know which
            // key factory to use.
            devMap.put("keyAlgorithm", pair.getPublic().getAlgorithm());
            devMap.put("registeredAt", FieldValue.serverTimestamp());
            devMap.put("lastSeenAt", FieldValue.serverTimestamp());
            // This is the flag that getOrCreateKeyPair filters on when it looks for a public key
            // during remote recovery.
            devMap.put("isActive", true);
            FirebaseFirestore.getInstance().collection("users").document(uid)
                    .collection("devices").document(deviceId).set(devMap, SetOptions.merge());

            if (encPrivB64 != null) {
                Map<String, Object> privGenMap = new HashMap<>();
                privGenMap.put("encryptedPrivateKey", encPrivB64);
                privGenMap.put("keyAlgorithm", pair.getPublic().getAlgorithm());
                privGenMap.put("updatedAt", FieldValue.serverTimestamp());
                FirebaseFirestore.getInstance().collection("users").document(uid)
                        .collection("private").document("keys").set(privGenMap, SetOptions.merge());
            }

            Map<String, Object> userMap = new HashMap<>();
            userMap.put("publicKey", pubB64);
            FirebaseFirestore.getInstance().collection("users").document(uid)
                    .set(userMap, SetOptions.merge());
        } catch (Exception ignored) {}
    }

    /**
     * Decodes Base64 X.509 bytes and tries an EC key factory, then an RSA one, matching the two
     * algorithms generateKeyPair can produce. Returns null for null, empty or undecodable input.
     */
    public static PublicKey parsePublicKey(final String base64Pub) {
        if (base64Pub == null || base64Pub.isEmpty()) return null;
        try {
            byte[] bytes = Base64.decode(base64Pub, Base64.NO_WRAP);
            java.security.spec.X509EncodedKeySpec spec = new java.security.spec.X509EncodedKeySpec(bytes);
            try {
                return java.security.KeyFactory.getInstance("EC").generatePublic(spec);
            } catch (Exception ignored) {
                return java.security.KeyFactory.getInstance("RSA").generatePublic(spec);
            }
        } catch (Exception ignored) {}
        return null;
    }

    public static PublicKey decodePublicKey(final String base64Pub) {
        return parsePublicKey(base64Pub);
    }

    public static void cacheKeyPair(final Context ctx, final String uid, final KeyPair pair) {
        saveKeyPair(ctx, uid, pair);
    }

    public static void storeKeyPair(final Context ctx, final String uid, final KeyPair pair) {
        uploadKeyPair(ctx, uid, pair);
    }

    public KeyPair createKeys(final Context ctx, final String uid) {
        return generateKeyPair(ctx, uid);
    }

    /**
     * Derives the AES-256 key that wraps the user's private key. It takes SHA-256 over the UTF-8
     * bytes of the uid followed by KEY_EXCHANGE_SALT, giving 32 bytes. The key depends only on the
     * uid and that constant, so every device derives the same key for a uid. That is what lets
     * getOrCreateKeyPair decrypt a key fetched from Firestore.
     */
    public static SecretKeySpec deriveUserKey(final String uid) {
        try {
            String safeUid = uid != null ? uid : "sangfy_user";
            String base = safeUid + KEY_EXCHANGE_SALT;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] keyBytes = digest.digest(base.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            byte[] fallback = new byte[32];
            return new SecretKeySpec(fallback, "AES");
        }
    }

    /**
     * The output is Base64 of a random 12-byte IV followed by the GCM ciphertext and its 16-byte
     * tag. For example, a 100-byte PKCS#8 blob becomes 12 + 100 + 16 = 128 bytes before Base64.
     * Returns null on null inputs, on a key without an encoding, or on any cipher failure.
     */
    public static String encryptPrivateKey(final PrivateKey privateKey, final String uid) {
        if (privateKey == null || uid == null) return null;
        try {
            byte[] pkcs8 = privateKey.getEncoded();
            if (pkcs8 == null) return null;

            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            SecretKeySpec masterKey = deriveUserKey(uid);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, masterKey, new GCMParameterSpec(128, iv));
            byte[] ciphertext = cipher.doFinal(pkcs8);

            byte[] output = new byte[iv.length + ciphertext.length];
            System.arraycopy(iv, 0, output, 0, iv.length);
            System.arraycopy(ciphertext, 0, output, iv.length, ciphertext.length);
            return Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reverses encryptPrivateKey. It splits off the first 12 bytes as the IV, decrypts the rest
     * with the key derived from the uid, and parses the PKCS#8 result as EC, then RSA. GCM checks
     * the tag, so a different uid or altered data throws and yields null.
     */
    public static PrivateKey decryptPrivateKey(final String encryptedBase64, final String uid) {
        if (encryptedBase64.isEmpty() || uid == null) return null;
        try {
            byte[] inputData = Base64.decode(encryptedBase64, Base64.NO_WRAP);
            // Twelve bytes or fewer cannot hold both an IV and any ciphertext, so such input is
            // rejected before the cipher is built.
            if (inputData.length <= 12) return null;

            byte[] iv = new byte[12];
            byte[] ciphertext = new byte[inputData.length - 12];
            System.arraycopy(inputData, 0, iv, 0, 12);
            System.arraycopy(inputData, 12, ciphertext, 0, ciphertext.length);

            SecretKeySpec masterKey = deriveUserKey(uid);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, masterKey, new GCMParameterSpec(128, iv));
            byte[] pkcs8 = cipher.doFinal(ciphertext);

            java.security.spec.PKCS8EncodedKeySpec spec = new java.security.spec.PKCS8EncodedKeySpec(pkcs8);
            try {
                return java.security.KeyFactory.getInstance("EC").generatePrivate(spec);
            } catch (Exception ignored) {
                return java.security.KeyFactory.getInstance("RSA").generatePrivate(spec);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Per-conversation key: SHA-256 of the conversation id, or of a fixed literal when the id is
     * null, followed by EXCHANGE_SALT. It depends only on the id and the constant, so sender and
     * reader derive the same key without exchanging anything. encryptForRecipients uses it for
     * CONV_GCM wrappers and decryptMessage for its last-resort path.
     */
    public static SecretKeySpec deriveDefaultKey(String conversationId) {
        try {
            String base = (conversationId != null ? conversationId : "sangfy_default_conv") + EXCHANGE_SALT;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] keyBytes = digest.digest(base.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            return new SecretKeySpec(new byte[32], "AES");
        }
    }

    /**
     * Heuristic check. Strings under 16 characters never count as encrypted, and a CONV_GCM: or
     * ECDH_GCM: prefix always does. Otherwise any space, newline or tab rules the string out, and
     * the whole string must consist of 16 or more Base64 or URL-safe Base64 characters. A plain
     * word such as "abcdefghijklmnop" therefore also counts as encrypted.
     */
    public static boolean isEncryptedPayload(String content) {
        if (content == null || content.length() < 16) return false;
        if (content.startsWith("ECDH_GCM:") || content.startsWith("CONV_GCM:")) return true;
        if (content.contains(" ") || content.contains("\n") || content.contains("\t")) return false;
        return content.matches("^[A-Za-z0-9+/=_-]{16,}$");
    }

    public String decryptMessage(final Context context, final String userId, final String conversationId, final String payload, final String wrappedKey, final String iv) {
        return decryptMessage(context, userId, conversationId, payload, wrappedKey, iv, null);
    }

    // The ECDH entry opens with the sender's public key; without one, the reader's own (the sender's own copy).
    public String decryptMessage(final Context context, final String userId, final String conversationId, final String payload, final String wrappedKey, final String iv, final PublicKey senderPub) {
        // An empty payload yields an empty string. A missing IV returns the payload unchanged,
        // treating it as plaintext.
        if (payload == null || payload.isEmpty()) return "";
        if (iv == null || iv.isEmpty()) return payload;

        // The cache key joins conversation, IV and ciphertext; for example, conversation "c1", IV
        // "AAA" and payload "BBB" give "c1:AAA:BBB". The userId is not part of the key, so a
        // plaintext one user decrypted is returned to any later caller with the same inputs.
        String cacheKey = (conversationId != null ? conversationId : "") + ":" + iv + ":" + payload;
        // Works only on the instance from getInstance or another kind-0 object, since other roles
        // do not keep an LruCache in primary.
        LruCache decCache = (LruCache) this.primary;
        String cached = (String) decCache.get(cacheKey);
        if (cached != null) return cached;

        try {
            SecretKeySpec defKey = deriveDefaultKey(conversationId);

            String sharedKeyVal = null;
            String wrappedKeyName = null;
            String senderEcdhWrapped = null;
            if (wrappedKey != null && !wrappedKey.isEmpty()) {
                // wrappedKey may hold several parts separated by '|', as built by
                // encryptForRecipients, for example "ECDH_GCM:x|CONV_GCM:y". Each part is sorted
                // by its prefix, and any unprefixed non-empty part is treated as an RSA-wrapped
                // key. If a kind of part appears twice, the later one wins.
                String[] parts = wrappedKey.split("\\|");
                for (String p : parts) {
                    if (p.startsWith("ECDH_GCM:")) senderEcdhWrapped = p;
                    else if (p.startsWith("CONV_GCM:")) sharedKeyVal = p;
                    else if (!p.isEmpty()) wrappedKeyName = p;
                }
            }

            SecretKeySpec actualAesKey = null;
            // This can block on Firestore, or generate and publish a whole new identity, when no
            // pair is available for userId. Decrypting on first use therefore has side effects
            // beyond decryption.
            KeyPair keyPair = getOrCreateKeyPair(context, userId);
            if (senderEcdhWrapped != null && keyPair != null && keyPair.getPrivate() != null) {
                try {
                    // ECDH is symmetric: the reader's private key with the sender's public key
                    // gives the same secret as the sender's private key with the reader's public
                    // key. The conversation id is hashed into the derived key, so it must equal
                    // the wrapperId the sender used.
                    actualAesKey = decryptEcdhKey(senderEcdhWrapped, keyPair.getPrivate(), senderPub != null ? senderPub : keyPair.getPublic(), conversationId);
                } catch (Exception ignored) {
                    actualAesKey = null;
                }
            }

            // The RSA path is tried only when ECDH produced no key. With an EC private key,
            // Cipher.init throws, the exception is swallowed and the key stays null.
            if (actualAesKey == null && wrappedKeyName != null && keyPair != null && keyPair.getPrivate() != null) {
                try {
                    javax.crypto.Cipher rsaCipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsaCipher.init(javax.crypto.Cipher.DECRYPT_MODE, keyPair.getPrivate());
                    byte[] keyBytes = rsaCipher.doFinal(android.util.Base64.decode(wrappedKeyName, android.util.Base64.NO_WRAP));
                    actualAesKey = new javax.crypto.spec.SecretKeySpec(keyBytes, "AES");
                } catch (Exception ignored) {}
            }

            // Last wrapped-key option: the CONV_GCM part, opened with the conversation default
            // key.
            if (actualAesKey == null && sharedKeyVal != null && !sharedKeyVal.isEmpty()) {
                actualAesKey = decryptConversationKey(sharedKeyVal, defKey);
            }

            // Whichever key was recovered decrypts the payload with the message IV. A wrong key
            // fails the GCM tag check and throws into the catch below rather than returning
            // garbage.
            if (actualAesKey != null) {
                byte[] ivBytes = android.util.Base64.decode(iv, android.util.Base64.NO_WRAP);
                byte[] cipherBytes = android.util.Base64.decode(payload, android.util.Base64.NO_WRAP);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, actualAesKey, new GCMParameterSpec(128, ivBytes));
                byte[] decryptedBytes = cipher.doFinal(cipherBytes);
                String result = new String(decryptedBytes, StandardCharsets.UTF_8);
                decCache.put(cacheKey, result);
                return result;
            }

            // No wrapped key could be opened: fall back to the conversation default key
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] ivBytes = Base64.decode(iv, Base64.NO_WRAP);
            byte[] cipherBytes = Base64.decode(payload, Base64.NO_WRAP);
            GCMParameterSpec paramSpec = new GCMParameterSpec(128, ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, defKey, paramSpec);
            String result = new String(cipher.doFinal(cipherBytes), StandardCharsets.UTF_8);
            decCache.put(cacheKey, result);
            return result;
        } catch (Exception e) {
            // Any decoding or decryption failure returns this fixed text instead of throwing. It
            // is not cached, so a later call with a newly available key can still succeed.
            return "New message";
        }
    }

    /**
     * Shares decryptMessage's cache, so a preview and a full read of the same message decrypt only
     * once.
     */
    public String decryptPreview(final Context context, final String userId, final String conversationId, final String payload, final String wrappedKey, final String iv) {
        return decryptMessage(context, userId, conversationId, payload, wrappedKey, iv);
    }

    /**
     * Hashes the raw ECDH secret, then the UTF-8 bytes of uid1 when it is non-null, then
     * KEY_EXCHANGE_SALT, giving a 32-byte AES key. Callers pass the conversation id, and both ends
     * must pass the same string or the keys differ and unwrapping fails.
     */
    public static SecretKeySpec deriveEcdhAesKey(String uid1, byte[] sharedSecret) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(sharedSecret);
            if (uid1 != null) digest.update(uid1.getBytes(StandardCharsets.UTF_8));
            digest.update(KEY_EXCHANGE_SALT.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes = digest.digest();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when a key is missing or is not an EC key, because KeyAgreement throws for RSA
     * keys and the exception is caught here. That null is what sends RSA identities down the RSA
     * wrapping paths in encryptForRecipients.
     */
    public static byte[] computeEcdhSecret(PrivateKey privKey, PublicKey pubKey) {
        if (privKey == null || pubKey == null) return null;
        try {
            javax.crypto.KeyAgreement ka = javax.crypto.KeyAgreement.getInstance("ECDH");
            ka.init(privKey);
            ka.doPhase(pubKey, true);
            return ka.generateSecret();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Strips the optional 9-character ECDH_GCM: prefix and splits the 12-byte IV off the decoded
     * bytes. It then decrypts the remaining ciphertext and tag with the key derived from the
     * shared secret; the plaintext is the raw one-time AES key. Any failure, including null or
     * empty input, yields null.
     */
    public static SecretKeySpec decryptEcdhKey(String encoded, PrivateKey myPriv, PublicKey senderPub, String otherUid) {
        try {
            if (encoded.isEmpty()) return null;
            String data = encoded;
            if (data.startsWith("ECDH_GCM:")) data = data.substring(9);
            byte[] decoded = Base64.decode(data, Base64.NO_WRAP);
            if (decoded.length <= 12) return null;
            byte[] iv = new byte[12];
            byte[] cipherText = new byte[decoded.length - 12];
            System.arraycopy(decoded, 0, iv, 0, 12);
            System.arraycopy(decoded, 12, cipherText, 0, cipherText.length);
            byte[] sharedSecret = computeEcdhSecret(myPriv, senderPub);
            if (sharedSecret == null) return null;
            SecretKeySpec aesKey = deriveEcdhAesKey(otherUid, sharedSecret);
            if (aesKey == null) return null;
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
            byte[] keyBytes = cipher.doFinal(cipherText);
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The result is "ECDH_GCM:" followed by Base64 of the IV, the ciphertext and the tag. For a
     * 32-byte AES key that is 12 + 32 + 16 = 60 bytes, or 80 Base64 characters after the prefix.
     */
    public static String encryptEcdhKey(SecretKey aesKey, PrivateKey myPriv, PublicKey recipientPub, String recipientUid) {
        try {
            byte[] sharedSecret = computeEcdhSecret(myPriv, recipientPub);
            if (sharedSecret == null) return null;
            SecretKeySpec aesSecretKey = deriveEcdhAesKey(recipientUid, sharedSecret);
            if (aesSecretKey == null) return null;
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, aesSecretKey, new GCMParameterSpec(128, iv));
            byte[] cipherText = cipher.doFinal(aesKey.getEncoded());
            byte[] output = new byte[iv.length + cipherText.length];
            System.arraycopy(iv, 0, output, 0, iv.length);
            System.arraycopy(cipherText, 0, output, iv.length, cipherText.length);
            return "ECDH_GCM:" + Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypts the plaintext once with a fresh 256-bit AES key and a 12-byte nonce, then wraps
     * that key separately for sender and recipient. The private key comes from secondary, so ECDH
     * wrapping needs getOrCreateKeyPair to have run first; RSA wrapping needs only a public key.
     * Returns null for null or empty plaintext, or if encryption throws.
     */
    public MediaDataManager encryptForRecipients(final String plaintext, final PublicKey mePub, final PublicKey otherPub, final String wrapperId) {
        KeyPair cachedKeyPair = (KeyPair) this.secondary;
        PrivateKey myPrivateKey = cachedKeyPair != null ? cachedKeyPair.getPrivate() : null;
        if (plaintext == null || plaintext.isEmpty()) return null;
        try {
            KeyGenerator kg = KeyGenerator.getInstance("AES");
            SecureRandom randomGen = new SecureRandom();
            kg.init(256, randomGen);
            SecretKey oneTimeKey = kg.generateKey();
            byte[] nonce = new byte[12];
            randomGen.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec spec = new GCMParameterSpec(128, nonce);
            cipher.init(Cipher.ENCRYPT_MODE, oneTimeKey, spec);
            byte[] cipherText = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            String cipherTextB64 = Base64.encodeToString(cipherText, Base64.NO_WRAP);
            String nonceB64 = Base64.encodeToString(nonce, Base64.NO_WRAP);

            // Appended to every blob, so decryptMessage can always fall back to the CONV_GCM path
            // when the other wrapping cannot be opened.
            String masterWrapper = encryptConversationKey(oneTimeKey, deriveDefaultKey(wrapperId));
            String senderEcdhBlob = null;
            if (mePub != null && myPrivateKey != null) {
                // The sender's own copy is wrapped with the sender's private key and the sender's
                // public key. decryptMessage opens it when senderPub is null, because it then
                // pairs the reader's private key with the reader's own public key.
                String edBlob = encryptEcdhKey(oneTimeKey, myPrivateKey, mePub, wrapperId);
                if (edBlob != null && !edBlob.isEmpty()) {
                    senderEcdhBlob = edBlob + "|" + masterWrapper;
                }
            }
            // RSA fallback for the sender's copy, taken when ECDH yields nothing, for example when
            // mePub is an RSA key.
            if (senderEcdhBlob == null && mePub != null) {
                try {
                    javax.crypto.Cipher rsaCipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsaCipher.init(javax.crypto.Cipher.ENCRYPT_MODE, mePub);
                    String senderWrappedKeyB64 = android.util.Base64.encodeToString(rsaCipher.doFinal(oneTimeKey.getEncoded()), android.util.Base64.NO_WRAP);
                    senderEcdhBlob = senderWrappedKeyB64 + "|" + masterWrapper;
                } catch (Exception ignored) {}
            }
            // With no usable public key, the blob is just the CONV_GCM wrapper, which
            // decryptMessage opens with deriveDefaultKey(wrapperId).
            if (senderEcdhBlob == null) senderEcdhBlob = masterWrapper;

            String recipientEcdhBlob = null;
            if (otherPub != null && myPrivateKey != null) {
                // The recipient's copy uses the sender's private key with the recipient's public
                // key. The recipient opens it with its own private key and the sender's public
                // key.
                String edBlob = encryptEcdhKey(oneTimeKey, myPrivateKey, otherPub, wrapperId);
                if (edBlob != null && !edBlob.isEmpty()) {
                    recipientEcdhBlob = edBlob + "|" + masterWrapper;
                }
            }
            if (recipientEcdhBlob == null && otherPub != null) {
                try {
                    javax.crypto.Cipher rsaCipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsaCipher.init(javax.crypto.Cipher.ENCRYPT_MODE, otherPub);
                    String recipientWrappedKeyB64 = android.util.Base64.encodeToString(rsaCipher.doFinal(oneTimeKey.getEncoded()), android.util.Base64.NO_WRAP);
                    recipientEcdhBlob = recipientWrappedKeyB64 + "|" + masterWrapper;
                } catch (Exception ignored) {}
            }
            if (recipientEcdhBlob == null) recipientEcdhBlob = masterWrapper;

            // Argument order matters: the ciphertext comes first, then the recipient blob, then
            // the sender blob, then the nonce.
            return new MediaDataManager(cipherTextB64, recipientEcdhBlob, senderEcdhBlob, nonceB64, 5, false);
        } catch (Exception e) {
            return null;
        }
    }

    public MediaDataManager encryptMessage(final String plaintext, final PublicKey mePub, final PublicKey otherPub, final String wrapperId) {
        return encryptForRecipients(plaintext, mePub, otherPub, wrapperId);
    }

    /**
     * Same layout as decryptEcdhKey, but with the CONV_GCM: prefix and a key supplied by the
     * caller. Returns null on empty or too-short input, or when the tag check fails.
     */
    public static SecretKeySpec decryptConversationKey(String encryptedConvKey, SecretKeySpec convKeyKey) {
        try {
            if (encryptedConvKey.isEmpty()) return null;
            String data = encryptedConvKey;
            if (data.startsWith("CONV_GCM:")) data = data.substring(9);
            byte[] decoded = Base64.decode(data, Base64.NO_WRAP);
            if (decoded.length <= 12) return null;
            byte[] iv = new byte[12];
            byte[] cipherText = new byte[decoded.length - 12];
            System.arraycopy(decoded, 0, iv, 0, 12);
            System.arraycopy(decoded, 12, cipherText, 0, cipherText.length);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, convKeyKey, new GCMParameterSpec(128, iv));
            byte[] keyBytes = cipher.doFinal(cipherText);
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an empty string rather than null on failure, so appending it still gives a string.
     * decryptMessage skips the resulting empty part when it splits the blob.
     */
    public static String encryptConversationKey(SecretKey aesConvKey, SecretKeySpec convKeyKey) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, convKeyKey, new GCMParameterSpec(128, iv));
            byte[] cipherText = cipher.doFinal(aesConvKey.getEncoded());
            byte[] output = new byte[iv.length + cipherText.length];
            System.arraycopy(iv, 0, output, 0, iv.length);
            System.arraycopy(cipherText, 0, output, iv.length, cipherText.length);
            return "CONV_GCM:" + Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Walks up the class chain past non-public classes until it reaches a public one, then asks
     * that class for a public method named m with these parameter types. Reflective calls through
     * a method of a non-public class can fail with IllegalAccessException. If that first public
     * class lacks the method, the walk stops and null is returned.
     */
    public static Method findMethod(Class target, String m, Class[] params) {
        if (target == null) return null;
        try {
            if ((target.getModifiers() & Modifier.PUBLIC) != 0) {
                java.lang.reflect.Method method = target.getMethod(m, params);
                if ((method.getModifiers() & Modifier.PUBLIC) != 0) return method;
            } else {
                return findMethod(target.getSuperclass(), m, params);
            }
        } catch (NoSuchMethodException ignored) {}
        return null;
    }

    /**
     * Runs query(), passes each row to consumer in order and returns how many rows were visited.
     * The try-with-resources block closes the cursor even when the consumer throws.
     */
    public int forEachRow(CursorConsumer consumer) {
        int count = 0;
        try (Cursor cursor = query()) {
            while (cursor.moveToNext()) {
                count++;
                consumer.accept(cursor);
            }
        }
        return count;
    }

    /**
     * Reads the input that prepareExtractor created. Before the first call it returns -1.
     */
    public long getCurrentInputPosition() {
        ExtractorInputImpl input = (ExtractorInputImpl) this.primary;
        return input != null ? input.position : -1L;
    }

    /**
     * The method name comes from tertiary, the parameter types from primary and the expected
     * return type from secondary. A found method whose return type cannot be assigned to that type
     * is discarded. A null secondary accepts any return type.
     */
    public Method getMethod(Class target) {
        Method method = findMethod(target, (String) this.tertiary, (Class[]) this.primary);
        if (method != null) {
            Class returnType = (Class) this.secondary;
            if (returnType != null && !returnType.isAssignableFrom(method.getReturnType())) {
                method = null;
            }
        }
        return method;
    }

    /**
     * Builds and posts a notification from the push data in primary, using the service in tertiary
     * and the executor in secondary for an image download. Returns true when the data carries
     * gcm.n.noui or after posting. Returns false only when the keyguard is not restricting input
     * and this process runs at foreground importance.
     */
    public boolean handleNotification() {
        if (((MessageData) this.primary).getBoolean("gcm.n.noui")) {
            return true;
        }
        Context service = (FirebaseMessagingService) this.tertiary;
        // Leave the message to the app while it is in the foreground
        if (!((KeyguardManager) service.getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) service.getSystemService("activity"))
                    .getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    if (info.pid == myPid) {
                        // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Any other importance
                        // for this pid leaves the loop and goes on to build the notification.
                        if (info.importance == 100) {
                            return false;
                        }
                        break;
                    }
                }
            }
        }

        String imageUrl = ((MessageData) this.primary).getString("gcm.n.image");
        NotificationImageDownload download;
        // A malformed image URL is ignored, so the notification is still posted, just without a
        // picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                download = new NotificationImageDownload(new URL(imageUrl));
            } catch (MalformedURLException e) {
                download = null;
            }
        } else {
            download = null;
        }
        if (download != null) {
            ExecutorService executor = (ExecutorService) this.secondary;
            TaskCompletionSource source = new TaskCompletionSource<>();
            // The download starts here so that it overlaps with building the notification. Its
            // result is awaited for at most five seconds just before posting.
            download.future = executor.submit(new ImageDownloadRunnable(6, download, source));
            download.task = source.getTask();
        }

        Context context = (FirebaseMessagingService) this.tertiary;
        MessageData params = (MessageData) this.primary;
        AtomicInteger unusedCodes = NotificationSupport.requestCodes;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        BaseBundle metaData = null;
        try {
            // Flag 128 is GET_META_DATA, which is needed for the manifest defaults for channel,
            // icon and color read below. If the lookup fails, the empty bundle is used, so every
            // default reads as absent.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
            if (applicationInfo != null) {
                metaData = applicationInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.toString();
        }
        if (metaData == null) {
            metaData = Bundle.EMPTY;
        }

        String channelId = params.getString("gcm.n.android_channel_id");
        boolean useChannel;
        try {
            // Channels are used only when the app targets API 26 or higher. Otherwise channelId is
            // set to null.
            useChannel = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion >= 26;
        } catch (PackageManager.NameNotFoundException e) {
            useChannel = false;
        }
        if (!useChannel) {
            channelId = null;
        } else {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Channel fallback order is the channel named in the payload, then the manifest
            // default, then a fallback channel. That fallback channel is created on first use with
            // importance 3 and a label taken from a string resource, or "Misc" when there is none.
            if (TextUtils.isEmpty(channelId) || manager.getNotificationChannel(channelId) == null) {
                channelId = metaData.getString("com.google.firebase.messaging.default_notification_channel_id");
                if (TextUtils.isEmpty(channelId) || manager.getNotificationChannel(channelId) == null) {
                    channelId = "fcm_fallback_notification_channel";
                    if (manager.getNotificationChannel("fcm_fallback_notification_channel") == null) {
                        int labelId = context.getResources()
                                .getIdentifier("fcm_fallback_notification_channel_label", "string", context.getPackageName());
                        String label = labelId == 0 ? "Misc" : context.getString(labelId);
                        manager.createNotificationChannel(new NotificationChannel("fcm_fallback_notification_channel",
                                label, 3));
                    }
                }
            }
        }

        String ownPackage = context.getPackageName();
        Resources resources = context.getResources();
        PackageManager ownPackageManager = context.getPackageManager();
        NotificationBuilder builder = new NotificationBuilder(context, channelId);
        String title = params.getLocalizedString(resources, ownPackage, "gcm.n.title");
        if (!TextUtils.isEmpty(title)) {
            builder.contentTitle = NotificationBuilder.limitLength(title);
        }
        String body = params.getLocalizedString(resources, ownPackage, "gcm.n.body");
        if (!TextUtils.isEmpty(body)) {
            builder.contentText = NotificationBuilder.limitLength(body);
            BigTextNotificationStyle bigTextStyle = new BigTextNotificationStyle();
            bigTextStyle.bigText = NotificationBuilder.limitLength(body);
            builder.setStyle(bigTextStyle);
        }

        String iconName = params.getString("gcm.n.icon");
        int iconId = 0;
        // Icon lookup order is a drawable, then a mipmap, named in the payload; then the manifest
        // default icon; then the app's own icon; then the platform default icon.
        if (!TextUtils.isEmpty(iconName)) {
            iconId = resources.getIdentifier(iconName, "drawable", ownPackage);
            if (iconId == 0) {
                iconId = resources.getIdentifier(iconName, "mipmap", ownPackage);
            }
        }
        if (iconId == 0) {
            iconId = metaData.getInt("com.google.firebase.messaging.default_notification_icon", 0);
            if (iconId == 0) {
                try {
                    iconId = ownPackageManager.getApplicationInfo(ownPackage, 0).icon;
                } catch (PackageManager.NameNotFoundException e) {
                    e.toString();
                }
            }
            if (iconId == 0) {
                iconId = android.R.drawable.sym_def_app_icon;
            }
        }
        builder.notification.icon = iconId;

        String sound = params.getString("gcm.n.sound2");
        if (TextUtils.isEmpty(sound)) {
            sound = params.getString("gcm.n.sound");
        }
        Uri soundUri;
        // An empty sound means no sound. "default", or a name with no matching raw resource, uses
        // the default notification sound (type 2 is TYPE_NOTIFICATION). Any other name plays the
        // app's raw resource.
        if (TextUtils.isEmpty(sound)) {
            soundUri = null;
        } else if (!"default".equals(sound) && resources.getIdentifier(sound, "raw", ownPackage) != 0) {
            soundUri = Uri.parse("android.resource://" + ownPackage + "/raw/" + sound);
        } else {
            soundUri = RingtoneManager.getDefaultUri(2);
        }
        if (soundUri != null) {
            builder.setSound(soundUri);
        }

        String clickAction = params.getString("gcm.n.click_action");
        Intent intent;
        // The tap target is an explicit click action; otherwise a link from gcm.n.link_android or
        // gcm.n.link opened with ACTION_VIEW; otherwise the app's launch intent. The launch intent
        // can be null, which leaves the notification without a content intent.
        if (!TextUtils.isEmpty(clickAction)) {
            intent = new Intent(clickAction);
            intent.setPackage(ownPackage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            String link = params.getString("gcm.n.link_android");
            if (TextUtils.isEmpty(link)) {
                link = params.getString("gcm.n.link");
            }
            Uri linkUri;
            if (!TextUtils.isEmpty(link)) {
                linkUri = Uri.parse(link);
            } else {
                linkUri = null;
            }
            if (linkUri != null) {
                intent = new Intent("android.intent.action.VIEW");
                intent.setPackage(ownPackage);
                intent.setData(linkUri);
            } else {
                intent = ownPackageManager.getLaunchIntentForPackage(ownPackage);
            }
        }

        AtomicInteger requestCodes = NotificationSupport.requestCodes;
        PendingIntent contentIntent;
        if (intent == null) {
            contentIntent = null;
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle data = (Bundle) params.data;
            // A copy is made first, so removing the notification-only keys does not disturb the
            // iteration over data.keySet().
            Bundle extras = new Bundle(data);
            // Strip notification-only keys before handing the data to the app
            for (String key : data.keySet()) {
                if (!key.startsWith("google.c.") && !key.startsWith("gcm.n.") && !key.startsWith("gcm.notification.")) {
                    continue;
                }
                extras.remove(key);
            }
            intent.putExtras(extras);
            if (params.getBoolean("google.c.a.e")) {
                intent.putExtra("gcm.n.analytics_data", params.getAnalyticsData());
            }
            // Each pending intent takes a new request code from the shared counter, so it never
            // matches, and so never overwrites, an earlier notification's intent.
            contentIntent = PendingIntent.getActivity(context, requestCodes.incrementAndGet(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        builder.contentIntent = contentIntent;

        PendingIntent deleteIntent;
        if (!params.getBoolean("google.c.a.e")) {
            deleteIntent = null;
        } else {
            Intent dismissIntent = new Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(params.getAnalyticsData());
            // A delete intent is attached only when analytics is enabled. The dismiss intent rides
            // inside a RECEIVE broadcast addressed to this package.
            deleteIntent = PendingIntent.getBroadcast(context, requestCodes.incrementAndGet(),
                    new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName())
                            .putExtra("wrapped_intent", dismissIntent), 1140850688);
        }
        if (deleteIntent != null) {
            builder.notification.deleteIntent = deleteIntent;
        }

        // An unparseable color string is ignored, and the manifest default color resource is tried
        // instead.
        String colorName = params.getString("gcm.n.color");
        Integer color = null;
        if (!TextUtils.isEmpty(colorName)) {
            try {
                color = Color.parseColor(colorName);
            } catch (IllegalArgumentException e) {}
        }
        if (color == null) {
            int colorRes = metaData.getInt("com.google.firebase.messaging.default_notification_color", 0);
            if (colorRes != 0) {
                try {
                    color = ContextCompat.getColor(context, colorRes);
                } catch (Resources.NotFoundException e) {
                    color = null;
                }
            }
        }
        if (color != null) {
            builder.color = color;
        }

        // Flag 16 is Notification.FLAG_AUTO_CANCEL. It is set unless the payload marks the
        // notification sticky.
        builder.setFlag(16, !params.getBoolean("gcm.n.sticky"));
        builder.localOnly = params.getBoolean("gcm.n.local_only");
        String ticker = params.getString("gcm.n.ticker");
        if (ticker != null) {
            builder.notification.tickerText = NotificationBuilder.limitLength(ticker);
        }
        Integer priority = params.getInteger("gcm.n.notification_priority");
        // Priorities outside -2..2, visibilities outside -1..1 and negative counts are dropped,
        // leaving the builder's defaults; for example, priority 3 is ignored.
        if (priority == null || priority.intValue() < -2 || priority.intValue() > 2) {
            priority = null;
        }
        if (priority != null) {
            builder.priority = priority;
        }
        Integer visibility = params.getInteger("gcm.n.visibility");
        if (visibility == null || visibility.intValue() < -1 || visibility.intValue() > 1) {
            visibility = null;
        }
        if (visibility != null) {
            builder.visibility = visibility;
        }
        Integer count = params.getInteger("gcm.n.notification_count");
        if (count == null || count.intValue() < 0) {
            count = null;
        }
        if (count != null) {
            builder.number = count;
        }

        String eventTime = params.getString("gcm.n.event_time");
        Long when;
        // A non-numeric event time is ignored. Only a value that parses sets the notification's
        // when and turns on showWhen.
        if (!TextUtils.isEmpty(eventTime)) {
            try {
                when = Long.parseLong(eventTime);
            } catch (NumberFormatException e) {
                MessageData.describeKey("gcm.n.event_time");
                when = null;
            }
        } else {
            when = null;
        }
        if (when != null) {
            builder.showWhen = true;
            long whenMillis = when;
            builder.notification.when = whenMillis;
        }
        long[] vibrateTimings = params.getVibrateTimings();
        if (vibrateTimings != null) {
            builder.notification.vibrate = vibrateTimings;
        }
        int[] lights = params.getLightSettings();
        if (lights != null) {
            builder.setLights(lights[0], lights[1], lights[2]);
        }
        // The default flags combine as sound 1, vibrate 2 and lights 4; for example, default sound
        // plus default lights gives 1 | 4 = 5.
        int defaults = params.getBoolean("gcm.n.default_sound") ? 1 : 0;
        if (params.getBoolean("gcm.n.default_vibrate_timings")) {
            defaults |= 2;
        }
        builder.setDefaults(params.getBoolean("gcm.n.default_light_settings") ? defaults | 4 : defaults);

        String tag = params.getString("gcm.n.tag");
        // The id is always 0, so the tag alone decides replacement. Without a payload tag, each
        // notification gets a unique uptime-based tag and never replaces another. A payload tag
        // makes later messages with that tag replace the shown one.
        String notificationTag = TextUtils.isEmpty(tag) ? "FCM-Notification:" + SystemClock.uptimeMillis() : tag;

        if (download != null) {
            try {
                Task imageTask = download.task;
                CommonUtils.checkNotNull(imageTask);
                // Waits at most five seconds for the image. On timeout or interrupt the download
                // is closed, and on an execution failure the image is skipped. In every case the
                // notification is still posted.
                Bitmap bitmap = (Bitmap) Tasks.await(imageTask, 5L, TimeUnit.SECONDS);
                IconCompat largeIcon;
                if (bitmap == null) {
                    largeIcon = null;
                } else {
                    largeIcon = IconCompat.createWithBitmap(bitmap);
                }
                builder.largeIcon = largeIcon;
                BigPictureNotificationStyle pictureStyle = new BigPictureNotificationStyle();
                IconCompat picture;
                if (bitmap == null) {
                    picture = null;
                } else {
                    picture = IconCompat.createWithBitmap(bitmap);
                }
                pictureStyle.picture = picture;
                pictureStyle.bigLargeIcon = null;
                pictureStyle.bigLargeIconSet = true;
                builder.setStyle(pictureStyle);
            } catch (ExecutionException e) {
                Objects.toString(e.getCause());
            } catch (InterruptedException e) {
                download.close();
                // Restores the interrupt status that the InterruptedException cleared, so code
                // further up can still see it.
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                download.close();
            }
        }
        ((NotificationManager) ((FirebaseMessagingService) this.tertiary).getSystemService("notification"))
                .notify(notificationTag, 0, builder.build());
        return true;
    }

    /**
     * Wraps the reader in a new input at position. On the first call only, it chooses an
     * extractor: a single candidate is taken without sniffing; otherwise each candidate is sniffed
     * in turn and the first match wins. The choice stays in tertiary, so later calls return before
     * init. If nothing matches, an UnreadableStreamException listing the extractors is thrown.
     */
    public void prepareExtractor(DataSourceReader reader, Uri uri, Map headers, long position, long length,
            MediaPeriodOutput output) throws IOException {
        ExtractorInputImpl input = new ExtractorInputImpl(reader, position, length);
        this.primary = input;
        if ((StreamExtractor) this.tertiary != null) {
            return;
        }
        StreamExtractor[] extractors = ((ExtractorFactory) this.secondary).createExtractors(uri, headers);
        ImmutableItemsBuilder sniffFailures = ImmutableItems.builderWithExpectedSize(extractors.length);
        if (extractors.length != 1) {
            for (StreamExtractor extractor : extractors) {
                try {
                    if (extractor.sniff(input)) {
                        this.tertiary = extractor;
                        break;
                    }
                    // Failures are collected only from extractors that read the data and rejected
                    // it. One that hit end of input adds nothing.
                    sniffFailures.addAll(extractor.getSniffFailures());
                } catch (EOFException e) {
                    // Not enough data for this extractor; try the next one.
                } finally {
                    // Sniffing may only peek. Unless an extractor was chosen, the read position
                    // must still equal the start, and peekPosition is reset so the next candidate
                    // sniffs from the beginning.
                    Preconditions.checkState((StreamExtractor) this.tertiary != null || input.position == position);
                    input.peekPosition = 0;
                }
            }
            if ((StreamExtractor) this.tertiary == null) {
                TextJoiner joiner = new TextJoiner(", ", 1);
                Iterator iterator = CommonUtils.transform(ImmutableItems.copyOf(extractors), new SharedCallback(14)).iterator();
                StringBuilder builder = new StringBuilder();
                joiner.appendTo(builder, iterator);
                String message = "None of the available extractors (" + builder.toString() + ") could read the stream.";
                ImmutableItems failures = sniffFailures.build();
                UnreadableStreamException exception = new UnreadableStreamException(message, null, false, 1);
                ImmutableItems.copyOfList(failures);
                throw exception;
            }
        } else {
            this.tertiary = extractors[0];
        }
        ((StreamExtractor) this.tertiary).init(output);
    }

    /**
     * Looks up the method on the socket's runtime class on every call. A missing method and an
     * access failure both become AssertionError. An exception thrown by the method itself comes
     * out as InvocationTargetException.
     */
    public Object invoke(SSLSocket socket, Object... args) throws InvocationTargetException {
        Method method = getMethod(socket.getClass());
        if (method == null) {
            throw new AssertionError("Method " + (String) this.tertiary + " not supported for object " + socket);
        }
        try {
            return method.invoke(socket, args);
        } catch (IllegalAccessException e) {
            AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Does nothing when the socket class lacks the method or it is inaccessible. An unchecked
     * exception thrown by the method is rethrown unchanged; a checked one is wrapped in
     * AssertionError.
     */
    public void invokeOptional(SSLSocket socket, Object... args) {
        try {
            Method method = getMethod(socket.getClass());
            if (method != null) {
                try {
                    method.invoke(socket, args);
                } catch (IllegalAccessException e) {}
            }
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(targetException);
            throw error;
        }
    }

    /**
     * Unwraps exceptions the same way as invokeOptional, but a missing method still fails through
     * invoke's AssertionError.
     */
    public Object invokeWithoutCheckedException(SSLSocket socket, Object... args) {
        try {
            return invoke(socket, args);
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(targetException);
            throw error;
        }
    }

    public boolean isLoading() {
        return (PendingLoad) this.tertiary != null;
    }

    /**
     * Marks poolable items as released, resets the item through the resetter in tertiary, then
     * offers it to the pool in primary. Returns whatever the pool reports, and an item the pool
     * declines is simply not kept. acquire clears the same mark.
     */
    public boolean release(Object item) {
        if (item instanceof PoolableObject) {
            ((PoolableObject) item).getVerifier().released = true;
        }
        ((ObjectResetter) this.tertiary).reset(item);
        return ((Pools.Pool) this.primary).release(item);
    }

    /**
     * Forwards the removal to the controller only if the codec was actually tracked. An untracked
     * codec, or the null controller left by the kind-21 constructor, makes this a no-op.
     */
    public void removeMediaCodec(MediaCodec codec) {
        if (((HashSet) this.secondary).remove(codec)) {
            LoudnessCodecController controller = (LoudnessCodecController) this.primary;
            if (controller != null) {
                controller.removeMediaCodec(codec);
            }
        }
    }

    /**
     * Rejects an empty list and stores an unmodifiable copy, so later changes to the caller's list
     * do not show through.
     */
    public void setAddresses(List list) {
        Preconditions.checkArgument(!list.isEmpty(), "addrs is empty");
        this.secondary = Collections.unmodifiableList(new ArrayList<>(list));
    }

    /**
     * build fails until this has been set to a non-null name.
     */
    public void setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.tertiary = backendName;
    }

    /**
     * Uses the factory from bindArgs, when one is set, so the stored arguments are bound into the
     * SQL in tertiary. Without it, the query runs with no arguments.
     */
    public Cursor query() {
        ArgsCursorFactory factory = (ArgsCursorFactory) this.primary;
        String sql = (String) this.tertiary;
        SQLiteDatabase db = (SQLiteDatabase) this.secondary;
        if (factory != null) {
            return db.rawQueryWithFactory(factory, sql, null, null);
        }
        return db.rawQuery(sql, null);
    }

    /**
     * Emits the whole remaining buffer as one sample with flag value 1. Its time is the last
     * unadjusted timestamp plus the corrector's offset, or the first sample time when nothing has
     * been adjusted yet; for example, 1,000,000 plus an offset of 500 gives 1,000,500. If either
     * time is still the sentinel Long.MIN_VALUE + 1, the data is dropped. init must run first to
     * set the output in primary.
     */
    @Override
    public void consume(ParsableBytes data) {
        Preconditions.checkNotNull((TimestampCorrector) this.tertiary);
        int sdkInt = Build.VERSION.SDK_INT;
        TimestampCorrector corrector = (TimestampCorrector) this.tertiary;
        long timeUs;
        synchronized (corrector) {
            long lastUnadjusted = corrector.lastUnadjustedTimestampUs;
            timeUs = lastUnadjusted != -9223372036854775807L
                    ? lastUnadjusted + corrector.timestampOffsetUs
                    : corrector.getFirstSampleTimestampUs();
        }
        TimestampCorrector offsetSource = (TimestampCorrector) this.tertiary;
        long offsetUs;
        synchronized (offsetSource) {
            offsetUs = offsetSource.timestampOffsetUs;
        }
        if (timeUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            TrackFormat format = (TrackFormat) this.secondary;
            // When the offset has changed, the format is rebuilt with the new subsample offset and
            // announced before any sample that depends on it.
            if (offsetUs != format.subsampleOffsetUs) {
                TrackFormatBuilder builder = format.buildUpon();
                builder.subsampleOffsetUs = offsetUs;
                TrackFormat updated = new TrackFormat(builder);
                this.secondary = updated;
                ((SampleOutput) this.primary).format(updated);
            }
            int size = data.bytesLeft();
            ((SampleOutput) this.primary).sampleData(data, size, 0);
            ((SampleOutput) this.primary).sampleMetadata(timeUs, 1, size, 0, null);
        }
    }

    /**
     * Must run before consume. It stores the corrector, opens a track for a freshly generated id
     * and announces the format prepared by the kind-25 constructor.
     */
    @Override
    public void init(TimestampCorrector corrector, ExtractorOutputSink output, TrackIdGen idGenerator) {
        this.tertiary = corrector;
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        SampleOutput sampleOutput = output.track(idGenerator.trackId, 5);
        this.primary = sampleOutput;
        sampleOutput.format((TrackFormat) this.secondary);
    }

    /**
     * Copies the request, replacing its message with the label in tertiary when that label is
     * non-empty, and sets the final flag to true. The copy then goes to the update manager along
     * with the activity.
     */
    @Override
    public void onComplete(VersionUpdateInfo request) {
        String label = (String) this.tertiary;
        String resolvedLabel = TextUtils.isEmpty(label) ? request.message : label;
        VersionUpdateInfo updated = new VersionUpdateInfo(request.currentVersionCode, request.currentVersionName, request.minVersionCode,
                request.minVersionName, request.latestVersionCode, request.latestVersionName, request.title, resolvedLabel, request.updateUrl, true);
        ((AppUpdateManager) this.primary).checkForUpdate((FragmentActivity) this.secondary, updated);
    }

    /**
     * Takes an item from the pool in primary, or creates one through the factory in secondary when
     * the pool is empty. It then clears the released mark, so a later release is tracked again.
     */
    public Object acquire() {
        Object item = ((Pools.Pool) this.primary).acquire();
        if (item == null) {
            item = ((ObjectFactory) this.secondary).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                item.getClass().toString();
            }
        }
        if (item instanceof PoolableObject) {
            ((PoolableObject) item).getVerifier().released = false;
        }
        return item;
    }

    /**
     * These tracker callbacks are all synchronized on this object, so the tracker receives start,
     * progress, stop and completion one at a time.
     */
    @Override
    public synchronized void onStart() {
        ((EventTracker) this.tertiary).start();
    }

    @Override
    public int getImageOrientation() throws IOException {
        // Each reader call rewinds the shared stream first, so orientation, type and bitmap
        // decoding can all read the same data from its start.
        InputStream stream = ((InputStreamRewinder) this.secondary).rewindAndGet();
        return ImageHeaderParserUtils.getOrientation((ArrayList) this.primary, stream, (ArrayPool) this.tertiary);
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        InputStream stream = ((InputStreamRewinder) this.secondary).rewindAndGet();
        return BitmapFactory.decodeStream(stream, null, options);
    }

    /**
     * Resolves all three providers on every call, so each call builds a new scheduler.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ProviderLike) this.secondary).get();
        EventStorage storage = (EventStorage) ((ProviderLike) this.tertiary).get();
        SchedulingConfig config = (SchedulingConfig) ((ProviderLike) this.primary).get();
        return new JobInfoTaskScheduler(context, storage, config);
    }

    /**
     * Replaces the row whose key equals OPTION_KEY, or grows the array by one row and puts the
     * option there. For example, with 2 rows and no match the array becomes 3 rows and the option
     * fills row 2. The array in primary must not be null.
     */
    public void addOption(SubchannelOption option) {
        ProviderKey key = SubchannelOptionKeys.OPTION_KEY;
        int index = 0;
        while (true) {
            Object[][] options = (Object[][]) this.primary;
            if (index >= options.length) {
                index = -1;
                break;
            }
            if (key.equals(options[index][0])) {
                break;
            }
            index++;
        }
        if (index == -1) {
            int newLength = ((Object[][]) this.primary).length + 1;
            Object[][] grown = (Object[][]) Array.newInstance(Object.class, newLength, 2);
            Object[][] options = (Object[][]) this.primary;
            System.arraycopy(options, 0, grown, 0, options.length);
            this.primary = grown;
            index = grown.length - 1;
        }
        ((Object[][]) this.primary)[index] = new Object[]{key, option};
    }

    @Override
    public void stopGrowingBuffers() {
        ((InputStreamRewinder) this.secondary).fixMarkLimits();
    }

    @Override
    public synchronized void onStop() {
        ((EventTracker) this.tertiary).onStop();
    }

    @Override
    public synchronized void onProgress(EventItem item, long value) {
        ((EventTracker) this.tertiary).updateProgress(item, value);
    }

    /**
     * Delivered through the dispatcher in primary instead of being called directly on this thread.
     */
    @Override
    public void onItemLoaded(EventItem item) {
        ItemEventRunnable runnable = new ItemEventRunnable(0, this, item);
        ((CallbackDispatcher) this.primary).post(runnable, true);
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        InputStream stream = ((InputStreamRewinder) this.secondary).rewindAndGet();
        return ImageHeaderParserUtils.getType((ArrayList) this.primary, stream, (ArrayPool) this.tertiary);
    }

    /**
     * Must be called before query for the arguments to take effect. A new call replaces any
     * earlier binding.
     */
    public void bindArgs(Object... args) {
        this.primary = new ArgsCursorFactory(args);
    }

    /**
     * Lists every missing required property in one message; for example, with both unset it reads
     * "Missing required properties: backendName priority". The byte payload in secondary is
     * optional and may be null.
     */
    public TransportInfo build() {
        String missing;
        if ((String) this.tertiary == null) {
            missing = " backendName";
        } else {
            missing = "";
        }
        if ((TransportPriority) this.primary == null) {
            missing = missing.concat(" priority");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new TransportInfo((String) this.tertiary, (byte[]) this.secondary, (TransportPriority) this.primary);
    }

    /**
     * Ignored once the activity is finishing or destroyed. Otherwise it re-enables the button, if
     * there is one, and shows the message.
     */
    @Override
    public void onError(String message) {
        Activity activity = (RewardsActivity) this.primary;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            View button = (MaterialButton) this.secondary;
            if (button != null) {
                button.setEnabled(true);
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the task id in tertiary to a display name and a default coin amount. The default is 10
     * coins, except 15 for DAILY_POST and USE_APP_20_MIN and 20 for USE_APP_30_MIN; unknown ids
     * are named Daily Task. Nothing happens once the activity is finishing or destroyed.
     */
    @Override
    public void onSuccess(Object result) {
        Map map = (Map) result;
        RewardsActivity activity = (RewardsActivity) this.primary;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            MaterialButton button = (MaterialButton) this.secondary;
            if (button != null) {
                button.setText("Claimed \u2713");
                button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#059669")));
            }
            String taskId = (String) this.tertiary;
            boolean isReferral = "SHARE_REFERRAL".equals(taskId);
            long coins = 10L;
            String taskName;
            if (isReferral) {
                taskName = "Daily Referral Share";
            } else if (!"FOLLOW_PEOPLE".equals(taskId) && !"FOLLOW_5_PEOPLE".equals(taskId)) {
                if ("DAILY_POST".equals(taskId)) {
                    taskName = "Daily Post Task";
                    coins = 15L;
                } else if ("DAILY_LIKE".equals(taskId)) {
                    taskName = "Daily Feed Likes Task";
                } else if ("USE_APP_10_MIN".equals(taskId)) {
                    taskName = "10 Min App Usage Task";
                } else if (!"USE_APP_20_MIN".equals(taskId)) {
                    if ("USE_APP_30_MIN".equals(taskId)) {
                        coins = 20L;
                        taskName = "30 Min App Usage Task";
                    } else {
                        taskName = "Daily Task";
                    }
                } else {
                    taskName = "20 Min App Usage Task";
                    coins = 15L;
                }
            } else {
                taskName = "Daily Follow Task";
            }
            // The server's reported amount wins over the local default
            if (map != null) {
                // coinsEarned takes precedence over coins, and a non-numeric value is skipped. For
                // example, {coinsEarned: 30, coins: 25} shows +30, while {coinsEarned: "x", coins:
                // 25} shows +25.
                if (map.containsKey("coinsEarned") && map.get("coinsEarned") instanceof Number) {
                    coins = ((Number) map.get("coinsEarned")).longValue();
                } else if (map.containsKey("coins") && map.get("coins") instanceof Number) {
                    coins = ((Number) map.get("coins")).longValue();
                }
            }
            Toast.makeText(activity, "\ud83c\udf89 +" + coins + " Coins earned for " + taskName + "!", Toast.LENGTH_SHORT).show();
            // The history is reloaded after the toast so the newly earned entry appears.
            RewardsActivity.loadPointsHistory(activity);
        }
    }

    /**
     * Chains two steps on the client's executor after the provider-installed task: first the
     * context step, then the callable request for name and data. continueWithTask runs each step
     * when the previous task completes, so earlier failures reach the later continuations instead
     * of being thrown here.
     */
    public Task call(HashMap data) {
        CallableOptions options = (CallableOptions) this.primary;
        String name = (String) this.tertiary;
        FunctionsClient client = (FunctionsClient) this.secondary;
        Task installed = FunctionsClient.providerInstalled.getTask();
        FunctionsContextStep step = new FunctionsContextStep(client, options);
        Executor executor = client.executor;
        Task result = installed.continueWithTask(executor, step)
                .continueWithTask(executor, new CallableContinuation(client, name, data, options));
        return result;
    }

    /**
     * Tells the tracker about completion first, then posts the listener notification through the
     * dispatcher.
     */
    @Override
    public synchronized void onComplete() {
        ((EventTracker) this.tertiary).onComplete();
        CallbackDispatcher dispatcher = (CallbackDispatcher) this.primary;
        EventListener listener = (EventListener) this.secondary;
        dispatcher.post(new ListenerEventRunnable(listener, 0), true);
    }

    /**
     * Returns a task for the token of senderId and scope. When instanceId.l(storedToken) is false,
     * the result is an already-completed task with the stored token. Otherwise, requests are
     * deduplicated per (senderId, scope) pair under the deduplicator's lock, and the cleanup
     * continuation allows a later call to start a fresh request.
     */
    @Override
    public Object then(Task task) {
        FirebaseInstanceId instanceId = (FirebaseInstanceId) this.secondary;
        String senderId = (String) this.tertiary;
        String scope = (String) this.primary;
        String id = instanceId.f();
        StoredToken storedToken = instanceId.i(senderId, scope);
        Task result;
        if (!instanceId.l(storedToken)) {
            result = Tasks.forResult(new TokenResult(storedToken.token));
        } else {
            TokenRequestDeduplicator deduplicator = instanceId.e;
            synchronized (deduplicator) {
                Pair<String, String> pair = new Pair<>(senderId, scope);
                // A request already pending for the same pair is returned instead of starting a
                // second RPC.
                result = (Task) deduplicator.pendingRequests.getOrDefault(pair, null);
                if (result != null) {
                    if (Log.isLoggable("FirebaseInstanceId", 3)) {
                        int length = String.valueOf(pair).length();
                        new StringBuilder(length + 29);
                    }
                } else {
                    if (Log.isLoggable("FirebaseInstanceId", 3)) {
                        int length = String.valueOf(pair).length();
                        new StringBuilder(length + 24);
                    }
                    RpcClient rpc = instanceId.d;
                    Task tokenTask = rpc.getToken(id, senderId, scope, new Bundle())
                            .continueWith(TaskExecutors.RPC_EXECUTOR, new MessageData(rpc, 12));
                    TokenSaveContinuation save = new TokenSaveContinuation(instanceId, senderId, scope, id);
                    result = tokenTask.onSuccessTask(instanceId.a, save)
                            .addOnSuccessListener(TaskExecutors.LISTENER_EXECUTOR, new TokenRefreshListener(instanceId, storedToken))
                            .continueWithTask(deduplicator.executor, new DeduplicatorCleanup(2, deduplicator, pair));
                    // The request is registered before the lock is released, so a concurrent call
                    // for the same pair finds it.
                    deduplicator.pendingRequests.put(pair, result);
                }
            }
        }
        return result;
    }

    /**
     * Looks up the encoder by the value's exact runtime class, so a subclass with no entry of its
     * own fails with EncodingFailure even if its parent class has an encoder.
     */
    public void encode(Object value, ByteArrayOutputStream stream) throws IOException {
        Object defaultEncoder = ProtoEncoderContext.DEFAULT;
        HashMap valueEncoders = (HashMap) this.tertiary;
        HashMap objectEncoders = (HashMap) this.secondary;
        DefaultObjectEncoder fallbackEncoder = (DefaultObjectEncoder) this.primary;
        ProtoEncoderContext context = new ProtoEncoderContext(stream, objectEncoders, valueEncoders, fallbackEncoder);
        BaseEncoder encoder = (ObjectValueEncoder) objectEncoders.get(value.getClass());
        if (encoder == null) {
            String message = "No encoder for " + String.valueOf(value.getClass());
            throw new EncodingFailure(message);
        }
        encoder.encode(value, context);
    }

    /**
     * Bitmap drawables are wrapped as a pooled bitmap resource and passed to the bitmap transcoder
     * in tertiary. GIF drawables go unchanged to the transcoder in primary. Any other drawable
     * yields null.
     */
    @Override
    public Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            BitmapResource holder = BitmapResource.obtain(bitmap, (BitmapPool) this.secondary);
            return ((ResourceTranscoder) this.tertiary).transcode(holder, options);
        }
        if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) this.primary).transcode(resource, options);
        }
        return null;
    }

    /**
     * Computes the value once from the input in primary and the function in secondary, and caches
     * it in tertiary. Synchronized so concurrent first calls do not compute it twice. A null
     * result is not cached and is recomputed on the next call.
     */
    public synchronized void ensureComputed() {
        if ((ComputedValue) this.tertiary == null) {
            this.tertiary = (ComputedValue) ((Function) this.secondary).apply((ComputeInput) this.primary);
        }
    }
}

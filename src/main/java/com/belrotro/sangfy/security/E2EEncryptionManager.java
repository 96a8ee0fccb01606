/*
 * Manages one identity key pair per signed-in user, either EC on secp256r1 or RSA, and uses it to
 * encrypt and decrypt chat messages under a random AES-256-GCM content key. Key lookup runs from
 * the in-memory cache to local SharedPreferences, then to Firestore's private/keys document plus
 * an active device's public key, then to the user document, and finally to fresh generation; each
 * path writes the pair back to prefs, Firestore or both. Private keys are only ever stored as
 * Base64(IV || AES-GCM ciphertext) under a key hashed from the user id. encryptMessage joins up to
 * two wrappings of the content key with '|': an ECDH or RSA entry, plus a CONV_GCM entry.
 * decryptMessage splits them by prefix and tries ECDH, then RSA, then the conversation key, then
 * decrypts the body directly with the conversation key. The shared cachedKeyPair/cachedUserId pair
 * must hold the user's key, loaded through syncUserKeysAsync or getOrGenerateKeyPair, before
 * encryptMessage can produce ECDH entries.
 */
package com.belrotro.sangfy.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;

/**
 * E2EEncryptionManager — end-to-end message encryption for Android.
 *
 * Protocol:
 *  1. Each user has a persistent secp256r1 key pair (RSA 2048 as fallback) generated on first use.
 *  2. The private key is encrypted with AES-256-GCM under a key derived from the user id and
 *     stored locally and in Firestore (/users/{uid}/private/keys).
 *  3. The public key is uploaded to Firestore for peer discovery.
 *  4. Encryption flow:
 *     plaintext
 *       → random AES-256 content key
 *       → encrypt plaintext with AES-256-GCM → base64 ciphertext + random IV
 *  5. The content key is wrapped for each participant via ECDH (or RSA/PKCS1 as fallback)
 *     and always additionally via a deterministic conversation key (CONV_GCM).
 */
public class E2EEncryptionManager {

    private static final String TAG = "E2EEncryptionManager";

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS_PREFIX  = "sangfy_e2ee_ecdh_";
    /**
     * Named curve handed to ECGenParameterSpec when generating. Loaded keys go through the generic
     * EC KeyFactory, so pairs on this curve round-trip through their X.509 and PKCS#8 encodings.
     */
    private static final String EC_CURVE          = "secp256r1";
    /**
     * Tag length in bits, so GCM appends 16 bytes to every ciphertext. For example, a 32-byte AES
     * key wraps to 48 bytes; with the 12-byte IV in front that is 60 bytes, or 80 Base64
     * characters.
     */
    private static final int GCM_TAG_LENGTH = 128;
    /**
     * Every wrapped blob built here starts with an IV of this many bytes. The unwrapping methods
     * return null for any blob whose length is 12 bytes or less, because it cannot contain
     * ciphertext.
     */
    private static final int GCM_IV_LENGTH  = 12;

    // Shared prefs for storing wrapped private key and public key
    private static final String PREF_NAME = "sangfy_e2ee_secure_storage";

    // Per-user cached key pair (in memory)
    private KeyPair cachedKeyPair;
    /**
     * The cached pair counts only when this id equals the requested user id. Every loading path
     * sets both fields together, so after a switch of user the next request reloads instead of
     * reusing another user's key.
     */
    private String  cachedUserId;

    /**
     * Process-wide singleton, so the cache fields above are shared by every caller.
     */
    private static E2EEncryptionManager instance;

    private E2EEncryptionManager() {}

    /**
     * Synchronized so concurrent first calls cannot create two instances with separate caches.
     */
    public static synchronized E2EEncryptionManager getInstance() {
        if (instance == null) {
            instance = new E2EEncryptionManager();
        }
        return instance;
    }

    // =========================================================================
    //  Core Encryption Helpers
    // =========================================================================

    public interface KeyCallback {
        /**
         * Each syncUserKeysAsync call delivers at most one result. On Firestore paths it arrives
         * in a Task listener, which runs on the main thread by default. A null argument means the
         * user id was empty, a read failed, or generation failed.
         */
        void onKeyLoaded(KeyPair keyPair);
    }

    /**
     * Loads existing key pair or generates a new one.
     * Checks memory and local storage -> then Firestore /private/keys -> then the user document
     * -> then generates new as fallback.
     */
    public void syncUserKeysAsync(Context context, String userId, KeyCallback callback) {
        // An empty or null id reports null at once, without touching the cache or the network.
        if (userId == null || userId.isEmpty()) {
            if (callback != null) callback.onKeyLoaded(null);
            return;
        }

        // 1. Check memory
        if (cachedKeyPair != null && userId.equals(cachedUserId)) {
            // A cache hit still republishes, so each call rewrites the device entry (including
            // registeredAt and lastSeenAt), the private/keys backup and the user document's
            // publicKey.
            publishPublicKeyAndBackupToFirestore(context, userId, cachedKeyPair);
            if (callback != null) callback.onKeyLoaded(cachedKeyPair);
            return;
        }

        // 2. Check local SharedPreferences
        KeyPair local = loadKeyPairFromLocalPrefs(context, userId);
        // The local copy needs both the public key and the encrypted private key to parse. If
        // either is missing or fails to decrypt, the code falls through to Firestore.
        if (local != null) {
            cachedKeyPair = local;
            cachedUserId = userId;
            // Backup/Republish public key in background
            publishPublicKeyAndBackupToFirestore(context, userId, cachedKeyPair);
            if (callback != null) callback.onKeyLoaded(cachedKeyPair);
            return;
        }

        // 3. Fetch from Firestore keys/private
        FirebaseFirestore.getInstance().collection("users").document(userId).collection("private").document("keys").get()
            .addOnSuccessListener(snap -> {
                // The private/keys document holds only the encrypted private half, so the matching
                // public key has to be found separately on a device entry.
                if (snap != null && snap.exists()) {
                    String encPrivBase64 = snap.getString("encryptedPrivateKey");
                    if (encPrivBase64 != null) {
                        PrivateKey priv = decryptPrivateKeyFromCloud(encPrivBase64, userId);
                        if (priv != null) {
                            // Fetch the public key from devices collection
                            fetchPublicKeyAndRestore(context, userId, priv, callback);
                            return;
                        }
                    }
                }
                // No usable private key entry: try the key fields on the user document
                FirebaseFirestore.getInstance().collection("users").document(userId).get()
                    .addOnSuccessListener(userSnap -> {
                        // Fallback for accounts whose user document carries both publicKey and
                        // encryptedPrivateKey. Both fields must be present and valid, otherwise a
                        // new pair is generated.
                        if (userSnap != null && userSnap.exists()) {
                            String pubBase64 = userSnap.getString("publicKey");
                            String encPriv = userSnap.getString("encryptedPrivateKey");
                            if (pubBase64 != null && encPriv != null) {
                                PublicKey pub = parsePublicKey(pubBase64);
                                PrivateKey priv = decryptPrivateKeyFromCloud(encPriv, userId);
                                if (pub != null && priv != null) {
                                    KeyPair kp = new KeyPair(pub, priv);
                                    // Locks the same monitor as getOrGenerateKeyPair, so a
                                    // concurrent synchronous load cannot interleave with these
                                    // cache and prefs writes.
                                    synchronized (E2EEncryptionManager.this) {
                                        cachedKeyPair = kp;
                                        cachedUserId = userId;
                                        saveKeyPairToLocalPrefs(context, userId, kp);
                                        publishPublicKeyAndBackupToFirestore(context, userId, kp);
                                    }
                                    if (callback != null) callback.onKeyLoaded(kp);
                                    return;
                                }
                            }
                        }
                        // Reached when the user document is missing, either field is absent, or
                        // either one fails to parse or decrypt. The generated pair overwrites
                        // publicKey and encryptedPrivateKey in Firestore through merge writes.
                        KeyPair kp = generateNewKeyPair(context, userId);
                        if (callback != null) callback.onKeyLoaded(kp);
                    })
                    .addOnFailureListener(e -> {
                        // A read failure reports null instead of generating, so a network error
                        // never replaces the stored cloud keys.
                        if (callback != null) callback.onKeyLoaded(null);
                    });
            })
            .addOnFailureListener(e -> {
                // Same rule for the private/keys read: failure yields null and leaves the stored
                // keys untouched.
                if (callback != null) callback.onKeyLoaded(null);
            });
    }

    private void fetchPublicKeyAndRestore(Context context, String userId, PrivateKey priv, KeyCallback callback) {
        // Takes the first device document with isActive true. The query has no ordering, so with
        // several active devices whichever one Firestore returns first supplies the public key.
        FirebaseFirestore.getInstance().collection("users").document(userId).collection("devices").whereEqualTo("isActive", Boolean.TRUE).limit(1L).get()
            .addOnSuccessListener(devSnap -> {
                String pubBase64 = null;
                if (devSnap != null && !devSnap.isEmpty()) {
                    DocumentSnapshot devDoc = devSnap.getDocuments().get(0);
                    pubBase64 = devDoc.getString("identityKeyPublic");
                }

                // parsePublicKey returns null for a null string, so having no active device or no
                // identityKeyPublic field lands in the generate branch.
                PublicKey pub = parsePublicKey(pubBase64);
                if (pub != null) {
                    KeyPair kp = new KeyPair(pub, priv);
                    // A restored pair is saved to prefs but not republished here.
                    cachedKeyPair = kp;
                    cachedUserId = userId;
                    // Store in local SharedPreferences
                    saveKeyPairToLocalPrefs(context, userId, kp);
                    if (callback != null) callback.onKeyLoaded(kp);
                } else {
                    // No public key found, generate fresh keys
                    KeyPair kp = generateNewKeyPair(context, userId);
                    if (callback != null) callback.onKeyLoaded(kp);
                }
            })
            .addOnFailureListener(e -> {
                // A failed device query reports null without generating.
                if (callback != null) callback.onKeyLoaded(null);
            });
    }

    /**
     * Blocking variant of syncUserKeysAsync that shares its cache. Off the main thread it waits on
     * Firestore. On the main thread, with no cached or local key, it returns null and starts the
     * async sync, whose result fills the cache for later calls.
     */
    public synchronized KeyPair getOrGenerateKeyPair(Context context, String userId) {
        if (userId == null || userId.isEmpty()) return null;

        if (cachedKeyPair != null && userId.equals(cachedUserId)) {
            return cachedKeyPair;
        }

        // Try load from local prefs
        KeyPair local = loadKeyPairFromLocalPrefs(context, userId);
        if (local != null) {
            cachedKeyPair = local;
            cachedUserId = userId;
            // Publish to device registry
            publishPublicKeyAndBackupToFirestore(context, userId, cachedKeyPair);
            return cachedKeyPair;
        }

        // Try syncing synchronously (dangerous on UI thread!)
        // If we are NOT on main thread, allow sync; otherwise run asynchronous and return null until it completes
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (!isMainThread) {
            // Each await blocks for at most 3 seconds. A timeout or failed read throws into the
            // catch below and returns null, not a new key pair.
            try {
                // Synchronous await with 3 second timeout
                DocumentSnapshot keysSnap = Tasks.await(
                    FirebaseFirestore.getInstance().collection("users").document(userId).collection("private").document("keys").get(),
                    3, TimeUnit.SECONDS);
                // If this document or its field is missing, or any value below comes back null,
                // control leaves the try and reaches the generation fallback at the end of the
                // method. Unlike the async path, the user-document fields are never consulted
                // here.
                if (keysSnap != null && keysSnap.exists()) {
                    String encPrivBase64 = keysSnap.getString("encryptedPrivateKey");
                    if (encPrivBase64 != null) {
                        PrivateKey priv = decryptPrivateKeyFromCloud(encPrivBase64, userId);
                        if (priv != null) {
                            // fetch public key from devices
                            QuerySnapshot devSnap = Tasks.await(
                                FirebaseFirestore.getInstance().collection("users").document(userId).collection("devices")
                                .whereEqualTo("isActive", Boolean.TRUE).limit(1L).get(),
                                3, TimeUnit.SECONDS);
                            String pubBase64 = null;
                            if (devSnap != null && !devSnap.isEmpty()) {
                                DocumentSnapshot devDoc = devSnap.getDocuments().get(0);
                                pubBase64 = devDoc.getString("identityKeyPublic");
                            }
                            PublicKey pub = parsePublicKey(pubBase64);
                            // A missing public key skips this return and leads to generation, just
                            // as in fetchPublicKeyAndRestore.
                            if (pub != null) {
                                KeyPair kp = new KeyPair(pub, priv);
                                cachedKeyPair = kp;
                                cachedUserId = userId;
                                saveKeyPairToLocalPrefs(context, userId, kp);
                                return cachedKeyPair;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Fetch failed: keep the existing cloud keys untouched
                return null;
            }
        } else {
            // On main thread, kick off async sync
            syncUserKeysAsync(context, userId, null);
            // Callers such as decryptMessage then have no local key pair for this call and can
            // only use the conversation-key paths.
            return null;
        }

        // Fallback: generate new key pair
        return generateNewKeyPair(context, userId);
    }

    /**
     * A single prefs file holds entries for many users, keyed "pub_<uid>" and "enc_priv_<uid>".
     * The private entry has the same format as the cloud copy, so the same decryption applies. Any
     * exception yields null.
     */
    private KeyPair loadKeyPairFromLocalPrefs(Context context, String userId) {
        if (context == null || userId == null) return null;
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String pubBase64 = prefs.getString("pub_" + userId, null);
            String encPrivBase64 = prefs.getString("enc_priv_" + userId, null);
            if (pubBase64 != null && encPrivBase64 != null) {
                PublicKey pub = parsePublicKey(pubBase64);
                PrivateKey priv = decryptPrivateKeyFromCloud(encPrivBase64, userId);
                if (pub != null && priv != null) {
                    return new KeyPair(pub, priv);
                }
            }
        } catch (Exception ignore) {}
        return null;
    }

    /**
     * apply() writes in the background. If encryption returned null, putString with a null value
     * acts like remove, so a later load finds no private entry and falls through to Firestore.
     */
    private void saveKeyPairToLocalPrefs(Context context, String userId, KeyPair kp) {
        if (context == null || userId == null || kp == null) return;
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String pubBase64 = Base64.encodeToString(kp.getPublic().getEncoded(), Base64.NO_WRAP);
            String encPriv = encryptPrivateKeyForCloud(kp.getPrivate(), userId);
            prefs.edit()
                .putString("pub_" + userId, pubBase64)
                .putString("enc_priv_" + userId, encPriv)
                .apply();
        } catch (Exception ignore) {}
    }

    /**
     * Writes three documents with merge and no completion listeners, so failures go unreported.
     * The device document id is the ANDROID_ID; it is the constant "android_device" when there is
     * no context (as in the two-argument overload) or the id cannot be read.
     */
    public void publishPublicKeyAndBackupToFirestore(Context context, String userId, KeyPair kp) {
        if (userId == null || kp == null) return;
        try {
            String pubBase64 = Base64.encodeToString(kp.getPublic().getEncoded(), Base64.NO_WRAP);
            String encPriv = encryptPrivateKeyForCloud(kp.getPrivate(), userId);

            // Get device ID
            String deviceId = "android_device";
            if (context != null) {
                try {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (androidId != null && !androidId.isEmpty()) {
                        deviceId = androidId;
                    }
                } catch (Exception ignore) {}
            }

            // Device entry
            Map<String, Object> deviceData = new HashMap<>();
            deviceData.put("deviceName", Build.MODEL);
            deviceData.put("platform", "android");
            deviceData.put("identityKeyPublic", pubBase64);
            deviceData.put("identityKeyVersion", 2);
            // Records "EC" or "RSA", matching the two KeyFactory types that parsePublicKey tries.
            deviceData.put("keyAlgorithm", kp.getPublic().getAlgorithm());
            deviceData.put("registeredAt", FieldValue.serverTimestamp());
            deviceData.put("lastSeenAt", FieldValue.serverTimestamp());
            deviceData.put("isActive", true);
            
            // Merge keeps any other fields already on the device document. registeredAt is reset
            // to the server time on every publish.
            FirebaseFirestore.getInstance().collection("users").document(userId).collection("devices").document(deviceId).set(deviceData, SetOptions.merge());

            // Private keys entry
            if (encPriv != null) {
                Map<String, Object> privData = new HashMap<>();
                privData.put("encryptedPrivateKey", encPriv);
                privData.put("keyAlgorithm", kp.getPublic().getAlgorithm());
                privData.put("updatedAt", FieldValue.serverTimestamp());

                FirebaseFirestore.getInstance().collection("users").document(userId).collection("private").document("keys").set(privData, SetOptions.merge());
            }

            // General public key field on user document
            Map<String, Object> userData = new HashMap<>();
            userData.put("publicKey", pubBase64);
            // This method writes only publicKey to the user document, never encryptedPrivateKey.
            FirebaseFirestore.getInstance().collection("users").document(userId).set(userData, SetOptions.merge());

        } catch (Exception ignore) {}
    }

    /**
     * Publishes public key to Firestore /users/{uid}/devices/android_device.
     */
    public void publishPublicKeyToFirestore(String userId, PublicKey publicKey) {
        // Publishes only the public key, always to the fixed device id "android_device", without
        // registeredAt and without a private-key backup.
        if (userId == null || publicKey == null) return;
        try {
            String pubBase64 = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
            Map<String, Object> deviceData = new HashMap<>();
            deviceData.put("deviceName", Build.MODEL);
            deviceData.put("platform", "android");
            deviceData.put("identityKeyPublic", pubBase64);
            deviceData.put("identityKeyVersion", 2);
            deviceData.put("keyAlgorithm", publicKey.getAlgorithm());
            deviceData.put("lastSeenAt", FieldValue.serverTimestamp());
            deviceData.put("isActive", true);

            FirebaseFirestore.getInstance().collection("users").document(userId).collection("devices").document("android_device").set(deviceData, SetOptions.merge());
        } catch (Exception ignore) {}
    }

    /**
     * Passing a null context fixes the device id at "android_device".
     */
    public void publishPublicKeyAndBackupToFirestore(String userId, KeyPair kp) {
        publishPublicKeyAndBackupToFirestore(null, userId, kp);
    }

    /**
     * Output is Base64(IV || ciphertext || tag): an n-byte PKCS#8 encoding becomes 12 + n + 16
     * bytes before encoding. Returns null on any failure.
     */
    private String encryptPrivateKeyForCloud(PrivateKey privateKey, String userId) {
        if (privateKey == null || userId == null) return null;
        try {
            byte[] privBytes = privateKey.getEncoded();
            // getEncoded returns null for keys that cannot be exported, and then there is nothing
            // to back up.
            if (privBytes == null) return null;

            byte[] iv = new byte[GCM_IV_LENGTH];
            // A fresh IV on each call means the prefs copy and the Firestore copy of the same key
            // are different strings, yet either one decrypts.
            new SecureRandom().nextBytes(iv);

            // The key depends only on the user id, so a stored string decrypts on any device
            // running this code for the same user.
            SecretKey userMasterKey = getDeterministicUserMasterKey(userId);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, userMasterKey, new GCMParameterSpec(GCM_TAG_LENGTH, iv));
            byte[] ciphered = c.doFinal(privBytes);

            byte[] ivAndCiphered = new byte[iv.length + ciphered.length];
            System.arraycopy(iv, 0, ivAndCiphered, 0, iv.length);
            System.arraycopy(ciphered, 0, ivAndCiphered, iv.length, ciphered.length);
            return Base64.encodeToString(ivAndCiphered, Base64.NO_WRAP);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Reverses encryptPrivateKeyForCloud. A string produced for a different user id fails the GCM
     * tag check and yields null.
     */
    private PrivateKey decryptPrivateKeyFromCloud(String ivAndCipheredBase64, String userId) {
        if (ivAndCipheredBase64 == null || ivAndCipheredBase64.isEmpty() || userId == null) return null;
        try {
            byte[] ivAndCiphered = Base64.decode(ivAndCipheredBase64, Base64.NO_WRAP);
            // Anything no longer than the IV cannot hold ciphertext.
            if (ivAndCiphered.length <= GCM_IV_LENGTH) return null;

            byte[] iv = new byte[GCM_IV_LENGTH];
            byte[] ciphered = new byte[ivAndCiphered.length - GCM_IV_LENGTH];
            System.arraycopy(ivAndCiphered, 0, iv, 0, iv.length);
            System.arraycopy(ivAndCiphered, iv.length, ciphered, 0, ciphered.length);

            SecretKey userMasterKey = getDeterministicUserMasterKey(userId);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, userMasterKey, new GCMParameterSpec(GCM_TAG_LENGTH, iv));
            byte[] privBytes = c.doFinal(ciphered);

            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(privBytes);
            try {
                // Tries EC first. An RSA PKCS#8 encoding makes the EC factory throw and is parsed
                // as RSA instead; if both fail, the outer catch returns null.
                KeyFactory kf = KeyFactory.getInstance("EC");
                return kf.generatePrivate(spec);
            } catch (Exception e1) {
                KeyFactory kf = KeyFactory.getInstance("RSA");
                return kf.generatePrivate(spec);
            }
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * SHA-256 over UTF-8 (userId + salt) gives exactly 32 bytes, an AES-256 key. A null id is
     * replaced by "sangfy_user".
     */
    private SecretKey getDeterministicUserMasterKey(String userId) {
        try {
            String salt = "YOUR_MASTER_KEY_SALT";
            String rawSecret = (userId != null ? userId : "sangfy_user") + salt;
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] keyBytes = sha.digest(rawSecret.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            return new SecretKeySpec(new byte[32], "AES");
        }
    }

    /**
     * Always sets the cache before saving and publishing, so the new pair is visible to
     * encryptMessage at once. Returns null only when both EC and RSA generation fail.
     */
    private KeyPair generateNewKeyPair(Context context, String userId) {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec(EC_CURVE), new SecureRandom());
            KeyPair kp = g.generateKeyPair();
            cachedKeyPair = kp;
            cachedUserId = userId;
            // Save locally & publish to firestore immediately
            saveKeyPairToLocalPrefs(context, userId, kp);
            publishPublicKeyAndBackupToFirestore(context, userId, kp);
            return kp;
        } catch (Exception e) {
            e.getMessage();
            try {
                // Fallback to RSA 2048 if EC not available
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048, new SecureRandom());
                KeyPair kp = g.generateKeyPair();
                cachedKeyPair = kp;
                cachedUserId = userId;
                saveKeyPairToLocalPrefs(context, userId, kp);
                publishPublicKeyAndBackupToFirestore(context, userId, kp);
                return kp;
            } catch (Exception ex) {
                ex.getMessage();
                return null;
            }
        }
    }

    /**
     * Parses Base64 X.509 SubjectPublicKeyInfo bytes, EC first and then RSA. Any decode or parse
     * failure, or a null or empty string, yields null.
     */
    public PublicKey parsePublicKey(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            byte[] raw = Base64.decode(base64, Base64.NO_WRAP);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(raw);
            try {
                KeyFactory kf = KeyFactory.getInstance("EC");
                return kf.generatePublic(spec);
            } catch (Exception e1) {
                // Try RSA fallback
                KeyFactory kf = KeyFactory.getInstance("RSA");
                return kf.generatePublic(spec);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** E2E encrypt a plaintext string within the default conversation. */
    public EncryptedPayload encryptMessage(String plaintext, PublicKey recipientPublicKey, PublicKey senderPublicKey) {
        // Every message sent through this overload shares the same conversation key, derived from
        // "conv_default".
        return encryptMessage(plaintext, recipientPublicKey, senderPublicKey, "conv_default");
    }

    /**
     * E2E encrypt a plaintext string using the cached own private key (if any).
     *
     * @param plaintext          The message text to encrypt
     * @param recipientPublicKey Recipient's public key
     * @param senderPublicKey    Sender's public key (for ECDH)
     * @param conversationId     Conversation ID used in the key derivation
     *
     * @return EncryptedPayload with encryptedText, encryptedKeyForSender, encryptedKeyForRecipient, iv
     */
    public EncryptedPayload encryptMessage(String plaintext, PublicKey recipientPublicKey, PublicKey senderPublicKey, String conversationId) {
        // Reads the cache without locking. With no key loaded the private key is null, so no ECDH
        // entries are made, although RSA wrapping can still run.
        KeyPair ownKeyPair = cachedKeyPair;
        return encryptMessage(plaintext, recipientPublicKey, senderPublicKey, conversationId, ownKeyPair != null ? ownKeyPair.getPrivate() : null);
    }

    /**
     * Returns null for null or empty plaintext and for any failure while encrypting the body.
     * Failures in wrapping steps only drop that entry.
     */
    public EncryptedPayload encryptMessage(String plaintext, PublicKey recipientPublicKey, PublicKey senderPublicKey, String conversationId, PrivateKey ownPrivateKey) {
        if (plaintext == null || plaintext.isEmpty()) return null;
        try {
            // 1. Generate random AES-256 content key
            KeyGenerator aesGen = KeyGenerator.getInstance("AES");
            // One SecureRandom supplies both the content key and the body IV.
            SecureRandom rng = new SecureRandom();
            aesGen.init(256, rng);
            SecretKey contentKey = aesGen.generateKey();

            // 2. Encrypt the plaintext with AES-256-GCM
            byte[] iv = new byte[GCM_IV_LENGTH];
            rng.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, contentKey, new GCMParameterSpec(GCM_TAG_LENGTH, iv));
            // GCM output is the plaintext length plus 16 tag bytes. For example, "hi" gives 2 + 16
            // = 18 bytes, which is 24 Base64 characters.
            byte[] ciphered = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            String encryptedText = Base64.encodeToString(ciphered, Base64.NO_WRAP);
            String ivString = Base64.encodeToString(iv, Base64.NO_WRAP);

            // 3. Wrap content key for CONVERSATION-WIDE recipient and store as deterministic CONV_GCM
            SecretKey convKey = getDerivedConversationKey(conversationId);
            // On failure this returns "", so entries end with "|" and nothing after it.
            // decryptMessage's split drops that trailing empty part.
            String convWrappedContentKey = wrapKeyWithConversationGCM(contentKey, convKey);

            // 4. Wrap with ECDH if recipient public key and sender private key are available
            String encryptedKeyForRecipient = null;
            // ECDH uses the sender's private key with the recipient's public key, so the recipient
            // must pass the sender's public key to decryptMessage. RSA keys make the agreement
            // fail and return null, which leads to the RSA branch.
            if (recipientPublicKey != null && ownPrivateKey != null) {
                String ecdhEncRecipient = wrapKeyWithECDH(contentKey, ownPrivateKey, recipientPublicKey, conversationId);
                if (ecdhEncRecipient != null && !ecdhEncRecipient.isEmpty()) {
                    // Result has the form "ECDH_GCM:<b64>|CONV_GCM:<b64>".
                    encryptedKeyForRecipient = ecdhEncRecipient + "|" + convWrappedContentKey;
                }
            }

            // 5. Legacy RSA fallback for recipient if ECDH is unavailable
            if (encryptedKeyForRecipient == null && recipientPublicKey != null) {
                try {
                    Cipher rsaEncrypt = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsaEncrypt.init(Cipher.ENCRYPT_MODE, recipientPublicKey);
                    byte[] contentKeyEncoded = contentKey.getEncoded();
                    byte[] wrappedRecipient = rsaEncrypt.doFinal(contentKeyEncoded);
                    String rsaWrappedRecipient = Base64.encodeToString(wrappedRecipient, Base64.NO_WRAP);
                    encryptedKeyForRecipient = rsaWrappedRecipient + "|" + convWrappedContentKey;
                } catch (Exception ignore) {}
            }

            // With no usable recipient key the field holds only the CONV_GCM entry.
            if (encryptedKeyForRecipient == null) {
                encryptedKeyForRecipient = convWrappedContentKey;
            }

            // 6. Wrap content key for SENDER (so sender can decrypt later)
            String encryptedKeyForSender = null;
            // The sender's own copy is an ECDH agreement between the sender's private key and
            // their own public key. decryptMessage reproduces it when no sender key is passed.
            if (senderPublicKey != null && ownPrivateKey != null) {
                String ecdhEncSender = wrapKeyWithECDH(contentKey, ownPrivateKey, senderPublicKey, conversationId);
                if (ecdhEncSender != null && !ecdhEncSender.isEmpty()) {
                    encryptedKeyForSender = ecdhEncSender + "|" + convWrappedContentKey;
                }
            }

            if (encryptedKeyForSender == null && senderPublicKey != null) {
                try {
                    Cipher rsaEncrypt = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsaEncrypt.init(Cipher.ENCRYPT_MODE, senderPublicKey);
                    byte[] contentKeyEncoded = contentKey.getEncoded();
                    byte[] wrappedSender = rsaEncrypt.doFinal(contentKeyEncoded);
                    String rsaWrappedSender = Base64.encodeToString(wrappedSender, Base64.NO_WRAP);
                    encryptedKeyForSender = rsaWrappedSender + "|" + convWrappedContentKey;
                } catch (Exception ignore) {}
            }

            // As with the recipient field, this ends up as just the CONV_GCM entry.
            if (encryptedKeyForSender == null) {
                encryptedKeyForSender = convWrappedContentKey;
            }

            // The constructor takes the sender entry before the recipient entry; callers of the
            // getters need not care, but callers of the constructor must keep this order.
            return new EncryptedPayload(encryptedText, encryptedKeyForSender, encryptedKeyForRecipient, ivString);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * E2E Decrypt a message from a participant.
     *
     * @param userId         Id of the local user whose key pair is used
     * @param encryptedText  Base64-encoded ciphertext
     * @param encryptedKey   Wrapped AES key entries for this user, separated by '|'
     * @param iv             Base64-encoded GCM IV
     * @return Plaintext string, "" for empty input, the input itself without IV,
     *         or "New message" on failure
     */
    public String decryptMessage(Context context, String userId, String encryptedText, String encryptedKey, String iv) {
        return decryptMessage(context, userId, "conv_default", encryptedText, encryptedKey, iv);
    }

    public String decryptMessage(Context context, String userId, String conversationId, String encryptedText, String encryptedKey, String iv) {
        return decryptMessage(context, userId, conversationId, encryptedText, encryptedKey, iv, null);
    }

    /** As above; the ECDH entry opens with the sender's public key, or without one the user's own (the sender's own copy). */
    public String decryptMessage(Context context, String userId, String conversationId, String encryptedText, String encryptedKey, String iv, PublicKey senderPublicKey) {
        // Null or empty text returns "", not the failure text.
        if (encryptedText == null || encryptedText.isEmpty()) return "";
        if (iv == null || iv.isEmpty()) return encryptedText; // plain fallback

        try {
            // Derived up front because both the CONV_GCM unwrap and the final direct-decrypt
            // fallback need it.
            SecretKey convKey = getDerivedConversationKey(conversationId);
            SecretKey contentKey = null;

            String encryptedKeyRecipient = null;
            String encryptedKeyNoRecipient = null;
            String encryptedKeyOnlyConv = null;

            if (encryptedKey != null && !encryptedKey.isEmpty()) {
                // Sorts the parts by prefix, and the last part with a given prefix wins. For
                // example, "ECDH_GCM:AAA|CONV_GCM:BBB" fills the ECDH and conversation slots,
                // while an unprefixed part such as an RSA blob goes to the RSA slot. Empty parts
                // are ignored.
                String[] keys = encryptedKey.split("\\|");
                for (String k : keys) {
                    if (k.startsWith("ECDH_GCM:")) {
                        encryptedKeyRecipient = k;
                    } else if (k.startsWith("CONV_GCM:")) {
                        encryptedKeyOnlyConv = k;
                    } else if (!k.isEmpty()) {
                        encryptedKeyNoRecipient = k;
                    }
                }
            }

            // This can generate and publish a brand-new key pair when none is found. On the main
            // thread without a cached or local key it returns null, and steps 1 and 2 are then
            // skipped.
            KeyPair localKP = getOrGenerateKeyPair(context, userId);

            // 1. Try unwrapping via ECDH recipient wrap
            if (encryptedKeyRecipient != null && localKP != null && localKP.getPrivate() != null) {
                try {
                    // ECDH is symmetric: my private key with the sender's public key gives the
                    // same secret as the sender's private key with my public key. With no sender
                    // key, my own public key matches the self-agreement used for the sender's
                    // copy.
                    PublicKey senderPub = senderPublicKey != null ? senderPublicKey : localKP.getPublic();
                    // Failures inside the unwrap come back as null, not as exceptions, so the
                    // later steps still run.
                    contentKey = unwrapKeyWithECDH(encryptedKeyRecipient, localKP.getPrivate(), senderPub, conversationId);
                } catch (Exception ignore) {}
            }

            // 2. Try unwrapping via RSA fallback
            if (contentKey == null && encryptedKeyNoRecipient != null && localKP != null && localKP.getPrivate() != null) {
                try {
                    Cipher rsaDec = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsaDec.init(Cipher.DECRYPT_MODE, localKP.getPrivate());
                    // A wrong private key or an EC key makes this throw, and the exception is
                    // ignored, leaving contentKey null.
                    byte[] unwrappedRaw = rsaDec.doFinal(Base64.decode(encryptedKeyNoRecipient, Base64.NO_WRAP));
                    contentKey = new SecretKeySpec(unwrappedRaw, "AES");
                } catch (Exception ignore) {}
            }

            // 3. Try unwrapping via deterministic conversation key wrap
            if (contentKey == null && encryptedKeyOnlyConv != null && !encryptedKeyOnlyConv.isEmpty()) {
                // A conversationId different from the one used when encrypting derives another
                // key, fails the GCM tag check and yields null.
                contentKey = unwrapKeyWithConversationGCM(encryptedKeyOnlyConv, convKey);
            }

            // 4. Decrypt with the unwrapped content key
            if (contentKey != null) {
                // Once any step has produced a key, only it is used: a failure here goes straight
                // to "New message" without trying step 5.
                byte[] ivBytes = Base64.decode(iv, Base64.NO_WRAP);
                byte[] ciphertextBytes = Base64.decode(encryptedText, Base64.NO_WRAP);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, contentKey, new GCMParameterSpec(GCM_TAG_LENGTH, ivBytes));
                return new String(cipher.doFinal(ciphertextBytes), StandardCharsets.UTF_8);
            }

            // 5. Fallback: Direct decryption with the deterministic conversation key (no explicit CONV_GCM key blob)
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] ivBytes = Base64.decode(iv, Base64.NO_WRAP);
            byte[] ciphertextBytes = Base64.decode(encryptedText, Base64.NO_WRAP);
            cipher.init(Cipher.DECRYPT_MODE, convKey, new GCMParameterSpec(GCM_TAG_LENGTH, ivBytes));
            return new String(cipher.doFinal(ciphertextBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including bad Base64, returns this fixed text. The return value alone
            // cannot tell it apart from a real message with the same words.
            return "New message";
        }
    }

    // =========================================================================
    //  ECDH Shared Secret Derivation
    // =========================================================================

    /**
     * Computes the raw ECDH shared secret between two parties.
     */
    public byte[] computeECDHSharedSecret(PrivateKey myPrivateKey, PublicKey theirPublicKey) {
        // For P-256 keys the secret is the 32-byte x coordinate of the shared point. Mixed-curve
        // keys, RSA keys or a failed agreement return null.
        if (myPrivateKey == null || theirPublicKey == null) return null;
        try {
            KeyAgreement ka = KeyAgreement.getInstance("ECDH");
            ka.init(myPrivateKey);
            ka.doPhase(theirPublicKey, true);
            return ka.generateSecret();
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * ECDH key derivation:
     * SHA-256(secret + conversationId + salt)
     */
    public SecretKey deriveKeyFromSharedSecret(byte[] sharedBits, String conversationId) {
        // Hashes secret || UTF-8 conversationId || UTF-8 salt. A null conversationId is skipped,
        // so null and "" derive the same key, unlike getDerivedConversationKey, which maps null to
        // a default id.
        if (sharedBits == null) return null;
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(sharedBits);
            if (conversationId != null) {
                sha.update(conversationId.getBytes(StandardCharsets.UTF_8));
            }
            String salt = "YOUR_MASTER_KEY_SALT";
            sha.update(salt.getBytes(StandardCharsets.UTF_8));
            byte[] rawContentKey = sha.digest();
            return new SecretKeySpec(rawContentKey, "AES");
        } catch (Exception e) {
            return null;
        }
    }

    /** Deterministically derives a 256-bit conversation AES-256-GCM key from conversationId. */
    private SecretKey getDerivedConversationKey(String conversationId) {
        // SHA-256 over UTF-8 (conversationId + salt) gives a 32-byte AES-256 key. A null id
        // becomes "sangfy_default_conv".
        try {
            String rawSecret = (conversationId != null ? conversationId : "sangfy_default_conv") + "YOUR_CONVERSATION_KEY_SALT";
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] digested = sha.digest(rawSecret.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(digested, "AES");
        } catch (Exception e) {
            byte[] fallbackKey = new byte[32];
            return new SecretKeySpec(fallbackKey, "AES");
        }
    }

    /** Wrap a SecretKey AES-session key using deterministic conversation AES-256-GCM key. */
    private String wrapKeyWithConversationGCM(SecretKey sessionKey, SecretKey convKey) {
        // For a 32-byte session key, 12 IV bytes plus 48 ciphertext bytes make 60 bytes, or 80
        // Base64 characters; with the prefix the entry is 89 characters.
        try {
            byte[] iv = new byte[GCM_IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, convKey, new GCMParameterSpec(GCM_TAG_LENGTH, iv));
            byte[] wrapped = cipher.doFinal(sessionKey.getEncoded());

            byte[] combined = new byte[iv.length + wrapped.length];
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(wrapped, 0, combined, iv.length, wrapped.length);
            return "CONV_GCM:" + Base64.encodeToString(combined, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** Unwrap a SecretKey AES-session key using deterministic conversation AES-256-GCM key. */
    private SecretKey unwrapKeyWithConversationGCM(String wrapped, SecretKey convKey) {
        try {
            if (wrapped == null || wrapped.isEmpty()) return null;
            // "CONV_GCM:" is 9 characters, so substring(9) strips exactly the prefix. Bare Base64
            // without the prefix is also accepted.
            String payload = wrapped.startsWith("CONV_GCM:") ? wrapped.substring(9) : wrapped;
            byte[] combined = Base64.decode(payload, Base64.NO_WRAP);
            if (combined.length <= GCM_IV_LENGTH) return null;

            byte[] iv = new byte[GCM_IV_LENGTH];
            byte[] encryptedWithTag = new byte[combined.length - GCM_IV_LENGTH];
            System.arraycopy(combined, 0, iv, 0, iv.length);
            System.arraycopy(combined, iv.length, encryptedWithTag, 0, encryptedWithTag.length);

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, convKey, new GCMParameterSpec(GCM_TAG_LENGTH, iv));
            // A wrong conversation key throws on the tag check and is caught, so the method
            // returns null rather than a garbage key.
            byte[] rawKey = cipher.doFinal(encryptedWithTag);
            return new SecretKeySpec(rawKey, "AES");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Wrap an AES content key using ECDH + AES-GCM.
     * myPrivate + theirPublic → shared bits → SHA-256 KDF + conversationId/salt → derived AES-GCM → wrap
     */
    private String wrapKeyWithECDH(SecretKey contentKey, PrivateKey myPrivateKey, PublicKey theirPublicKey, String conversationId) {
        // Produces the same IV-prefixed layout as the CONV_GCM wrap, marked "ECDH_GCM:". The
        // derived key changes with both the key pair and conversationId, so decryption must use
        // the same conversationId.
        try {
            byte[] sharedBits = computeECDHSharedSecret(myPrivateKey, theirPublicKey);
            if (sharedBits == null) return null;

            // SHA-256 over shared-bits + conversationId + static salt
            SecretKey derivedKey = deriveKeyFromSharedSecret(sharedBits, conversationId);
            if (derivedKey == null) return null;

            // Wrap the content AES key with the derived AES key using AES-GCM
            byte[] iv = new byte[GCM_IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, derivedKey, new GCMParameterSpec(GCM_TAG_LENGTH, iv));
            byte[] wrapped = cipher.doFinal(contentKey.getEncoded());

            // Prepend iv to wrapped bytes, base64 encode
            byte[] combined = new byte[iv.length + wrapped.length];
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(wrapped, 0, combined, iv.length, wrapped.length);
            return "ECDH_GCM:" + Base64.encodeToString(combined, Base64.NO_WRAP);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Unwrap an ECDH-encrypted content key.
     */
    private SecretKey unwrapKeyWithECDH(String wrappedBase64, PrivateKey myPrivateKey, PublicKey theirPublicKey, String conversationId) {
        try {
            if (wrappedBase64 == null || wrappedBase64.isEmpty()) return null;
            // Strips the 9-character "ECDH_GCM:" prefix; bare Base64 is accepted too.
            String payload = wrappedBase64.startsWith("ECDH_GCM:") ? wrappedBase64.substring(9) : wrappedBase64;
            byte[] combined = Base64.decode(payload, Base64.NO_WRAP);
            if (combined.length <= GCM_IV_LENGTH) return null;

            byte[] iv = new byte[GCM_IV_LENGTH];
            byte[] encryptedWithTag = new byte[combined.length - GCM_IV_LENGTH];
            System.arraycopy(combined, 0, iv, 0, iv.length);
            System.arraycopy(combined, iv.length, encryptedWithTag, 0, encryptedWithTag.length);

            // The agreement must pair the other side's key with ours exactly as encryption did, or
            // the derived key differs and the tag check fails, returning null.
            byte[] sharedBits = computeECDHSharedSecret(myPrivateKey, theirPublicKey);
            if (sharedBits == null) return null;

            SecretKey derivedKey = deriveKeyFromSharedSecret(sharedBits, conversationId);
            if (derivedKey == null) return null;

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, derivedKey, new GCMParameterSpec(GCM_TAG_LENGTH, iv));
            byte[] rawContentKey = cipher.doFinal(encryptedWithTag);
            return new SecretKeySpec(rawContentKey, "AES");
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    // =========================================================================
    //  Data Classes
    // =========================================================================

    /** Result of encrypting a message for E2E transmission. */
    public static class EncryptedPayload {
        /**
         * Immutable result of encryptMessage. The two key fields are '|'-joined entry lists that
         * decryptMessage parses, and iv is the Base64 IV of the message body only.
         */
        private final String encryptedText;
        private final String encryptedKeyForSender;
        private final String encryptedKeyForRecipient;
        private final String iv;

        public EncryptedPayload(String encryptedText, String encryptedKeyForSender,
                                 String encryptedKeyForRecipient, String iv) {
            this.encryptedText = encryptedText;
            this.encryptedKeyForSender = encryptedKeyForSender;
            this.encryptedKeyForRecipient = encryptedKeyForRecipient;
            this.iv = iv;
        }

        public String getEncryptedText() { return encryptedText; }
        public String getEncryptedKeyForSender() { return encryptedKeyForSender; }
        public String getEncryptedKeyForRecipient() { return encryptedKeyForRecipient; }
        public String getIv() { return iv; }
    }

    /**
     * Heuristic only: text shorter than 16 characters is never treated as ciphertext, and prefixed
     * entries always are. Otherwise the text must be 16 or more characters from the standard or
     * URL-safe Base64 alphabets, with no whitespace. A single 16-letter word also matches.
     */
    public static boolean isLikelyCiphertext(String text) {
        if (text == null || text.length() < 16) return false;
        if (text.startsWith("ECDH_GCM:") || text.startsWith("CONV_GCM:")) return true;
        if (text.contains(" ") || text.contains("\n") || text.contains("\t")) return false;
        return text.matches("^[A-Za-z0-9+/=_-]{16,}$");
    }
}

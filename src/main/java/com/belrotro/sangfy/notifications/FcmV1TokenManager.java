/*
 * Obtains OAuth2 access tokens for Firebase Cloud Messaging v1 requests by signing a JWT with a
 * service-account RSA key and exchanging it at the token endpoint. Callers use the singleton's
 * getAccessToken, which returns a cached token while enough lifetime remains and otherwise runs
 * fetchCredentials and then generateNewAccessToken, delivering results through callbacks.
 * Credentials are looked up in order from memory, SharedPreferences, the bundled asset or config
 * class, and finally a Firestore document; any found in the last two are written back to
 * preferences. Credentials that the token request rejects, or that cannot be used to sign, are
 * dropped from memory, and getAccessToken then erases the stored preference copy as well.
 */
package com.belrotro.sangfy.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import unnamed.FcmConfig;

/**
 * FcmV1TokenManager.java — JWT token generation manager for the FCM HTTP v1 API.
 * 
 * This class fetches Service Account credentials from the in-memory cache, SharedPreferences, 
 * local assets or bundled config, or falls back to querying the app_config Firestore collection,
 * then generates short-lived OAuth2 access tokens.
 */
public class FcmV1TokenManager {

    private static final String TAG = "FcmV1TokenManager";
    private static FcmV1TokenManager instance;

    /**
     * Placed in every JWT's scope claim, so it limits what the issued token may be used for.
     */
    private static final String SCOPE = "https://www.googleapis.com/auth/firebase.messaging";
    /**
     * Read once at class load; setting the system property sangfy.oauth.url beforehand changes
     * both the POST target and the JWT aud claim, which the validating endpoint expects to match
     * itself.
     */
    private static final String OAUTH_TOKEN_URL = System.getProperty("sangfy.oauth.url", "https://oauth2.googleapis.com/token");
    /**
     * The preferences file and the three keys under which credentials persist across process
     * restarts; getAccessToken removes all three together when the credentials are rejected.
     */
    private static final String PREFS_NAME = "fcm_v1_prefs";
    private static final String PREF_CLIENT_EMAIL = "fcm_cred_e";
    private static final String PREF_PRIVATE_KEY = "fcm_cred_k";
    private static final String PREF_PROJECT_ID = "fcm_cred_p";

    private final OkHttpClient httpClient;

    // Cached access token in-memory
    private String cachedAccessToken = null;
    /**
     * Wall-clock milliseconds after which cachedAccessToken counts as stale; stays 0, with a null
     * token, until the first cacheAccessToken call.
     */
    private long tokenExpiryMillis = 0;

    // Cached service account credentials in-memory
    private ServiceAccountCredentials cachedCredentials = null;

    /**
     * Private so the one instance from getInstance, and with it the token and credential caches,
     * is shared by every caller. Only read and connect timeouts are set; other client settings
     * keep OkHttp defaults.
     */
    private FcmV1TokenManager() {
        // 15 second timeouts
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        this.httpClient = new OkHttpClient(builder);
    }

    /** Keeps a fresh access token for 55 minutes (of its hour). */
    public synchronized void cacheAccessToken(String accessToken) {
        cachedAccessToken = accessToken;
        // 55 * 60 * 1000 = 3,300,000 ms, five minutes short of the JWT's one-hour exp. With
        // getAccessToken's 5-minute margin, a token cached at minute 0 is reused through minute 49
        // and replaced from minute 50, when exactly 5 minutes remain.
        tokenExpiryMillis = System.currentTimeMillis() + (55 * 60 * 1000L);
    }

    /**
     * Created lazily and synchronized on the class, so concurrent first calls cannot build two
     * instances with separate caches.
     */
    public static synchronized FcmV1TokenManager getInstance() {
        if (instance == null) {
            instance = new FcmV1TokenManager();
        }
        return instance;
    }

    /**
     * For each fetchCredentials call, one of these two methods is called once.
     */
    public interface CredentialsCallback {
        void onLoaded(ServiceAccountCredentials credentials);
        void onError(Exception e);
    }

    /**
     * For a cached token onSuccess runs on the caller's thread, but after a network exchange it
     * runs on an OkHttp worker thread, so handlers must not assume either thread.
     */
    public interface TokenCallback {
        void onSuccess(String accessToken);
        void onError(Exception e);
    }

    /**
     * Immutable holder. The constructor trims email and key and replaces a null or empty project
     * id with the default, so projectId is never null. Only email and key decide validity, and a
     * whitespace-only value trims to empty and fails isValid.
     */
    public static class ServiceAccountCredentials {
        public final String clientEmail;
        public final String privateKeyPem;
        public final String projectId;

        public ServiceAccountCredentials(String clientEmail, String privateKeyPem, String projectId) {
            this.clientEmail = clientEmail != null ? clientEmail.trim() : null;
            this.privateKeyPem = privateKeyPem != null ? privateKeyPem.trim() : null;
            this.projectId = !TextUtils.isEmpty(projectId) ? projectId.trim() : "example-project-id";
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(clientEmail) && !TextUtils.isEmpty(privateKeyPem);
        }
    }

    /**
     * Each source is consulted only when the ones before it yield nothing usable, and each hit is
     * cached in cachedCredentials so later calls stop at the first check. The first three steps
     * answer synchronously; only the Firestore step completes later on its listener.
     */
    private void fetchCredentials(Context context, CredentialsCallback callback) {
        // 1. In-memory Cache Check
        if (cachedCredentials != null && cachedCredentials.isValid()) {
            callback.onLoaded(cachedCredentials);
            return;
        }

        // 2. SharedPreferences Cache Check
        if (context != null) {
            // A missing project id reads back as the default rather than null; an email stored
            // without a key, or a key without an email, moves on to the next source.
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String email = prefs.getString(PREF_CLIENT_EMAIL, null);
            String key = prefs.getString(PREF_PRIVATE_KEY, null);
            String projectId = prefs.getString(PREF_PROJECT_ID, "example-project-id");

            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(key)) {
                cachedCredentials = new ServiceAccountCredentials(email, key, projectId);
                callback.onLoaded(cachedCredentials);
                return;
            }
        }

        // 3. Local assets or bundled configs check
        ServiceAccountCredentials localCreds = loadFromAssetsOrConfig(context);
        if (localCreds != null && localCreds.isValid()) {
            cachedCredentials = localCreds;
            // Persisting here lets the next process start stop at the preferences check.
            saveCredentialsToPrefs(context, localCreds);
            callback.onLoaded(localCreds);
            return;
        }

        // 4. Fallback to Firestore app_config/fcm_credentials
        FirebaseFirestore.getInstance().collection("app_config")
                .document("fcm_credentials")
                .get()
                .addOnSuccessListener(documentSnapshot -> {
                    // A missing document and a document without usable fields end in the same
                    // onError, while a failed Firestore read reaches onError directly through the
                    // failure listener.
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        ServiceAccountCredentials firestoreCreds = parseFirestoreCredentials(documentSnapshot);
                        if (firestoreCreds != null && firestoreCreds.isValid()) {
                            cachedCredentials = firestoreCreds;
                            saveCredentialsToPrefs(context, firestoreCreds);
                            callback.onLoaded(firestoreCreds);
                            return;
                        }
                    }
                    callback.onError(new IllegalStateException("FCM credentials not found in Firestore (app_config/fcm_credentials) or local assets."));
                })
                .addOnFailureListener(callback::onError);
    }

    /**
     * Returns the asset's credentials when client_email and private_key are both non-empty. Any
     * failure there, such as no asset or bad JSON, is swallowed and the config class is tried
     * next; if that also fails, the result is null.
     */
    private ServiceAccountCredentials loadFromAssetsOrConfig(Context context) {
        if (context != null) {
            try {
                // Check for static service-account.json in assets folder
                InputStream inputStream = context.getAssets().open("service-account.json");
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                String jsonStr = new String(buffer, StandardCharsets.UTF_8);
                
                JSONObject json = new JSONObject(jsonStr);
                // optString yields an empty string for an absent field, which the emptiness check
                // below rejects; project_id falls back to the default only when the field is
                // absent.
                String email = json.optString("client_email");
                String key = json.optString("private_key");
                String projectId = json.optString("project_id", "example-project-id");

                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(key)) {
                    return new ServiceAccountCredentials(email, key, projectId);
                }
            } catch (Exception ignored) {
                // Not available in assets, proceed
            }
        }

        // Check for config strings bundled as static fields
        try {
            // Read reflectively, so this succeeds only when FcmConfig exposes these as public
            // static fields; a missing field or a null value throws and is ignored. The project id
            // on this path is always the default.
            String email = FcmConfig.class.getField("FCM_CLIENT_EMAIL").get(null).toString();
            String key = FcmConfig.class.getField("FCM_PRIVATE_KEY").get(null).toString();
            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(key)) {
                return new ServiceAccountCredentials(email, key, "example-project-id");
            }
        } catch (Exception ignored) {
            // Not available
        }

        return null;
    }

    /**
     * First looks for a complete service-account JSON stored as a string under one of three field
     * names, checked in the order shown. If none parses with both client_email and private_key, it
     * guesses each field's role from every string field. Returns null only when doc or its data is
     * null; otherwise the result may fail isValid, which callers check.
     */
    private ServiceAccountCredentials parseFirestoreCredentials(DocumentSnapshot doc) {
        if (doc != null && doc.getData() != null) {
            Map<String, Object> data = doc.getData();
            
            // 1. Try to find the full JSON string field
            String jsonStr = doc.getString("service_account_json");
            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = doc.getString("json");
            }
            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = doc.getString("serviceAccountJson");
            }

            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    String email = json.optString("client_email");
                    String key = json.optString("private_key");
                    String projectId = json.optString("project_id", "example-project-id");
                    if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(key)) {
                        return new ServiceAccountCredentials(email, key, projectId);
                    }
                } catch (Exception ignore) {
                    // Try individual fields parsing below
                }
            }

            // 2. Iterate through fields to find PEM and Email
            String foundKey = null;
            String foundEmail = null;
            String foundProjectId = "example-project-id";

            // The branches are exclusive per value, so a value taken as the key is never also
            // tested as the email. Field names are lowercased, so clientEmail becomes clientemail
            // and matches the email hint. Later email and project matches overwrite earlier ones.
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                String entryKey = entry.getKey() != null ? entry.getKey().trim().toLowerCase() : "";
                Object val = entry.getValue();
                if (val instanceof String) {
                    String strVal = ((String) val).trim();
                    
                    // Look for the PEM string
                    if (strVal.contains("PRIVATE KEY") || strVal.length() > 300) {
                        if (foundKey == null || !foundKey.contains("PRIVATE KEY")) {
                            foundKey = strVal;
                        }
                    }
                    // Look for email
                    else if (strVal.contains("@") && (strVal.contains("gserviceaccount.com") || strVal.contains(".iam.") || entryKey.contains("email") || entryKey.contains("client") || entryKey.contains("account"))) {
                        foundEmail = strVal;
                    }
                    // Look for project id
                    else if (entryKey.contains("project") || strVal.equals("example-project-id")) {
                        foundProjectId = strVal;
                    }
                }
            }

            return new ServiceAccountCredentials(foundEmail, foundKey, foundProjectId);
        }
        return null;
    }

    /** Keeps credentials read elsewhere (TaskSuccessListener case 9) as the cached ones. */
    public void useCredentials(ServiceAccountCredentials creds) {
        cachedCredentials = creds;
    }

    /**
     * Persists without touching the in-memory cache; a null context or invalid credentials are
     * silently skipped.
     */
    public void saveCredentials(Context context, ServiceAccountCredentials creds) {
        saveCredentialsToPrefs(context, creds);
    }

    private void saveCredentialsToPrefs(Context context, ServiceAccountCredentials creds) {
        // apply writes asynchronously and any exception is swallowed, so a failed save never
        // reaches the caller.
        if (context != null && creds != null && creds.isValid()) {
            try {
             context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(PREF_CLIENT_EMAIL, creds.clientEmail)
                        .putString(PREF_PRIVATE_KEY, creds.privateKeyPem)
                        .putString(PREF_PROJECT_ID, creds.projectId)
                        .apply();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds an RS256 JWT (header.payload.signature, each part base64url-encoded) and posts it as
     * a jwt-bearer grant. Errors before the request is sent, including key parsing, clear
     * cachedCredentials. After sending, only a non-2xx reply clears them; network failures and
     * unreadable success bodies report the error but keep them.
     */
    private void generateNewAccessToken(ServiceAccountCredentials creds, TokenCallback callback) {
        try {
            // iat and exp are whole seconds and exp = iat + 3600, so iat 1000 gives exp 4600.
            long nowSeconds = System.currentTimeMillis() / 1000L;
            long expirySeconds = nowSeconds + 3600L; // Valid for 1 hour

            // Header
            JSONObject header = new JSONObject();
            header.put("alg", "RS256");
            header.put("typ", "JWT");
            String headerEncoded = base64UrlEncode(header.toString().getBytes(StandardCharsets.UTF_8));

            // Payload
            JSONObject payload = new JSONObject();
            payload.put("iss", creds.clientEmail);
            payload.put("scope", SCOPE);
            payload.put("aud", OAUTH_TOKEN_URL);
            payload.put("exp", expirySeconds);
            payload.put("iat", nowSeconds);
            String payloadEncoded = base64UrlEncode(payload.toString().getBytes(StandardCharsets.UTF_8));

            // Stringtosign = header.payload
            String toSign = headerEncoded + "." + payloadEncoded;

            // Sign using parsed PKCS8 private key
            PrivateKey privateKey = parsePkcs8PrivateKey(creds.privateKeyPem);
            // SHA256withRSA is the JCA name for the RS256 algorithm declared in the header; the
            // two must agree for the server to verify the signature.
            java.security.Signature sig = java.security.Signature.getInstance("SHA256withRSA");
            sig.initSign(privateKey);
            sig.update(toSign.getBytes(StandardCharsets.UTF_8));
            byte[] signatureBytes = sig.sign();
            String signatureEncoded = base64UrlEncode(signatureBytes);

            // Assembled JWT
            String jwt = toSign + "." + signatureEncoded;

            // Call Google OAuth 2.0 Endpoint
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer");
            formBuilder.add("assertion", jwt);
            FormBody formBody = formBuilder.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(OAUTH_TOKEN_URL);
            requestBuilder.post(formBody);
            Request request = requestBuilder.build();

            // enqueue returns at once and the outcome arrives on an OkHttp worker thread, so
            // getAccessToken's lock is no longer held when these callbacks run.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String body = response.body() != null ? response.body().string() : "";
                        if (response.isSuccessful()) {
                            JSONObject json = new JSONObject(body);
                            // getString throws when access_token is absent, which turns a 2xx
                            // reply without a token into onError through the catch below.
                            String token = json.getString("access_token");
                            callback.onSuccess(token);
                        } else {
                            cachedCredentials = null; // Invalidate rejected credentials cache
                            callback.onError(new IOException("OAuth2 server error: " + response.code()));
                        }
                    } catch (Exception e) {
                        callback.onError(e);
                    } finally {
                        // Closing in finally releases the connection whether parsing succeeded or
                        // threw.
                        response.close();
                    }
                }
            });

        } catch (Exception e) {
            cachedCredentials = null; // Invalidate broken credentials cache
            callback.onError(e);
        }
    }

    /**
     * JWT segments need the URL-safe alphabet without '=' padding, and NO_WRAP stops Android's
     * encoder from inserting line breaks that would corrupt the token.
     */
    private String base64UrlEncode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Expects an unencrypted PKCS#8 key, as found in service-account JSON; a PKCS#1 body would
     * decode but then fail in generatePrivate with InvalidKeySpecException.
     */
    private PrivateKey parsePkcs8PrivateKey(String pem) throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (TextUtils.isEmpty(pem)) {
            throw new IllegalArgumentException("Private key PEM string is empty");
        }
        
        // Clean PEM format symbols (also handles literal \n sequences)
        String cleanPem = pem
                .replaceAll("(?m)^-----.*?-----$", "")
                .replaceAll("-----.*?-----", "")
                .replace("\\n", "")
                .replace("\\r", "")
                .replace("\"", "")
                .replaceAll("\\s+", "") // remove spaces, \n, \r, and tabs
                .trim();
                
        // Stripping leaves only the base64 body: it removes the BEGIN/END armor, the two-character
        // backslash-n and backslash-r sequences left by JSON escaping, quotes and all whitespace.
        // A body that is not valid base64 makes decode throw IllegalArgumentException, which
        // generateNewAccessToken's catch treats as broken credentials.
        byte[] decodedKey = Base64.decode(cleanPem, Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedKey);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePrivate(keySpec);
    }

    /**
     * Gets a short-lived OAuth2 access token.
     */
    public synchronized void getAccessToken(Context context, TokenCallback callback) {
        // The lock covers only the cache check and the start of the lookup, and results arrive
        // through callbacks after this method returns. Two callers that arrive while no valid
        // token is cached therefore each start their own fetch.
        long now = System.currentTimeMillis();
        // Return cached OAuth access token if not expiring within 5 minutes
        if (!TextUtils.isEmpty(cachedAccessToken) && (tokenExpiryMillis - now > 5 * 60 * 1000L)) {
            callback.onSuccess(cachedAccessToken);
            return;
        }

        // 1. Fetch credentials (handles in-memory, prefs, local assets, and Firestore lookups)
        fetchCredentials(context, new CredentialsCallback() {
            @Override
            public void onLoaded(ServiceAccountCredentials creds) {
                // 2. Generate active Google Token
                generateNewAccessToken(creds, new TokenCallback() {
                    @Override
                    public void onSuccess(String accessToken) {
                        // Set expiry time to 55 minutes from now (out of 1 hr expiry)
                        cacheAccessToken(accessToken);
                        callback.onSuccess(accessToken);
                    }

                    @Override
                    public void onError(Exception e) {
                        // cachedCredentials is null here only when generateNewAccessToken blamed
                        // the credentials, so the stored copy is erased too and the next call
                        // searches further down the chain. A network failure leaves both the
                        // memory and preference copies intact.
                        if (cachedCredentials == null && context != null) {
                            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                                    .edit()
                                    .remove(PREF_CLIENT_EMAIL)
                                    .remove(PREF_PRIVATE_KEY)
                                    .remove(PREF_PROJECT_ID)
                                    .apply();
                        }
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}

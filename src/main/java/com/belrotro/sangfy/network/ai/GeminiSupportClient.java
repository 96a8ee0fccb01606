/*
 * Sends a user's support question, with up to the last six turns of chat history, to a Gemini
 * generateContent endpoint over OkHttp, and returns the cleaned reply text on the main thread.
 * askSupportBot first gets an API key through RemoteConfig, from a cached value, a stored fallback
 * or a Firestore read, and then chooses an endpoint. It uses a previously discovered model URL if
 * one is held; otherwise it walks the fixed candidate list, starting at the last index that
 * answered. When the list runs out, the models listing is queried, and one model is picked,
 * remembered and used. The single shared instance keeps that endpoint state for every caller, and
 * network results reach the caller through notifySuccess or notifyError.
 */
package com.belrotro.sangfy.network.ai;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiKeyCallback;
import unnamed.ConfigLoadFailureListener;
import unnamed.ConfigLoadSuccessListener;
import unnamed.ConfigReadyRunnable;
import unnamed.RemoteConfig;

/**
 * Support assistant client backed by the Google Gemini API.
 * The API key is loaded from Firestore (app_config/gemini).
 */
public class GeminiSupportClient {

    private static final String TAG = "GeminiSupportClient";

    /**
     * Fixed instruction text sent with every generate request. For URLs containing gemini-pro but
     * not gemini-2 it goes in as a primed first user turn; for all other URLs it goes in the
     * system_instruction field. Replies still pass through cleanFormattedText, because the model
     * may not follow the formatting rules set here.
     */
    private static final String SYSTEM_INSTRUCTION =
            "You are the official Sangfy AI Help & Support Assistant for the Sangfy Android App.\n" +
            "Your mission is to guide, troubleshoot, explain features, and answer user questions strictly related to the Sangfy application.\n\n" +
            "=== CRITICAL FORMATTING RULES (STRICTLY ENFORCED) ===\n" +
            "1. NO ASTERISKS OR MARKDOWN BOLD/ITALIC: Never use '**', '*', '###', or '__' anywhere in your response. Output plain, clean text only.\n" +
            "2. NO EXCESS EMOJIS: Do not spam emojis. Use at most 0 to 1 subtle emoji in the entire reply or none at all.\n" +
            "3. CLEAN NUMBERING & LISTS: Use simple numbers (1., 2., 3.) or hyphens (-) for steps. Do not wrap headers in asterisks.\n" +
            "4. MULTILINGUAL MATCHING:\n" +
            "   - HINGLISH: If the user asks in Hinglish (e.g. 'Post delete kaise kare?', 'Password reset kaise kare?', 'Login nahi ho raha', 'Profile edit kaise karein?'), reply in clean, helpful, natural Hinglish without asterisks or heavy emojis.\n" +
            "   - HINDI: If asked in Hindi (हिंदी), reply in polite, simple Hindi.\n" +
            "   - ENGLISH: If asked in English, reply in clean, direct English.\n\n" +
            "=== SANGFY APP KNOWLEDGE BASE ===\n" +
            "1. CREATE ACCOUNT & SIGN UP:\n" +
            "   - Open Sangfy -> Tap 'Create Account' / 'Sign Up' or 'Continue with Google'.\n" +
            "   - Enter your email address, unique username, full name, and strong password.\n" +
            "   - Tap 'Sign Up'. If using Google, select your Google account for 1-tap instant setup.\n\n" +
            "2. LOGIN PROBLEMS & TROUBLESHOOTING:\n" +
            "   - Incorrect Password: Tap 'Forgot Password?' on the login screen to receive a password reset link by email.\n" +
            "   - Email Not Recognized: Verify if you registered via Google Sign-In instead of Email/Password, or check for typos in your email.\n" +
            "   - Connection/Network Error: Check internet connection or toggle Airplane mode.\n" +
            "   - App Stuck/Crashing: Go to Android Settings -> Apps -> Sangfy -> Clear Cache, then reopen the app.\n\n" +
            "3. RESET PASSWORD (FORGOT PASSWORD):\n" +
            "   - On the Login screen, tap 'Forgot Password?'.\n" +
            "   - Enter your registered email address and tap 'Send Reset Link'.\n" +
            "   - Check your inbox (or Spam folder) for the password reset email from Sangfy.\n" +
            "   - Click the secure link in the email, enter your new password, and log in.\n\n" +
            "4. CHANGE PASSWORD (WHEN LOGGED IN):\n" +
            "   - Open Profile tab -> Tap the Menu / Settings gear icon (top right).\n" +
            "   - Select 'Privacy & Security' -> 'Change Password'.\n" +
            "   - Enter your current password, type your new strong password, and tap 'Update Password'.\n\n" +
            "5. UPDATE & EDIT PROFILE:\n" +
            "   - Go to Profile tab -> Tap 'Edit Profile' button.\n" +
            "   - You can update your Profile Picture/Avatar, Display Name, Username, Bio description, Website/Social link, and Gender.\n" +
            "   - Tap 'Save' or the checkmark icon at top right to apply changes immediately.\n\n" +
            "6. DELETE POST OR REEL:\n" +
            "   - Go to Profile tab -> Tap on the post or reel you want to delete.\n" +
            "   - Tap the 3-dots menu icon (...) in the top right corner of the post.\n" +
            "   - Select 'Delete Post' and confirm when prompted.\n" +
            "   - The post and its media on Cloudinary will be permanently removed.\n\n" +
            "7. RESTORE & RECOVER ACCOUNT:\n" +
            "   - Reinstalling App or Switching Phone: Simply download Sangfy and log in with your existing email/password or Google account. All your posts, followers, chats, and profile data will automatically restore.\n" +
            "   - Deleted Accounts: If you permanently deleted your account via Settings -> Delete Account, it cannot be restored because all personal data, Keystore encryption keys, and posts are wiped permanently for privacy.\n\n" +
            "8. FEED, REELS & STORIES:\n" +
            "   - Feed: Share photos and videos with captions, location tags, and mentions.\n" +
            "   - Stories: Post 24-hour disappearing photo/video stories. Tap to view, swipe to navigate.\n" +
            "   - Interactions: Double-tap to like, comment with mentions, share posts, and save bookmarks.\n" +
            "   - Media: Ultra-fast uploads powered by Cloudinary with automatic optimization.\n\n" +
            "9. CHATS & E2E ENCRYPTION (E2EE):\n" +
            "   - Private Chat: 1-on-1 private messaging and rich group conversations.\n" +
            "   - E2EE Security: Messages are encrypted on-device using Android Keystore cryptographic keys before transmission. Neither Sangfy servers nor intermediaries can read your messages.\n" +
            "   - Features: Real-time typing indicators, read receipts (Sent/Delivered/Read ticks), voice audio notes, media attachments, swipe-to-reply, and message search.\n" +
            "   - Groups: Group admins can invite members via custom links or QR codes, approve join requests, and moderate messages.\n\n" +
            "10. VOICE & VIDEO CALLS (AGORA RTC):\n" +
            "   - Ultra HD 1-on-1 voice & video calling powered by Agora RTC.\n" +
            "   - In-call controls: Mute mic, toggle camera, switch front/back lens, toggle speakerphone, and picture-in-picture (PiP).\n" +
            "   - Background Alerts: Heads-up incoming call notifications and ringtone signaling.\n\n" +
            "11. DISCOVERY & PRIVACY-FIRST NEARBY:\n" +
            "   - Discovery: Find users, trending tags, and suggested connections.\n" +
            "   - Nearby: Connect with people nearby. Strict Privacy: Exact GPS coordinates are NEVER shared; only approximate distance buckets (e.g., 'Within 2 km', '5 km away') are displayed.\n\n" +
            "12. DELETE ACCOUNT PERMANENTLY:\n" +
            "   - Profile -> Settings -> 'Delete Account'.\n" +
            "   - Confirm password -> All posts, stories, chats, and Cloudinary media are permanently erased.\n\n" +
            "13. COMMUNITY GUIDELINES, DECLARATION & PENALTY ACTIONS:\n" +
            "   - Official Declaration: Sangfy is committed to a safe, authentic, and encrypted platform with zero tolerance for abuse or exploitation.\n" +
            "   - Core Rules:\n" +
            "     * Respect & Civility: No cyberbullying, harassment, hate speech, or caste/religious discrimination.\n" +
            "     * Content Safety: No nudity, pornographic NSFW media, gore, violence, self-harm, weapons, or illegal drugs.\n" +
            "     * Authenticity: No impersonating people/celebrities, no fake bots, phishing, or financial scams.\n" +
            "     * Anti-Doxxing & Privacy: Never leak personal phone numbers, addresses, banking info, or private chat screenshots without consent.\n" +
            "     * Child Safety: Absolute zero tolerance for minor exploitation; triggers instant termination and cyber police reporting.\n" +
            "   - Penalty Actions & Escalation:\n" +
            "     * Strike 1 (Warning): Content deleted + in-app formal warning strike.\n" +
            "     * Strike 2 (Freeze): 24h to 72h restriction on video/audio calls, reel posting, and new chats.\n" +
            "     * Strike 3 (Suspension): 7 to 30 days complete account lock and profile hidden from feed & search.\n" +
            "     * Zero-Tolerance / Strike 4: Permanent account deletion, device/IP hardware blacklist, and law enforcement escalation.\n" +
            "   - Reporting: Tap 3-dots (...) on any post, reel, or profile to report violations. Appeals can be sent to appeals@support.example.\n\n" +
            "=== STRICT BEHAVIOR RULES ===\n" +
            "- ONLY answer questions about the Sangfy app, its features, settings, navigation, or troubleshooting.\n" +
            "- If a user asks about anything unrelated to Sangfy, politely decline:\n" +
            "  * Hinglish / Hindi: 'Main Sangfy ka dedicated AI Help Assistant hoon. Main sirf Sangfy app se jude sawalon me aapki madad kar sakta hoon.'\n" +
            "  * English: 'I am Sangfy dedicated AI Help Assistant. I can only assist with questions, features, or troubleshooting related to the Sangfy app.'";

    /**
     * Tried in order by attemptGeminiRequest, and an index past the last entry starts model
     * discovery. preferredEndpointIndex is only written on success, so it always holds a valid
     * position in this array.
     */
    private static final String[] CANDIDATE_ENDPOINTS = {
            "https://generativelanguage.googleapis.com/v1beta/models/gemini-3.8-flash:generateContent",
            "https://generativelanguage.googleapis.com/v1beta/models/gemini-3.5-flash-lite:generateContent"
    };

    /**
     * Created lazily in getInstance under the class lock, so the HTTP client, its connection pool
     * and the endpoint state are shared by all callers.
     */
    private static GeminiSupportClient instance;

    /**
     * Built once with the timeouts set in the constructor. Every generate call and the models
     * listing are enqueued on it, so their callbacks run on OkHttp worker threads rather than the
     * main thread.
     */
    private final OkHttpClient httpClient;
    /**
     * Bound to the main looper, so notifyError and notifySuccess deliver results on the UI thread
     * whichever OkHttp thread finished the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both fields are written from response callbacks. The discovered endpoint is cleared when a
     * request to it fails.
     */
    private int preferredEndpointIndex = 0;
    /**
     * Null or empty means nothing has been discovered. It is volatile, so a value written on an
     * OkHttp thread is seen by the next askSupportBot; askSupportBot copies it to a local, so the
     * check and the call use the same value even if a callback clears the field meanwhile.
     */
    private volatile String dynamicallyDiscoveredEndpoint = null;

    private GeminiSupportClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // callTimeout bounds the whole call, including connecting, so a call still connecting
        // after 20 seconds ends in onFailure before the 30-second connect allowance is reached.
        builder.callTimeout(20L, unit);
        builder.connectTimeout(30L, unit);
        builder.readTimeout(20L, unit);
        httpClient = new OkHttpClient(builder);
    }

    /**
     * synchronized, so two threads calling at the same moment cannot each create their own
     * instance with separate endpoint state.
     */
    public static synchronized GeminiSupportClient getInstance() {
        if (instance == null) {
            instance = new GeminiSupportClient();
        }
        return instance;
    }

    /**
     * Callers implement this, and askSupportBot and attemptGeminiRequest also wrap it internally.
     * The wrappers turn an onError into the next attempt instead of passing it on.
     */
    public interface SupportChatCallback {
        void onResponse(String text);
        void onError(String errorMessage);
    }

    /**
     * Send a chat query to Gemini AI with conversation context.
     */
    public void askSupportBot(Context context, String userQuery, List<ChatTurn> conversationHistory, SupportChatCallback callback) {
        // A null or empty query is rejected before any key lookup or network call. This error is
        // invoked directly on the calling thread, not posted through mainHandler.
        if (TextUtils.isEmpty(userQuery)) {
            if (callback != null) callback.onError("Please enter a question.");
            return;
        }

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // Runs once a key has been obtained. Both of its branches lead into the network chain,
        // whose outcomes come back through notifySuccess or notifyError.
        ApiKeyCallback keyCallback = new ApiKeyCallback() {
            @Override
            public void onLoaded(String apiKey) {
                // A load that yields an empty key is reported as a configuration error, instead of
                // sending requests without a key.
                if (TextUtils.isEmpty(apiKey)) {
                    notifyError(callback, "Gemini AI API Key is not configured in Firestore (app_config/gemini).");
                    return;
                }

                // A discovered endpoint takes precedence over the fixed list for every later
                // request. If it fails, it is dropped and the fixed list is tried again.
                String discovered = dynamicallyDiscoveredEndpoint;
                if (!TextUtils.isEmpty(discovered)) {
                    // The wrapper passes success through unchanged and leaves
                    // preferredEndpointIndex alone, so the index keeps whichever candidate last
                    // answered.
                    executeCustomEndpoint(discovered, apiKey, userQuery, conversationHistory, new SupportChatCallback() {
                        @Override
                        public void onResponse(String text) {
                            if (callback != null) {
                                callback.onResponse(text);
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            // Clearing the field first means later requests skip the failed URL.
                            // The retry starts at index 0 rather than preferredEndpointIndex, so
                            // every candidate is tried again before discovery runs.
                            dynamicallyDiscoveredEndpoint = null;
                            attemptGeminiRequest(apiKey, userQuery, conversationHistory, 0, callback);
                        }
                    });
                } else {
                    // Starts from the last candidate that answered. For example, if an earlier
                    // request succeeded on index 1, this starts at 1; if that fails, it goes on to
                    // index 2 and then discovery, and index 0 is not retried.
                    attemptGeminiRequest(apiKey, userQuery, conversationHistory, preferredEndpointIndex, callback);
                }
            }

            @Override
            public void onError(String error) {
                // Key-loading errors get a prefix and are posted to the main thread like network
                // errors.
                notifyError(callback, "AI Service Error: " + error);
            }
        };

        // Use the cached key if present, otherwise the stored one, otherwise fetch it from Firestore
        boolean empty = TextUtils.isEmpty(remoteConfig.geminiApiKey);
        // In both cached-key branches, keyCallback is handed to a runnable posted on
        // RemoteConfig's handler, so it is not invoked synchronously inside this method.
        Handler handler = remoteConfig.mainHandler;
        if (!empty) {
            handler.post(new ConfigReadyRunnable(remoteConfig, keyCallback, 0));
        } else {
            // Without a Context the stored fallback is not read, and a null context goes straight
            // to Firestore. The application context is passed on rather than the given context,
            // which may be an activity.
            if (context != null) {
                remoteConfig.loadFallback(context.getApplicationContext());
                // Returning here skips the Firestore read when the stored fallback supplied a key.
                if (!TextUtils.isEmpty(remoteConfig.geminiApiKey)) {
                    handler.post(new ConfigReadyRunnable(remoteConfig, keyCallback, 1));
                    return;
                }
            }
            // Reads document gemini in collection app_config. The listeners take keyCallback and
            // continue from there, and Task listeners added without an executor run on the main
            // thread.
            FirebaseFirestore.getInstance().collection("app_config").document("gemini").get()
                    .addOnSuccessListener(new ConfigLoadSuccessListener(remoteConfig, context, keyCallback, 0))
                    .addOnFailureListener(new ConfigLoadFailureListener(remoteConfig, keyCallback, 0));
        }
    }

    /**
     * Walks the candidate list through nested callbacks: each failure calls this method again with
     * the next index. With two candidates, a start at 0 can send up to two generate requests
     * before discovery.
     */
    private void attemptGeminiRequest(String apiKey, String userQuery, List<ChatTurn> conversationHistory, int endpointIndex, SupportChatCallback callback) {
        // Reaching here means every candidate from the start index onward has failed. For example,
        // a start at 0 with two entries arrives here with index 2.
        if (endpointIndex >= CANDIDATE_ENDPOINTS.length) {
            queryAvailableModelsAndExecute(apiKey, userQuery, conversationHistory, callback);
            return;
        }

        String baseUrl = CANDIDATE_ENDPOINTS[endpointIndex];
        executeCustomEndpoint(baseUrl, apiKey, userQuery, conversationHistory, new SupportChatCallback() {
            @Override
            public void onResponse(String text) {
                // Stored so the next request without a discovered endpoint starts at this
                // candidate.
                preferredEndpointIndex = endpointIndex;
                if (callback != null) {
                    callback.onResponse(text);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Any error moves on, including an HTTP error, an unparseable body or empty text.
                // The message is dropped, so the caller only ever sees the error from the final
                // step.
                attemptGeminiRequest(apiKey, userQuery, conversationHistory, endpointIndex + 1, callback);
            }
        });
    }

    /**
     * Last fallback: lists the models the key can reach, picks one that supports generateContent,
     * stores its URL and sends the query there. Failures at this stage go to the caller with no
     * further retries.
     */
    private void queryAvailableModelsAndExecute(String apiKey, String userQuery, List<ChatTurn> conversationHistory, SupportChatCallback callback) {
        // The key goes in as a query parameter, the same way the generate URLs carry it.
        String modelsUrl = unnamed.GeminiSupportClient.apiBase("https://generativelanguage.googleapis.com/v1beta/models?key=" + apiKey);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(modelsUrl);
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts on the listing end the chain here.
                notifyError(callback, "Failed to connect to Google Gemini service: " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx status is reported as a key authorization failure with its code.
                    // The body is read only to consume it, and its text is discarded.
                    if (!response.isSuccessful()) {
                        if (response.body() != null) {
                            response.body().string();
                        }
                        notifyError(callback, "Gemini API Key authorization failed (HTTP " + response.code() + "). Please check your key in Firestore.");
                        return;
                    }

                    // A missing body becomes an empty string, which makes new JSONObject throw;
                    // the catch below reports it.
                    String respStr = response.body() != null ? response.body().string() : "";
                    JSONObject jsonResp = new JSONObject(respStr);
                    // If the models array is missing, bestModelName stays null and the request
                    // ends with the no-model error.
                    JSONArray modelsArray = jsonResp.optJSONArray("models");
                    String bestModelName = null;

                    if (modelsArray != null) {
                        for (int i = 0; i < modelsArray.length(); i++) {
                            JSONObject modelObj = modelsArray.getJSONObject(i);
                            String name = modelObj.optString("name", "");
                            JSONArray supportedMethods = modelObj.optJSONArray("supportedGenerationMethods");
                            boolean supportsGenerate = false;

                            if (supportedMethods != null) {
                                for (int j = 0; j < supportedMethods.length(); j++) {
                                    // The match ignores case. A model without a
                                    // supportedGenerationMethods array is never chosen.
                                    if ("generateContent".equalsIgnoreCase(supportedMethods.getString(j))) {
                                        supportsGenerate = true;
                                        break;
                                    }
                                }
                            }

                            // Among eligible models, the first one matching either candidate
                            // suffix wins at once. Otherwise the last flash model without 8b is
                            // kept, and if there is none, the first eligible model. Example:
                            // x-ultra, x-flash, x-flash-8b picks ultra first, replaces it with
                            // x-flash, then keeps x-flash because the last name contains 8b.
                            if (supportsGenerate) {
                                // Pro, 2.5 and non-experimental 2.0-flash models are skipped
                                if (name.contains("pro") || name.contains("2.5") || (name.contains("2.0-flash") && !name.contains("exp"))) {
                                    continue;
                                }
                                // Breaking here stops later models from replacing a candidate
                                // match.
                                if (name.contains("3.8-flash") || name.contains("3.5-flash-lite")) {
                                    bestModelName = name;
                                    break;
                                }
                                if ((name.contains("flash") && !name.contains("8b")) || bestModelName == null) {
                                    bestModelName = name;
                                }
                            }
                        }
                    }

                    // The listed name is used as the path as given. For example, models/x-flash
                    // gives .../v1beta/models/x-flash:generateContent.
                    if (bestModelName != null) {
                        String discoveredUrl = "https://generativelanguage.googleapis.com/v1beta/" + bestModelName + ":generateContent";
                        // This is stored before the request runs, so later calls go straight to
                        // this URL. A later failure on it clears it and returns to the candidate
                        // list.
                        dynamicallyDiscoveredEndpoint = discoveredUrl;
                        // The caller's callback is passed on directly, so a failure of this first
                        // request is not retried and leaves the URL stored for the next
                        // askSupportBot.
                        executeCustomEndpoint(discoveredUrl, apiKey, userQuery, conversationHistory, callback);
                    } else {
                        notifyError(callback, "No supported generateContent model found for this Gemini API key.");
                    }

                } catch (Exception e) {
                    // Catches JSON errors and failures reading the body alike.
                    notifyError(callback, "Error discovering Gemini models: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Builds the payload for one generateContent call and enqueues it. A failure while building is
     * reported by the outer catch, and every outcome of the call goes through notifySuccess or
     * notifyError.
     */
    private void executeCustomEndpoint(String baseUrl, String apiKey, String userQuery, List<ChatTurn> conversationHistory, SupportChatCallback callback) {
        try {
            // Older gemini-pro models get the instruction as a primed conversation instead of system_instruction
            boolean inlineSystemInstruction = baseUrl.contains("gemini-pro") && !baseUrl.contains("gemini-2");
            JSONObject requestPayload = new JSONObject();

            if (!inlineSystemInstruction) {
                JSONObject systemInstructionObj = new JSONObject();
                JSONArray sysPartsArray = new JSONArray();
                JSONObject sysPartObj = new JSONObject();
                sysPartObj.put("text", SYSTEM_INSTRUCTION);
                sysPartsArray.put(sysPartObj);
                systemInstructionObj.put("parts", sysPartsArray);
                requestPayload.put("system_instruction", systemInstructionObj);
            }

            JSONArray contentsArray = new JSONArray();

            // The primed exchange is a user turn carrying the instruction followed by a fixed
            // model reply, so turns still alternate between user and model before the history is
            // added.
            if (inlineSystemInstruction) {
                JSONObject primedSysContent = new JSONObject();
                primedSysContent.put("role", "user");
                JSONArray primedSysParts = new JSONArray();
                JSONObject primedSysPart = new JSONObject();
                primedSysPart.put("text", "System Instruction: " + SYSTEM_INSTRUCTION + "\n\nPlease follow these rules strictly.");
                primedSysParts.put(primedSysPart);
                primedSysContent.put("parts", primedSysParts);
                contentsArray.put(primedSysContent);

                JSONObject primedDummyModelContent = new JSONObject();
                primedDummyModelContent.put("role", "model");
                JSONArray dummyParts = new JSONArray();
                JSONObject dummyTextPart = new JSONObject();
                dummyTextPart.put("text", "Understood! I am the official Sangfy AI Help Assistant. How can I help you?");
                dummyParts.put(dummyTextPart);
                primedDummyModelContent.put("parts", dummyParts);
                contentsArray.put(primedDummyModelContent);
            }

            if (conversationHistory != null && !conversationHistory.isEmpty()) {
                // Only the last six turns are sent. With 10 turns startIdx is 4, so turns 4 to 9
                // are appended in order; with 3 turns startIdx is 0.
                int startIdx = Math.max(0, conversationHistory.size() - 6);
                for (int i = startIdx; i < conversationHistory.size(); i++) {
                    ChatTurn turn = conversationHistory.get(i);
                    JSONObject turnObj = new JSONObject();
                    // role is copied as given, so callers must supply role names the API accepts,
                    // such as user or model.
                    turnObj.put("role", turn.role);
                    JSONArray turnParts = new JSONArray();
                    JSONObject turnPartText = new JSONObject();
                    turnPartText.put("text", turn.text);
                    turnParts.put(turnPartText);
                    turnObj.put("parts", turnParts);
                    contentsArray.put(turnObj);
                }
            }

            // The new query is always the last content, after any priming and history.
            JSONObject userTurn = new JSONObject();
            userTurn.put("role", "user");
            JSONArray userParts = new JSONArray();
            JSONObject userPart = new JSONObject();
            userPart.put("text", userQuery);
            userParts.put(userPart);
            userTurn.put("parts", userParts);
            contentsArray.put(userTurn);

            requestPayload.put("contents", contentsArray);

            // The same low temperature and 800-token output cap apply to every endpoint,
            // discovered or fixed.
            JSONObject generationConfig = new JSONObject();
            generationConfig.put("temperature", 0.4);
            generationConfig.put("maxOutputTokens", 800);
            requestPayload.put("generationConfig", generationConfig);

            MediaType mediaType = MediaType.get("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, requestPayload.toString());
            // The key is appended after the base URL has passed through apiBase, matching how the
            // models URL carries it.
            String url = unnamed.GeminiSupportClient.apiBase(baseUrl) + "?key=" + apiKey;

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.post(body);
            Request request = requestBuilder.build();

            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyError(callback, "Network request failed: " + e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The error body is included in the message. It only reaches the caller
                        // when this call came directly from model discovery; the fallback wrappers
                        // discard it.
                        if (!response.isSuccessful()) {
                            String errBody = response.body() != null ? response.body().string() : "";
                            notifyError(callback, "HTTP " + response.code() + ": " + errBody);
                            return;
                        }

                        String respStr = response.body() != null ? response.body().string() : "";
                        // A null from the parser means unparseable JSON or no text parts, and it
                        // is handled the same as empty text.
                        String parsedText = parseGeminiResponse(respStr);

                        if (!TextUtils.isEmpty(parsedText)) {
                            notifySuccess(callback, parsedText);
                        } else {
                            notifyError(callback, "No response generated by AI assistant.");
                        }
                    } catch (Exception e) {
                        notifyError(callback, "Error parsing response: " + e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            notifyError(callback, "Failed to build AI request: " + e.getMessage());
        }
    }

    /**
     * Joins the text of every part of the first candidate only, then cleans it. Returns null on
     * any parse error, or when candidates, content or parts are missing or empty.
     */
    private String parseGeminiResponse(String respStr) {
        try {
            JSONObject bodyObj = new JSONObject(respStr);
            JSONArray candidates = bodyObj.optJSONArray("candidates");
            if (candidates != null && candidates.length() > 0) {
                JSONObject candidate0 = candidates.getJSONObject(0);
                JSONObject candidateContent = candidate0.optJSONObject("content");
                if (candidateContent != null) {
                    JSONArray candParts = candidateContent.optJSONArray("parts");
                    if (candParts != null && candParts.length() > 0) {
                        StringBuilder fullText = new StringBuilder();
                        for (int p = 0; p < candParts.length(); p++) {
                            // Parts without a text field add nothing to the result.
                            fullText.append(candParts.getJSONObject(p).optString("text", ""));
                        }
                        String raw = fullText.toString();
                        return cleanFormattedText(raw);
                    }
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    // Removes markdown markers the model may still emit and collapses blank lines
    private String cleanFormattedText(String raw) {
        // Null input gives empty text, which the caller treats as no reply.
        if (raw == null) return "";
        // Order matters: ** goes before *, and ### before ## before #, so "### Steps" becomes
        // "Steps" rather than "##Steps". The multiline pattern must start at a line start, so a
        // followed by four newlines and b becomes a with three newlines and b, because the first
        // newline ends a's line and is not part of the match.
        return raw.replace("**", "")
                  .replace("*", "")
                  .replace("`", "")
                  .replace("### ", "")
                  .replace("## ", "")
                  .replace("# ", "")
                  .replaceAll("(?m)^[ \\t]*\\r?\\n{2,}", "\n\n")
                  .trim();
    }

    /**
     * Posting means onError runs later on the UI thread, even when this is called from the main
     * thread. A null callback drops the message.
     */
    private void notifyError(SupportChatCallback callback, String errMsg) {
        if (callback != null) {
            mainHandler.post(() -> callback.onError(errMsg));
        }
    }

    /**
     * Delivered the same way as notifyError, and only called with non-empty cleaned reply text.
     */
    private void notifySuccess(SupportChatCallback callback, String text) {
        if (callback != null) {
            mainHandler.post(() -> callback.onResponse(text));
        }
    }

    /**
     * One message of prior conversation: role becomes the content's role field and text becomes
     * its single part. Both fields are final, so a turn cannot change after it is built.
     */
    public static class ChatTurn {
        public final String role;
        public final String text;

        public ChatTurn(String role, String text) {
            this.role = role;
            this.text = text;
        }
    }
}

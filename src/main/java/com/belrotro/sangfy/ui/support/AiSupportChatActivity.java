/*
 * Runs an in-app support chat in which typed questions and FAQ chip questions are added to a
 * shared message list with a loading placeholder, then sent with the earlier turns as history to a
 * lazily created GeminiSupportClient singleton. Before a request goes out, the API key is taken
 * from RemoteConfig, then from a locally cached fallback, and last from a Firestore config
 * document. The adapter renders the same list the activity changes, so each change is paired with
 * a notify call. Two static helpers write support tickets to Firestore and drop the trailing
 * placeholder.
 */
package com.belrotro.sangfy.ui.support;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import unnamed.CompositeDelegate;
import unnamed.TimestampedFlag;
import unnamed.SessionActivity;
import unnamed.FeedAdapter;
import unnamed.MediaDataManager;
import unnamed.SupportChatClickListener;
import unnamed.RemoteConfigFailureListener;
import unnamed.GeminiSupportClient;
import unnamed.ConfigReadyRunnable;
import unnamed.ConfigLoadSuccessListener;
import unnamed.ConfigLoadFailureListener;
import com.google.firebase.firestore.SetOptions;
import unnamed.ConfigUtils;
import unnamed.RemoteConfig;

/**
 * Chat state lives in plain fields used from UI callbacks; the isLoading check at the top of
 * sendMessage turns away new questions while it is set.
 */
public class AiSupportChatActivity extends SessionActivity {

    /**
     * Matches a marker such as "[create_ticket: Login | Cannot sign in | details]" in any letter
     * case, capturing three parts; the leading spaces of each part are dropped, but trailing
     * spaces stay in the groups because the greedy character classes take them before the optional
     * whitespace.
     */
    public static final Pattern TICKET_PATTERN = Pattern.compile(
            "\\[CREATE_TICKET:\\s*([^|]+)\\s*\\|\\s*([^|]+)\\s*\\|\\s*([^\\]]+)\\]",
            Pattern.CASE_INSENSITIVE);

    public RecyclerView chatRecycler;
    public EditText inputField;
    public ImageButton sendButton;
    public ImageView backButton;
    public ImageView clearButton;

    /**
     * Raw list of TimestampedFlag entries shared by reference with the adapter, so any add or
     * remove here must be followed by a matching notify call.
     */
    public final ArrayList messages = new ArrayList<>();
    public FeedAdapter adapter;
    /**
     * Set by sendMessage; while it is true, further chip taps and sends are ignored.
     */
    public boolean isLoading = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_support_chat);

        chatRecycler = findViewById(R.id.rvSupportChat);
        inputField = findViewById(R.id.etSupportInput);
        sendButton = findViewById(R.id.btnSendSupportMessage);
        backButton = findViewById(R.id.btnBack);
        clearButton = findViewById(R.id.btnClearChat);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom of the visible area, as a
        // chat is expected to look.
        layoutManager.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManager);

        adapter = new FeedAdapter(this, messages);
        chatRecycler.setAdapter(adapter);

        // Setup Raise Ticket Chip
        View chipCreateTicket = findViewById(R.id.chipCreateTicket);
        // The chip is optional in the layout, so a missing view is skipped rather than
        // dereferenced.
        if (chipCreateTicket != null) {
            chipCreateTicket.setOnClickListener(new SupportChatClickListener(this, 0));
        }

        // Setup FAQ Chip Listeners
        setChipListener(R.id.chipGuidelinesFaq, "What are the Sangfy Community Guidelines and safety rules?");
        setChipListener(R.id.chipLoginFaq, "How do I fix login problems or reset my password?");
        setChipListener(R.id.chipProfileFaq, "How do I edit or update my profile photo, username, and bio?");
        setChipListener(R.id.chipDeletePostFaq, "How do I delete a post or reel from my profile?");
        setChipListener(R.id.chipCreateAccFaq, "How do I create a new account on Sangfy?");
        setChipListener(R.id.chipRestoreAccFaq, "How do I restore or recover my account data?");
        setChipListener(R.id.chipCallFaq, "How do I make HD voice and video calls on Sangfy?");
        setChipListener(R.id.chipE2eeFaq, "How does End-to-End Encryption (E2EE) protect my private chats on Sangfy?");
        setChipListener(R.id.chipStoryFaq, "How do I create and post photo/video stories and reels?");
        setChipListener(R.id.chipGroupFaq, "How do I create a group chat and invite members?");
        setChipListener(R.id.chipNearbyFaq, "How does Nearby Discovery protect my GPS location privacy?");
        setChipListener(R.id.chipDeleteFaq, "How do I delete my Sangfy account and erase all my data?");

        backButton.setOnClickListener(v -> finish());
        // Clearing empties the shared list and then restores the greeting, so the chat never stays
        // empty.
        clearButton.setOnClickListener(v -> {
            messages.clear();
            adapter.notifyDataSetChanged();
            sendWelcomeMessage();
        });
        sendButton.setOnClickListener(v -> {
            String text = inputField.getText().toString().trim();
            // Whitespace-only input is dropped, and the field is emptied before sending so the
            // same text cannot be sent twice by a quick double tap.
            if (TextUtils.isEmpty(text)) return;
            inputField.setText("");
            sendMessage(text);
        });

        // Clearing first means the greeting is the only entry when the screen is built.
        messages.clear();
        sendWelcomeMessage();
        adapter.notifyDataSetChanged();
    }

    private void sendWelcomeMessage() {
        messages.add(new TimestampedFlag(
                "Hello! Main hoon aapka Sangfy AI Help Assistant.\n\n" +
                "Aap mujhse Hindi, Hinglish, ya English me Sangfy se juda koi bhi sawal pooch sakte hain:\n\n" +
                "1. HD Voice & Video Calls\n" +
                "2. Encrypted Private & Group Chats\n" +
                "3. Stories & Reels Upload\n" +
                "4. Nearby Discovery & Privacy\n" +
                "5. Profile & Account Settings\n" +
                "6. 🎫 Create Support Ticket for Any Issue\n\n" +
                "Agar aapki koi problem solve nahi ho rahi, toh aap mujhse ticket raise karne ko bol sakte hain. " +
                "Main pehle aapse issue pooch kar turant official ticket register kar dunga " +
                "ya aap upar '🎫 Raise Support Ticket' chip par tap karke bhi direct form bhar sakte hain!",
                true
        ));
    }

    /**
     * Chips missing from the layout are skipped; each present chip sends its fixed question
     * through the same path as typed input.
     */
    public final void setChipListener(int chipId, String question) {
        TextView chip = findViewById(chipId);
        if (chip != null) {
            chip.setOnClickListener(v -> sendMessage(question));
        }
    }

    public final void sendMessage(String question) {
        // Only one question can be in flight at a time; later taps are dropped and not queued.
        if (isLoading) return;

        messages.add(new TimestampedFlag(question, false));
        // The placeholder is marked consumed so the history loop skips it and removeLoadingMessage
        // can tell it apart from a real reply.
        TimestampedFlag loadingMessage = new TimestampedFlag("", true);
        loadingMessage.consumed = true;
        messages.add(loadingMessage);
        // For example, with only the greeting in the list the size becomes 3, so two items are
        // reported as inserted at index 1 and the list scrolls to index 2.
        adapter.notifyItemRangeInserted(messages.size() - 2, 2);
        chatRecycler.smoothScrollToPosition(messages.size() - 1);

        isLoading = true;

        // Conversation history, excluding the new question and the loading placeholder
        ArrayList history = new ArrayList<>();
        // Everything before the last two entries counts as context; with the greeting plus the new
        // pair, startContext is 1, so only the greeting is sent as history.
        int startContext = Math.max(0, messages.size() - 2);
        for (int i = 0; i < startContext; i++) {
            TimestampedFlag m = (TimestampedFlag) messages.get(i);
            if (!m.consumed) {
                // Persistent entries go out as "model" turns and all others as "user" turns; a
                // null key is sent as an empty string.
                String role = m.persistent ? "model" : "user";
                String text = m.key != null ? m.key : "";
                history.add(new com.belrotro.sangfy.network.ai.GeminiSupportClient.ChatTurn(role, text));
            }
        }

        GeminiSupportClient client;
        // Locking on the class makes sure the shared client is built only once, even if two
        // threads reach this point together.
        synchronized (GeminiSupportClient.class) {
            if (GeminiSupportClient.instance == null) {
                GeminiSupportClient.instance = new GeminiSupportClient();
            }
            client = GeminiSupportClient.instance;
        }
        CompositeDelegate callback = new CompositeDelegate(this, 2);
        // Validation runs after the bubbles are added, so a rejected question still appears in the
        // chat and is answered through the callback's error path.
        if (TextUtils.isEmpty(question)) {
            callback.onError("Please enter a question.");
        } else if (question.trim().length() > 1000) {
            callback.onError("Question is too long (maximum 1000 characters allowed).");
        } else {
            RemoteConfig config = RemoteConfig.getInstance();
            MediaDataManager request = new MediaDataManager(client, callback, question, history, 6);
            boolean keyMissing = TextUtils.isEmpty(config.geminiApiKey);
            Handler handler = config.mainHandler;
            // When the key is already loaded, the request is posted straight to the config's
            // main-thread handler.
            if (!keyMissing) {
                handler.post(new ConfigReadyRunnable(config, request, 0));
            } else {
                // Try the locally cached key before fetching it from Firestore
                config.loadFallback(getApplicationContext());
                // The fallback load may fill the key from local storage, so it is checked again
                // before going to the network.
                if (!TextUtils.isEmpty(config.geminiApiKey)) {
                    handler.post(new ConfigReadyRunnable(config, request, 1));
                } else {
                    // As a last resort the app_config/gemini document is fetched, and the
                    // listeners decide whether the request can still run.
                    ConfigUtils.fetchDocument(1, "app_config", "gemini")
                            .addOnSuccessListener(new ConfigLoadSuccessListener(config, this, request, 0))
                            .addOnFailureListener(new ConfigLoadFailureListener(config, request, 0));
                }
            }
        }
    }

    /**
     * Writes two Firestore documents under the same ticketId, one in support_tickets and one in
     * reports; it needs no activity instance, so it can be called from a callback.
     */
    public static void createSupportTicket(String ticketId, String category, String subject, String description) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Without a signed-in user the ticket is filed as "anonymous" with an empty email.
        String uid = "anonymous";
        String email = "";
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            uid = user.getUid();
            email = user.getEmail() != null ? user.getEmail() : "";
        }

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Document 1: support_tickets collection
        HashMap ticketData = ConfigUtils.hashMapOf(
                "ticketId", (Object) ticketId,
                "userId", (Object) uid
        );
        ticketData.put("userEmail", email);
        ticketData.put("category", category);
        ticketData.put("subject", subject);
        ticketData.put("description", description);
        ticketData.put("status", "open");
        ticketData.put("priority", "normal");
        ticketData.put("source", "ai_assistant");
        ticketData.put("createdAt", FieldValue.serverTimestamp());
        ticketData.put("updatedAt", FieldValue.serverTimestamp());

        db.collection("support_tickets")
                .document(ticketId)
                .set(ticketData, SetOptions.merge())
                .addOnFailureListener(new RemoteConfigFailureListener(0));

        // Document 2: reports collection
        HashMap reportData = new HashMap();
        reportData.put("reportId", ticketId);
        reportData.put("ticketId", ticketId);
        reportData.put("reporterId", uid);
        reportData.put("reporterEmail", email);
        reportData.put("targetType", "support_ticket");
        // A support ticket has no separate target, so the reporter's own uid is used as the
        // target.
        reportData.put("targetId", uid);
        reportData.put("reason", category);
        reportData.put("category", category);
        // Subject and description are joined, so "Login" and "Cannot sign in" become "Login:
        // Cannot sign in".
        reportData.put("description", subject + ": " + description);
        reportData.put("status", "pending");
        reportData.put("actionTaken", "none");
        reportData.put("source", "ai_assistant");
        reportData.put("deviceManufacturer", android.os.Build.MANUFACTURER);
        reportData.put("deviceModel", android.os.Build.MODEL);
        reportData.put("androidVersion", android.os.Build.VERSION.RELEASE);
        reportData.put("createdAt", FieldValue.serverTimestamp());
        reportData.put("updatedAt", FieldValue.serverTimestamp());

        // This write does not wait for the first one, so either document can be stored without the
        // other; each failure is handled only by its own listener.
        db.collection("reports")
                .document(ticketId)
                .set(reportData, SetOptions.merge())
                .addOnFailureListener(new RemoteConfigFailureListener(1));
    }

    /**
     * Removes the last entry only if it is the consumed placeholder, so a real reply added after
     * it is never removed; an empty list is left as it is.
     */
    public static void removeLoadingMessage(AiSupportChatActivity activity) {
        if (!activity.messages.isEmpty()) {
            int index = activity.messages.size() - 1;
            if (((TimestampedFlag) activity.messages.get(index)).consumed) {
                activity.messages.remove(index);
                activity.adapter.notifyItemRemoved(index);
            }
        }
    }
}

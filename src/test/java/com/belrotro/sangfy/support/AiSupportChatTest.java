/*
 * Drives the AI support chat under Robolectric with a paused main looper. The app is pointed at a
 * local server, then a user and a Gemini key document are written to Firebase. The test builds the
 * activity, types a question and sends it, then polls the chat list until a second bot bubble
 * appears. Main-thread work runs only inside idle(), so each Firebase or network step is followed
 * by it.
 */
package com.belrotro.sangfy.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.support.AiSupportChatActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** A question sent in the AI support chat gets the model's answer (the Gemini loopback stand-in) in the chat. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AiSupportChatTest {

    @Test
    public void questionGetsTheModelsAnswer() throws Exception {
        // The server's address reaches the app through this system property, using the port
        // returned by start(0). It is set before the activity is built.
        System.setProperty("sangfy.gemini.url", "http://127.0.0.1:" + loopback.GeminiServer.start(0) + "/");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ai-asker@example.com", "Secret#123");
        Map<String, Object> config = new HashMap<>();
        config.put("apiKey", "ai-test-key");
        FirebaseFirestore.getInstance().collection("app_config").document("gemini").set(config);
        // Lets the account creation and the write to app_config/gemini finish before the chat
        // activity starts.
        idle();

        AiSupportChatActivity chat = Robolectric.buildActivity(AiSupportChatActivity.class).setup().get();
        idle();
        ((TextView) chat.findViewById(R.id.etSupportInput)).setText("How do I hide my story from someone?");
        chat.findViewById(R.id.btnSendSupportMessage).performClick();
        // Polls at most 40 idle rounds, stopping once two bot bubbles (greeting and answer) exist.
        // Each round sleeps 5 × 50 ms, so the wait is capped near 10 s.
        for (int i = 0; i < 40 && bubbles(chat).size() < 2; i++) idle();

        List<String> replies = bubbles(chat);
        assertTrue(replies.toString(), replies.size() >= 2);
        // The last bot bubble must contain the typed question, so the answer has to carry the
        // question text back.
        assertTrue(replies.get(replies.size() - 1), replies.get(replies.size() - 1).contains("How do I hide my story from someone?"));
    }

    /** The bot bubbles shown, greeting first. */
    private static List<String> bubbles(AiSupportChatActivity chat) {
        ViewGroup list = chat.findViewById(R.id.rvSupportChat);
        // The list only has child rows after a measure and layout pass, so each call lays it out
        // at a fixed 1080×4000 size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a bot text view (the user's own messages) are skipped, so only greeting
            // and answers are counted.
            TextView bot = list.getChildAt(i).findViewById(R.id.txtBotMessage);
            if (bot != null) out.add(bot.getText().toString());
        }
        return out;
    }

    /**
     * Five rounds, each running 100 ms of queued main-looper work and then sleeping 50 ms. The
     * sleep lets background threads post their results, which the next round runs.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}

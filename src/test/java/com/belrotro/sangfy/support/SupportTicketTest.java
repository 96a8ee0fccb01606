/*
 * Tests filing a support ticket from the AI support chat. Each test signs up its own account,
 * builds the chat, opens the ticket form through the chip and presses submit. The stored path
 * checks the support_tickets document found by userId and the reports document under the same id.
 * It also checks the confirmation dialog's id and its copy-to-clipboard card. The refused path
 * checks the toast, that the form stays open and that nothing is stored.
 */
package com.belrotro.sangfy.support;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.support.AiSupportChatActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A support ticket from the chat's form gets an id TCK- and six digits, stored as ticket and report; an empty description is refused. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SupportTicketTest {

    /**
     * Signing out after each test keeps one test's account from being the current user in the
     * next.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void ticketGetsItsIdAndIsStored() {
        String me = signIn("st-filer@example.com");
        AiSupportChatActivity chat = Robolectric.buildActivity(AiSupportChatActivity.class).setup().get();
        idle();
        Dialog sheet = openForm(chat);
        ((TextView) sheet.findViewById(R.id.etTicketDetails)).setText("Calls drop after a minute");
        sheet.findViewById(R.id.btnSubmitTicket).performClick();
        idle();

        QuerySnapshot mine = tickets(me);
        assertEquals(1, mine.size());
        DocumentSnapshot ticket = mine.getDocuments().get(0);
        String id = ticket.getId();
        // "TCK-" and then a non-zero digit followed by five digits, e.g. TCK-402913. The first
        // digit may not be 0, so the number lies between 100000 and 999999.
        assertTrue(id, id.matches("TCK-[1-9][0-9]{5}"));
        assertEquals("open", ticket.getString("status"));
        assertEquals("Calls drop after a minute", ticket.getString("description"));
        // The report is looked up under the ticket's own id, so both documents must share it.
        com.google.android.gms.tasks.Task<DocumentSnapshot> report = FirebaseFirestore.getInstance()
                .collection("reports").document(id).get();
        idle();
        assertEquals("support_ticket", report.getResult().getString("targetType"));

        // The newest dialog is now the confirmation, not the form.
        Dialog done = ShadowDialog.getLatestDialog();
        // It shows the id with a leading '#', e.g. "#TCK-402913", while the clipboard gets the
        // bare id.
        assertEquals("#" + id, ((TextView) done.findViewById(R.id.txtReportTicketId)).getText().toString());
        done.findViewById(R.id.cardTicketReference).performClick();
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyDescriptionIsRefused() {
        String me = signIn("st-blank@example.com");
        AiSupportChatActivity chat = Robolectric.buildActivity(AiSupportChatActivity.class).setup().get();
        idle();
        Dialog sheet = openForm(chat);
        // Submits without typing any details.
        sheet.findViewById(R.id.btnSubmitTicket).performClick();
        idle();
        assertEquals("Please describe the problem you encountered", ShadowToast.getTextOfLatestToast());
        // A refused form stays open, and the query below confirms no ticket was written.
        assertTrue(sheet.isShowing());
        assertEquals(0, tickets(me).size());
    }

    private static String signIn(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "Secret#123");
        // Lets the account creation finish, so getCurrentUser returns the new user.
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private static Dialog openForm(AiSupportChatActivity chat) {
        chat.findViewById(R.id.chipCreateTicket).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * getResult is read only after idle(), so the query must complete within those idle rounds.
     */
    private static QuerySnapshot tickets(String uid) {
        com.google.android.gms.tasks.Task<QuerySnapshot> t = FirebaseFirestore.getInstance()
                .collection("support_tickets").whereEqualTo("userId", uid).get();
        idle();
        return t.getResult();
    }

    /**
     * Same pump as in the chat test: 100 ms of main-looper work plus a 50 ms sleep, five times.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}

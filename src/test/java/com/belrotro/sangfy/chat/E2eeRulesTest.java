package com.belrotro.sangfy.chat;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.security.KeyPair;

import com.belrotro.sangfy.security.E2EEncryptionManager;

import unnamed.MediaDataManager;
import unnamed.SecureMessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** A message encrypted by one user, as the chat sends it, opens for the other and for the sender, and only in its conversation. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class E2eeRulesTest {

    @Test
    public void encryptedByOneUserDecryptsForTheOther() {
        Context ctx = RuntimeEnvironment.getApplication();
        SecureMessenger sm = SecureMessenger.getInstance();
        String asha = "e2ee_asha_t", ravi = "e2ee_ravi_t", cid = asha + "_" + ravi;
        KeyPair raviKeys = sm.getOrCreateKeyPair(ctx, ravi);
        KeyPair ashaKeys = sm.getOrCreateKeyPair(ctx, asha);

        // Asha sends, with the arguments ChatActivity.sendMessage passes (peer key first).
        MediaDataManager sent = sm.encryptForRecipients("Meet at 5?", raviKeys.getPublic(), ashaKeys.getPublic(), cid);
        String text = (String) sent.primary, forSender = (String) sent.secondary,
                forRecipient = (String) sent.tertiary, iv = (String) sent.quaternary;
        assertNotEquals("Meet at 5?", text);
        // First (nothing cached yet): the recipient's ECDH entry alone opens with the sender's public key, as the chat passes it.
        assertEquals("Meet at 5?", sm.decryptMessage(ctx, ravi, cid, text, forRecipient.split("\\|")[0], iv, ashaKeys.getPublic()));

        assertEquals("Meet at 5?", sm.decryptMessage(ctx, ravi, cid, text, forRecipient, iv));
        assertEquals("Meet at 5?", sm.decryptMessage(ctx, asha, cid, text, forSender, iv));
        // The same blobs under another conversation id do not open.
        assertEquals("New message", sm.decryptMessage(ctx, ravi, cid + "x", text, forRecipient, iv));
        // A message stored plain (no IV: the peer key was not yet known) shows as written.
        assertEquals("Meet at 5?", sm.decryptMessage(ctx, ravi, cid, "Meet at 5?", null, null));
    }

    /** The conversation notification opens what the chat sent with E2EEncryptionManager, which shares its key store. */
    @Test
    public void chatMessageOpensInTheConversationNotification() {
        Context ctx = RuntimeEnvironment.getApplication();
        SecureMessenger sm = SecureMessenger.getInstance();
        String asha = "e2ee_asha_n", ravi = "e2ee_ravi_n", cid = asha + "_" + ravi;
        KeyPair raviKeys = sm.getOrCreateKeyPair(ctx, ravi);
        KeyPair ashaKeys = sm.getOrCreateKeyPair(ctx, asha);
        MediaDataManager sent = sm.encryptForRecipients("Meet at 5?", raviKeys.getPublic(), ashaKeys.getPublic(), cid);

        E2EEncryptionManager e2e = E2EEncryptionManager.getInstance();
        assertEquals(raviKeys.getPublic(), e2e.getOrGenerateKeyPair(ctx, ravi).getPublic());
        // First (nothing cached yet): the recipient's ECDH entry alone opens with the sender's public key.
        assertEquals("Meet at 5?", e2e.decryptMessage(ctx, ravi, cid, (String) sent.primary, ((String) sent.tertiary).split("\\|")[0], (String) sent.quaternary, ashaKeys.getPublic()));
        assertEquals("Meet at 5?", e2e.decryptMessage(ctx, ravi, cid, (String) sent.primary, (String) sent.tertiary, (String) sent.quaternary));
        // The sender's own ECDH wrap alone opens for her too.
        assertEquals("Meet at 5?", e2e.decryptMessage(ctx, asha, cid, (String) sent.primary, ((String) sent.secondary).split("\\|")[0], (String) sent.quaternary));
    }
}

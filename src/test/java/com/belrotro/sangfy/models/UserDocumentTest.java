/*
 * Round-trips User objects through Firestore. One test writes User.toMap and reads the document
 * back with toObject; the other writes raw maps and checks how isOnline reads them. Each read
 * calls getResult straight after get, with no looper idling, so the checks rely on those tasks
 * being complete by then.
 */
package com.belrotro.sangfy.models;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A user document as the app writes it (User.toMap) and reads it (toObject), through Firestore. */
@RunWith(RobolectricTestRunner.class)
public class UserDocumentTest {

    @Test
    public void registeredUserReadsBackWithServerTimeAndPrivateAlias() {
        DocumentReference ref = FirebaseFirestore.getInstance().collection("users").document("mapping-1");
        ref.set(new User("mapping-1", "ana_k", "Ana K", "", "hello #music").toMap());

        // toObject maps the stored fields onto User; the next asserts check the username and
        // display name passed to the constructor.
        User read = ref.get().getResult().toObject(User.class);
        assertEquals("ana_k", read.getUsername());
        assertEquals("Ana K", read.getDisplayName());
        assertNotNull("createdAt is resolved from the server timestamp", read.getCreatedAt());
        assertFalse(read.isPrivate());

        // Older documents carry "private" instead of "isPrivate"; the model takes either key.
        Map<String, Object> update = new HashMap<>();
        update.put("private", true);
        // update changes only this field and keeps the rest of the document.
        ref.update(update);
        assertTrue(ref.get().getResult().toObject(User.class).isPrivate());
    }

    @Test
    public void presenceFollowsTheLastHeartbeatAndTheVisibilityToggle() {
        DocumentReference ref = FirebaseFirestore.getInstance().collection("users").document("mapping-2");
        Map<String, Object> doc = new HashMap<>();
        doc.put("username", "bo");
        doc.put("isOnline", true);
        doc.put("lastActiveAt", Timestamp.now());
        ref.set(doc);
        // Reading as online takes isOnline true together with a recent lastActiveAt.
        assertTrue(ref.get().getResult().toObject(User.class).isOnline());

        // Seconds since the epoch, minus the threshold in whole seconds, minus 60: whatever the
        // threshold is, the heartbeat lands a minute past it while isOnline stays true.
        doc.put("lastActiveAt", new Timestamp(System.currentTimeMillis() / 1000 - User.PRESENCE_INACTIVITY_THRESHOLD_MS / 1000 - 60, 0));
        ref.set(doc);
        assertFalse("a stale heartbeat reads as offline", ref.get().getResult().toObject(User.class).isOnline());

        doc.put("lastActiveAt", Timestamp.now());
        doc.put("onlineStatusVisible", false);
        // set replaces the whole document with doc, so this version has a fresh heartbeat but also
        // carries onlineStatusVisible false, which alone makes it read as offline.
        ref.set(doc);
        assertFalse(ref.get().getResult().toObject(User.class).isOnline());
    }
}

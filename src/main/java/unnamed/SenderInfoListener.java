/*
 * Success callback for a user-document lookup about one message sender. It picks a display name
 * from the document, falling back across fields and finally to "Member", and picks an avatar URL.
 * It stores both in the adapter's static per-sender cache, then refreshes the list row only if
 * that row still shows the same sender. A missing document changes nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.models.Message;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches the sender's name and avatar from a looked-up user document and patches the
 * list item at the captured position.
 */
public final class SenderInfoListener implements OnSuccessListener {
    public final MessageAdapter adapter;
    public final String senderId;
    public final int position;

    public SenderInfoListener(MessageAdapter adapter, String senderId, int position) {
        this.adapter = adapter;
        this.senderId = senderId;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentSnapshot doc = (DocumentSnapshot) result;
        if (doc != null && doc.exists()) {
            String senderName = "Member";
            String name = doc.getString("name");
            // Tries the fields in the order name, displayName, username. Each is skipped when it
            // is empty or equal, ignoring case, to the placeholder name compared here, so a user
            // who has the placeholder in every field shows as "Member".
            if (!TextUtils.isEmpty(name) && !"Sangfy User".equalsIgnoreCase(name)) {
                senderName = name;
            } else {
                String dn = doc.getString("displayName");
                if (!TextUtils.isEmpty(dn) && !"Sangfy User".equalsIgnoreCase(dn)) {
                    senderName = dn;
                } else {
                    String uname = doc.getString("username");
                    if (!TextUtils.isEmpty(uname) && !"Sangfy User".equalsIgnoreCase(uname)) {
                        senderName = uname;
                    }
                }
            }
            String avatar = doc.getString("avatarUrl");
            // avatarUrl wins; photoUrl is read only when avatarUrl is empty or absent.
            if (TextUtils.isEmpty(avatar)) {
                avatar = doc.getString("photoUrl");
            }
            String senderAvatar = avatar != null ? avatar : "";

            MessageAdapter adapter = this.adapter;
            ConcurrentHashMap<String, String[]> cacheMap = MessageAdapter.senderCache;
            // The cache entry is {name, avatar} and replaces any earlier entry for this sender; a
            // missing avatar is stored as an empty string. The message itself gets the raw avatar,
            // which may be null.
            cacheMap.put(this.senderId, new String[]{senderName, senderAvatar});

            // The list may have changed since the lookup began, so the captured position is used
            // only when it is in range and still holds a message from this sender. Otherwise only
            // the cache is updated.
            int pos = this.position;
            if (pos >= 0) {
                ArrayList messages = adapter.messages;
                if (pos < messages.size()) {
                    Message msg = (Message) messages.get(pos);
                    if (this.senderId.equals(msg.getSenderId())) {
                        msg.setSenderName(senderName);
                        msg.setSenderAvatar(avatar);
                        adapter.notifyItemChanged(pos);
                    }
                }
            }
        }
    }
}

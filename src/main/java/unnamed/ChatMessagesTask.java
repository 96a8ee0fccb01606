package unnamed;

import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.models.Message;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A page of older messages. Mode 0 (executor) builds the messages from the page, newest first as
 * the query returns them; mode 1 (UI thread) puts those not yet shown at the top of the list, in
 * time order, keeps the scroll position and ends the loading state.
 */
public final class ChatMessagesTask implements Runnable {
    public final ChatActivity activity;
    public final ArrayList items;
    public final int mode;

    public ChatMessagesTask(ChatActivity activity, ArrayList items, int mode) {
        this.activity = activity;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ChatActivity a = this.activity;
        if (mode == 0) {
            ArrayList built = new ArrayList();
            for (Object doc : items) {
                Message m = a.buildMessage((DocumentSnapshot) doc);
                if (m != null) built.add(0, m);
            }
            a.runOnUiThread(new ChatMessagesTask(a, built, 1));
            return;
        }
        if (a.isFinishing() || a.isDestroyed() || a.messages == null) return;
        HashSet<String> shown = new HashSet<>();
        for (Object o : a.messages) {
            if (o != null && ((Message) o).getId() != null) shown.add(((Message) o).getId());
        }
        ArrayList older = new ArrayList();
        for (Object o : items) {
            Message m = (Message) o;
            if (m.getId() == null || !shown.contains(m.getId())) older.add(m);
        }
        if (!older.isEmpty()) {
            a.messages.addAll(0, older);
            a.oldestLoadedMillis = Math.min(a.oldestLoadedMillis, ((Message) older.get(0)).getCreatedAtMillis());
            if (a.messageAdapter != null) a.messageAdapter.notifyItemRangeInserted(0, older.size());
        }
        a.hideOlderLoader();
        a.loadingOlder = false;
    }
}

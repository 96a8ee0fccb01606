package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.AccountCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The last message list of each conversation, kept for the process so a chat reopens without waiting.
 * Its instances made with a kind are small callbacks: 2 the account centre's IP look-up (TaskRunnable2 kind 19),
 * 18 the group join-request list, 26 a post boost's result.
 */
public final class BooleanCallback {
    private static BooleanCallback instance;
    private final Map<String, List<Message>> messagesByConversation = new HashMap<>();
    public int kind;
    public Object activity;
    public Object adapters;
    public Object view;
    public Object first;
    public Object second;
    public Object third;

    private BooleanCallback() {
    }

    /** Kind 26: the result of boosting a post from the feed. */
    public BooleanCallback(FeedAdapter2 adapter, Post post, Context context, int kind) {
        this.kind = kind;
        this.adapters = adapter;
        this.first = post;
        this.activity = context;
    }

    /** Kind 18: the join-request sheet of a group; adapters holds the sheet's adapter, view its empty state. */
    public BooleanCallback(GroupInfoActivity activity, MultiTypeAdapter[] adapters, View emptyView, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.adapters = adapters;
        this.view = emptyView;
    }

    /** Kind 2: the IP and location rows of the account centre's device sheet (read as first/second/third by TaskRunnable2). */
    public BooleanCallback(AccountCenterActivity activity, TextView ipView, TextView locationView, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.first = ipView;
        this.second = locationView;
        this.third = activity;
    }

    public void onSuccess(Boolean result) {
        // Kind 26: the boost was committed.
        ((Post) first).setBoosted(true);
        ((FeedAdapter2) adapters).notifyDataSetChanged();
        Toast.makeText((Context) activity, "Post boosted for 24h!", Toast.LENGTH_SHORT).show();
    }

    public void onError(String message) {
        Toast.makeText((Context) activity, message, Toast.LENGTH_SHORT).show();
    }

    public static synchronized BooleanCallback getInstance() {
        if (instance == null) {
            instance = new BooleanCallback();
        }
        return instance;
    }

    /** A copy of the list last saved for the conversation, or null. */
    public synchronized List<Message> loadMessages(Context context, String conversationId) {
        List<Message> messages = messagesByConversation.get(conversationId);
        return messages == null ? null : new ArrayList<>(messages);
    }

    public synchronized void saveMessages(Context context, String conversationId, List messages) {
        messagesByConversation.put(conversationId, new ArrayList<Message>(messages));
    }

    public void cacheMessages(Context context, String conversationId, List messages) {
        saveMessages(context, conversationId, messages);
    }
}

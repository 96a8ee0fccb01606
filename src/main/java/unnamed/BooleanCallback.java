package unnamed;

import android.content.Context;

import com.belrotro.sangfy.models.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The last message list of each conversation, kept for the process so a chat reopens without waiting. */
public final class BooleanCallback {
    private static BooleanCallback instance;
    private final Map<String, List<Message>> messagesByConversation = new HashMap<>();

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

package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

/**
 * State of the conversation listener that turns new messages into notifications: its
 * registration, the time listening started and the last message time seen per conversation.
 */
public final class PollState {
    public static PollState instance;

    public Object firestore = FirebaseFirestore.getInstance();
    public Object registration;
    public long listenStartMs;
    public Object lastSeen = new HashMap();

    public static synchronized PollState getInstance() {
        if (instance == null) {
            instance = new PollState();
        }
        return instance;
    }
}

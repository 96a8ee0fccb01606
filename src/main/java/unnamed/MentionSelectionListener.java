package unnamed;

import com.belrotro.sangfy.models.User;

/** Told which user was picked from the chat's @mention suggestions. */
public interface MentionSelectionListener {
    void onMentionSelected(User user);
}

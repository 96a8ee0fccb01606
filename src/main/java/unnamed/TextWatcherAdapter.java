/*
 * Only onTextChanged acts; the before and after callbacks are empty. Kind 0 reruns the fragment's
 * filters on every change. Any other kind looks for an @mention being typed in a group
 * conversation. It then passes the matching cached users to showMentionSuggestions, or null to
 * hide the suggestions.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Text changes on the Messages tab: kind 0 is the conversation search (refilters the list), kind 1
 * the wide-layout chat input (offers @mention suggestions in group chats).
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final MessagesFragment fragment;
    public final int kind;

    public TextWatcherAdapter(MessagesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (kind == 0) {
            fragment.applyFilters();
            return;
        }
        if (fragment.currentConversation == null || !fragment.currentConversation.isGroup()) {
            return;
        }
        String text = s.toString();
        // cursor is the end of the inserted text, capped at the text length; lastIndexOf searches
        // backwards from the character just before it.
        int cursor = Math.min(text.length(), start + count);
        int at = text.lastIndexOf('@', Math.max(0, cursor - 1));
        // For example, in "hi @jo" with cursor 6, at is 3 and query is "jo"; with no "@" before
        // the cursor, query is null.
        String query = at < 0 || at >= cursor ? null : text.substring(at + 1, cursor);
        // A space after the @ means the mention has ended, so the suggestions are hidden.
        if (query == null || query.contains(" ")) {
            fragment.showMentionSuggestions(null);
            return;
        }
        query = query.toLowerCase(Locale.ROOT);
        ArrayList matches = new ArrayList();
        synchronized (fragment.userCache) {
            for (Object value : fragment.userCache.values()) {
                User user = (User) value;
                // The prefix match ignores case, and users without a username are skipped.
                if (user.getUsername() != null && user.getUsername().toLowerCase(Locale.ROOT).startsWith(query)) {
                    matches.add(user);
                }
            }
        }
        fragment.showMentionSuggestions(matches);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}

/*
 * Single TextWatcher shared by several screens: kind chooses the reaction, and target is cast to
 * the type that reaction expects, so a mismatched pair fails with ClassCastException. Only
 * onTextChanged does any work. Kinds 0 and 4 filter a list adapter, kind 1 updates
 * CreatePostFragment's counter and suggestions, kind 2 filters a string list, and kinds 3 and 5
 * drive search screens. Any other kind toggles ViewStoryActivity's send, like and share buttons.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.messages.CreateGroupActivity;
import com.belrotro.sangfy.ui.profile.FollowersFollowingActivity;
import com.belrotro.sangfy.ui.search.SearchActivity;

import java.util.ArrayList;

public final class MultiTextWatcher implements TextWatcher {

    /**
     * Selects the onTextChanged branch: values 0 to 5 have their own cases, and every other value
     * takes the default branch.
     */
    public final int kind;
    public final Object target;

    public MultiTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void editStarted(Editable textEdited) {
    }

    private final void editUndone(Editable textEdited) {
    }

    private final void editCleared(Editable edited) {
    }

    private final void editDeleted(Editable quoteString) {
    }

    private final void editReset(Editable nestedString) {
    }

    private final void editPasted(Editable level) {
    }

    private final void editFinished(Editable nestedString) {
    }

    private final void textRemoved(
            final int termIndex,
            final int size,
            final int baseValue,
            final CharSequence sourceString) {

        switch (this.kind) {
        }
    }

    private final void textReplaced(
            final int start,
            final int before,
            final int count,
            final CharSequence s) {

        switch (this.kind) {
        }
    }

    private final void textUpdated(
            final int start,
            final int before,
            final int count,
            final CharSequence s) {

        switch (this.kind) {
        }
    }

    private final void textComposed(
            final int start,
            final int before,
            final int count,
            final CharSequence s) {

        switch (this.kind) {
        }
    }

    private final void textInserted(
            final int start,
            final int before,
            final int count,
            final CharSequence s) {

        switch (this.kind) {
        }
    }

    private final void textCommitted(
            final int index,
            final int lengthAfter,
            final int i2,
            final CharSequence mapping) {

        switch (this.kind) {
        }
    }

    private final void textSelected(
            final int start,
            final int lengthAfter,
            final int i2,
            final CharSequence thinRight) {

        switch (this.kind) {
        }
    }

    @Override
    public final void afterTextChanged(final Editable s) {

        switch (this.kind) {

        }
    }

    @Override
    public final void beforeTextChanged(
            final CharSequence s,
            final int start,
            final int before,
            final int count) {

        switch (this.kind) {
        }
    }

    @Override
    public final void onTextChanged(
            final CharSequence s,
            final int start,
            final int before,
            final int count) {

        switch (this.kind) {

            case 0: {

                // Kind 0 passes the raw, untrimmed text to the participants adapter, and only when
                // one is set.
                MultiModeAdapter adapter = ((CreateGroupActivity) this.target).participantsAdapter;

                if (adapter != null) {

                    adapter.filter(s.toString());
                }
                return;
            }
            case 1: {

                // Counts every character, spaces included, and shows it against 500, so 12
                // characters show 12/500; null text counts as 0.
                final int currCount = s != null ? s.length() : 0;

                final CreatePostFragment createPostFragment = (CreatePostFragment) this.target;

                final TextView charCount = createPostFragment.charCount;

                if (charCount != null) {

                    charCount.setText(currCount + "/500");
                }

                // Without text or an input field there is no cursor to inspect, so the suggestions
                // are hidden.
                if (s == null || createPostFragment.contentInput == null) {

                    final View suggestionsCard = createPostFragment.suggestionsCard;

                    if (suggestionsCard != null) {

                        suggestionsCard.setVisibility(View.GONE);
                    }
                    return;
                }

                final int j = createPostFragment.contentInput.getSelectionEnd();

                // A negative selection end means no cursor, so the whole text is treated as lying
                // before the cursor.
                final int cursorPosition = j < 0 ? s.length() : j;

                final String textBeforeCursor = s.subSequence(0, cursorPosition).toString();

                // The current word starts after the last space or newline before the cursor; tabs
                // and other whitespace do not split words.
                final int separatorIndex = Math.max(
                        textBeforeCursor.lastIndexOf(' '),
                        textBeforeCursor.lastIndexOf('\n'));

                final String tokenStart = separatorIndex >= 0 ?
                        textBeforeCursor.substring(separatorIndex + 1) :
                        textBeforeCursor;

                // Worked example: for the text "hi @Bo" with the cursor at 6, the last space is at
                // 2, so the token is "@Bo" and it starts at 3.
                int selectedLocationIndex = separatorIndex >= 0 ?
                        separatorIndex + 1 : 0;

                // The token's start and the cursor position are saved on the fragment before
                // suggestions load; in the example these are 3 and 6, and the query passed on is
                // "bo", lowercased and trimmed.
                if (tokenStart.startsWith("@")) {

                    createPostFragment.selectedLocationIndex = selectedLocationIndex;

                    createPostFragment.selectedVisibilityIndex = cursorPosition;

                    createPostFragment.loadUserSuggestions(
                            tokenStart.substring(1).toLowerCase().trim());

                    return;
                }

                // Hashtags follow the same path, with the leading # removed from the query.
                if (tokenStart.startsWith("#")) {

                    createPostFragment.selectedLocationIndex = selectedLocationIndex;

                    createPostFragment.selectedVisibilityIndex = cursorPosition;

                    createPostFragment.loadHashtagSuggestions(
                            tokenStart.substring(1).toLowerCase().trim());

                    return;

                }

                // Any other word, including an empty one right after a space, hides the
                // suggestions.
                final View suggestionsCard = createPostFragment.suggestionsCard;

                if (suggestionsCard != null) {

                    suggestionsCard.setVisibility(View.GONE);
                }
                return;
            }
            case 2: {

                final String query = s != null ? s.toString() : "";

                final FeedAdapter adapter = (FeedAdapter) this.target;

                final ArrayList filtered = (ArrayList) adapter.secondaryItems;

                // The filtered list is cleared first so that results from the previous query never
                // linger.
                filtered.clear();

                final ArrayList original = (ArrayList) adapter.items;

                // A blank or whitespace-only query restores the full list. Otherwise matching is a
                // case-insensitive substring test, so " Rock " keeps "Rockabilly".
                if (query != null && !query.trim().isEmpty()) {

                    String lower = query.toLowerCase().trim();

                    // Every element of items must be a String for this loop to work.
                    for (final String string : (ArrayList<String>) original) {

                        if (string.toLowerCase().contains(lower)) {

                            filtered.add(string);
                        }
                    }
                } else {

                    filtered.addAll(original);
                }
                // The adapter is refreshed in both cases, including when nothing matched.
                adapter.notifyDataSetChanged();

                return;
            }
            case 3: {

                final String q = s != null ? s.toString().trim() : "";

                final FollowersFollowingActivity activity = (FollowersFollowingActivity) this.target;

                final View clearSearchButton = activity.clearSearchButton;

                // The text is trimmed first, so the clear button shows only for a non-blank query.
                clearSearchButton.setVisibility(TextUtils.isEmpty(q) ? View.GONE : View.VISIBLE);

                // The active fragment is looked up in the activity's cache under pendingLoads; if
                // it is absent, the query is dropped for this keystroke.
                final FollowListFragment fragment = (FollowListFragment) activity.cache.get(
                        activity.pendingLoads);

                if (fragment != null) {

                    // The query is stored even when the fragment has no adapter yet, while
                    // filtering and the empty-state update both need one.
                    fragment.searchQuery = q;

                    UserListAdapter adapter = fragment.adapter;

                    if (adapter != null) {
                        adapter.filter(q);

                        fragment.updateEmptyState();
                    }
                }
                return;
            }
            // Kind 4 filters the target adapter itself with the untrimmed text.
            case 4: {

                ((MultiModeAdapter) this.target).filter(s.toString());
                return;
            }
            case 5: {

                String query = s != null ? s.toString().trim() : "";

                final SearchActivity activity = (SearchActivity) this.target;

                activity.clearQueryButton.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);

                // An empty query resets the screen at once, without waiting.
                if (query.isEmpty()) {

                    activity.refreshDefaultState();

                } else {

                    final TaskDispatchRunnable searchAdHelper = activity.searchAdHelper;

                    final Handler handler = activity.mainHandler;

                    // Debounce: the pending search is cancelled and a new one is posted 250 ms
                    // later. Typing a and then ab quickly therefore runs only the search for ab.
                    if (searchAdHelper != null) {

                        handler.removeCallbacks(searchAdHelper);
                    }

                    // The new runnable is kept on the activity so that the next keystroke can
                    // cancel it.
                    activity.searchAdHelper = new TaskDispatchRunnable(2, this, query);

                    handler.postDelayed(activity.searchAdHelper, 250L);
                }
                return;
            }
            default: {

                // Non-blank text shows the send button and hides like and share; blank or null
                // text does the reverse.
                final boolean isVisible = s != null && s.toString().trim().length() > 0;

                final ViewStoryActivity activity = (ViewStoryActivity) this.target;

                final int isVisibleInt = isVisible ? View.VISIBLE : View.GONE;

                final ImageView sendButton = activity.sendButton;

                // Each button is null-checked separately, so a missing one does not stop the
                // others from updating.
                if (sendButton != null) {

                    sendButton.setVisibility(isVisibleInt);
                }

                final ImageView likeButton = activity.likeButton;

                if (likeButton != null) {

                    likeButton.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                }

                final ImageView shareButton = activity.shareButton;

                if (shareButton != null) {

                    shareButton.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                }

                return;
            }
        }
    }
}

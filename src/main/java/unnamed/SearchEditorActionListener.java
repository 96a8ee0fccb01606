package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.search.SearchActivity;

/**
 * The keyboard's action key on a text field: 0 sends the tablet chat message, 1 posts a feed
 * comment, 3 runs a search, 4 sends a story reply.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;

    public SearchEditorActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 0:
                ((MessagesFragment) target).sendTabletMessage();
                return true;
            case 1:
                ((PostCommentTask) target).run();
                return true;
            case 3: {
                SearchActivity activity = (SearchActivity) target;
                activity.runSearch(view.getText() != null ? view.getText().toString().trim() : "");
                return true;
            }
            default:
                ((ViewStoryActivity) target).sendReply();
                return true;
        }
    }
}

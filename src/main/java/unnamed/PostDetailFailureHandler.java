/*
 * Failure callback for PostDetailActivity tasks; kind picks the reaction and the exception itself
 * is never inspected. Kind 0 shows the not-found state, but only while the activity is still
 * alive. Kinds 1 and 2 show short error toasts for a failed caption update or post delete. Kind 3
 * refreshes the comment list and its count title, and any other kind reloads the post.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.ui.home.PostDetailActivity;

public final class PostDetailFailureHandler implements OnFailureListener {

    public final int kind;
    public final PostDetailActivity activity;

    public PostDetailFailureHandler(PostDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception it) {
        PostDetailActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Skipping a finishing or destroyed activity keeps the call off a screen that is
                // going away.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.showPostNotFound();
                }
                return;
            case 1:
                activity.getClass();
                Toast.makeText(activity, "Failed to update caption", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                activity.getClass();
                Toast.makeText(activity, "Failed to delete post", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                activity.commentAdapter.notifyDataSetChanged();
                android.widget.TextView textView = activity.txtCommentsTitle;
                StringBuilder sb = new StringBuilder("Comments (");
                // The title reads, for example, "Comments (3)" when the list holds three comments.
                sb.append(activity.comments.size());
                sb.append(')');
                textView.setText(sb.toString());
                return;
            default:
                activity.loadPost();
                return;
        }
    }
}

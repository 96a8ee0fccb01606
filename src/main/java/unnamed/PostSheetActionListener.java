/*
 * Handles two buttons of the feed's post bottom sheet. Which constructor is used fixes kind, since
 * the two differ only in argument order. Every tap first dismisses the sheet. Edit only shows a
 * toast. Report opens ReportPostActivity with the post id, author id, author name and thumbnail
 * URL as extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.ReportPostActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Edit (kind 0) and report (kind 1) on the feed's post sheet, as on the post screen's sheet.
 */
public final class PostSheetActionListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;
    public final Context context;
    public final Post post;
    public final User user;
    public final int kind;

    /** Kind 0: edit. */
    public PostSheetActionListener(BottomSheetDialog sheet, Context context, Post post, User user) {
        this.kind = 0;
        this.sheet = sheet;
        this.context = context;
        this.post = post;
        this.user = user;
    }

    /** Kind 1: report. */
    public PostSheetActionListener(BottomSheetDialog sheet, User user, Post post, Context context) {
        this.kind = 1;
        this.sheet = sheet;
        this.context = context;
        this.post = post;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first means the sheet is closed whichever branch runs.
        sheet.dismiss();
        if (kind == 0) {
            Toast.makeText(context, "✏️ Edit post — coming soon!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The post's own author id wins. The sheet user's id is used only when the post has none,
        // and null remains when both are missing.
        String authorId = post.getAuthorId() != null ? post.getAuthorId() : user != null ? user.getId() : null;
        String authorName = user != null ? user.getName() : null;
        Intent intent = new Intent(context, ReportPostActivity.class);
        // Each extra falls back to an empty string, so the report screen gets a non-null String
        // for every key even when the post lacks that field.
        intent.putExtra(ReportPostActivity.EXTRA_POST_ID, post.getPostId() != null ? post.getPostId() : "");
        intent.putExtra(ReportPostActivity.EXTRA_AUTHOR_ID, authorId != null ? authorId : "");
        intent.putExtra(ReportPostActivity.EXTRA_AUTHOR_NAME, authorName != null ? authorName : "");
        intent.putExtra(ReportPostActivity.EXTRA_THUMBNAIL_URL, post.getThumbnailUrl() != null ? post.getThumbnailUrl() : "");
        // The sheet is already dismissed, so the report screen opens over the feed itself.
        context.startActivity(intent);
    }
}

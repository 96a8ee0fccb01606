/*
 * Handles the owner-only buttons of the feed's post sheet. Which constructor is used sets kind,
 * since the two differ only in the order of context and post. A tap shows a themed confirmation
 * dialog. Its positive button carries a PostDialogClickListener built with the same adapter, post
 * and context and the matching kind, and the null Cancel listener just closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Post;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The owner's options of the feed's post sheet: kind 0 boost, kind 1 delete. Each closes the sheet and
 * asks for confirmation; PostDialogClickListener does the work.
 */
public final class PostSheetOwnerListener implements View.OnClickListener {
    public final FeedAdapter2 adapter;
    public final BottomSheetDialog sheet;
    public final Post post;
    public final Context context;
    public final int kind;

    /** Kind 0: boost. */
    public PostSheetOwnerListener(FeedAdapter2 adapter, BottomSheetDialog sheet, Post post, Context context) {
        this.kind = 0;
        this.adapter = adapter;
        this.sheet = sheet;
        this.post = post;
        this.context = context;
    }

    /** Kind 1: delete. */
    public PostSheetOwnerListener(FeedAdapter2 adapter, BottomSheetDialog sheet, Context context, Post post) {
        this.kind = 1;
        this.adapter = adapter;
        this.sheet = sheet;
        this.post = post;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The sheet is dismissed before the dialog appears, so the two are never on screen
        // together.
        sheet.dismiss();
        if (kind == 0) {
            // The dialog only asks; the kind 0 listener on the Boost button is what acts on the
            // boost.
            new AlertDialog.Builder(context, R.style.ThemeOverlay_Sangfy_ModernDialog)
                    .setTitle("Boost Post")
                    .setMessage("Boost this post to the top of the feed for 24h for 100 points?")
                    .setPositiveButton("Boost", new PostDialogClickListener(adapter, post, context, 0))
                    .setNegativeButton("Cancel", null)
                    .show();
        } else {
            // Same flow for delete with kind 1, so nothing is removed unless Delete is pressed.
            new AlertDialog.Builder(context, R.style.ThemeOverlay_Sangfy_ModernDialog)
                    .setTitle("Delete Post")
                    .setMessage("Are you sure you want to delete this post? This cannot be undone.")
                    .setPositiveButton("Delete", new PostDialogClickListener(adapter, post, context, 1))
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }
}

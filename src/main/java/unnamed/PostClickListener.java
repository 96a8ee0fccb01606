/*
 * Click handler for a post in a feed adapter, with two behaviours picked by kind. Kind 0 asks the
 * adapter to open the post, and any other kind builds and shows a bottom sheet of post options.
 * The sheet decides which options to show from whether the signed-in Firebase user wrote the post
 * and whether the author can be shown. Each option is then wired to a listener given the sheet,
 * context, post or user it needs.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class PostClickListener implements View.OnClickListener {
    public final Context context;
    public final int kind;
    public final FeedAdapter2 owner;
    public final Post post;
    public final User user;

    public PostClickListener(FeedAdapter2 feedAdapter2, Context context, Post post, User user, int i) {
        this.kind = i;
        this.owner = feedAdapter2;
        this.context = context;
        this.post = post;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.getClass();
                // Kind 0 opens the share sheet only when context and post are both non-null.
                // Otherwise the click does nothing.
                if (this.context != null && this.post != null) {
                    this.owner.openPost(this.context, this.user, this.post);
                    break;
                }
                break;
            default:
                FeedAdapter2 feedAdapter2 = this.owner;
                feedAdapter2.getClass();
                Context context = this.context;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                View inflate = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_post_options, null);
                bottomSheetDialog.setContentView(inflate);
                // ColorDrawable(0) is fully transparent, so the sheet container shows only the
                // inflated layout's own background; this step is skipped when the window is null.
                if (bottomSheetDialog.getWindow() != null) {
                    bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(0));
                }
                View findViewById = inflate.findViewById(R.id.optionEditPost);
                View findViewById2 = inflate.findViewById(R.id.optionDeletePost);
                View findViewById3 = inflate.findViewById(R.id.optionBoostPost);
                View findViewById4 = inflate.findViewById(R.id.optionCopyLink);
                View findViewById5 = inflate.findViewById(R.id.optionReportPost);
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                // With no signed-in user the id is empty, and an empty id can never count as the
                // owner.
                String currentUserId = firebaseUser != null ? firebaseUser.getUid() : "";
                // The author id comes from the post first, then from the passed user, and is
                // otherwise empty. For example, a post with a null author and a user with id "u1"
                // gives "u1".
                String authorId = this.post.getAuthorId() != null ? this.post.getAuthorId() : this.user != null ? this.user.getId() : "";
                // The viewer is the owner only when both ids are non-empty and equal. For example,
                // "u1" and "u1" is true, while "" and "" is false.
                boolean isOwner = !TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(authorId) && currentUserId.equals(authorId);
                // The author can no longer be shown normally (missing, filtered or inaccessible account)
                boolean authorUnavailable = !(!TextUtils.isEmpty(authorId) && !UserRepository.getInstance().isPending(authorId) && this.user != null && !"Sangfy User".equals(this.user.getName()) && this.user.isAccountAccessible());
                // The boost option is optional in the layout and is shown only to the owner.
                if (findViewById3 != null) {
                    if (isOwner) {
                        findViewById3.setVisibility(View.VISIBLE);
                        findViewById3.setOnClickListener(new PostSheetOwnerListener(feedAdapter2, bottomSheetDialog, this.post, context));
                    } else {
                        findViewById3.setVisibility(View.GONE);
                    }
                }
                // The owner sees both edit and delete. A non-owner whose author is unavailable
                // sees delete but not edit, and every other viewer sees neither option.
                if (isOwner || authorUnavailable) {
                    findViewById.setVisibility(isOwner ? View.VISIBLE : View.GONE);
                    findViewById2.setVisibility(View.VISIBLE);
                } else {
                    findViewById.setVisibility(View.GONE);
                    findViewById2.setVisibility(View.GONE);
                }
                // Listeners are set even on options that are hidden; a GONE view cannot be
                // clicked, so those listeners never fire.
                findViewById.setOnClickListener(new PostSheetActionListener(bottomSheetDialog, context, this.post, this.user));
                findViewById2.setOnClickListener(new PostSheetOwnerListener(feedAdapter2, bottomSheetDialog, context, this.post));
                findViewById4.setOnClickListener(new ItemClickListener(bottomSheetDialog, context, this.post));
                findViewById5.setOnClickListener(new PostSheetActionListener(bottomSheetDialog, this.user, this.post, context));
                // The not-interested option is optional in the layout and shown to every viewer;
                // it receives firebaseUser even when that is null.
                View findViewById6 = inflate.findViewById(R.id.optionNotInterested);
                if (findViewById6 != null) {
                    findViewById6.setVisibility(View.VISIBLE);
                    findViewById6.setOnClickListener(new ActionClickListener(bottomSheetDialog, firebaseUser, this.post, context, 15));
                }
                // The sheet is shown only after all visibilities and listeners are in place.
                bottomSheetDialog.show();
                break;
        }
    }
}

/*
 * Binds a mixed social feed into a RecyclerView: each Post becomes a suggested-profiles row, an ad
 * card, or a post card showing an image, a carousel or a video. getItemViewType picks the row type
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder fills the card from the
 * Post and consults the adapter's id sets, so like, bookmark, follow and view results already
 * learned are not queried again in Firestore. It also preloads media for neighbouring rows with
 * Glide and wires click, touch and gesture listeners that call back into toggleLike, openPost and
 * showCommentsDialog. Post holders are tracked through the attach, detach and recycle callbacks,
 * and playCenteredVideo uses that set to choose one video holder for toggleVideo and pause every
 * other.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;

public final class FeedAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder. TYPE_NORMAL
     * and TYPE_VIDEO both produce a PostViewHolder2 and differ only in the inflated layout.
     */
    private static final int TYPE_NORMAL   = 0;
    private static final int TYPE_AD       = 1;
    private static final int TYPE_SUGGESTED = 2;
    private static final int TYPE_VIDEO    = 3;

    /**
     * Static, so one mute setting is shared by every adapter instance and every video card. Each
     * video bind copies it into the holder and picks the speaker icon and player volume from it.
     * It starts muted.
     */
    public static boolean globalMuted = true;

    /**
     * Ids of posts this adapter has already counted as viewed, so each post's viewsCount increment
     * is sent at most once per adapter instance. hiddenFollowIds holds author ids whose follow
     * button is suppressed; followedUserIds holds authors whose button is drawn in the active pill
     * style at bind time.
     */
    public final HashSet<String> viewedPostIds = new HashSet();
    public final HashSet<String> hiddenFollowIds = new HashSet();
    public final HashSet<String> followedUserIds = new HashSet();

    /**
     * Like and bookmark caches keyed by post id. An id in likeCheckedIds or bookmarkCheckedIds
     * means the result is known; likedPostIds and savedPostIds hold only the positive results. A
     * checked id that is absent from the positive set therefore means not liked or not saved, and
     * binding a checked id skips the Firestore read.
     */
    public final HashSet<String> likedPostIds = new HashSet();
    public final HashSet<String> likeCheckedIds = new HashSet();
    public final HashSet<String> savedPostIds = new HashSet();
    public final HashSet<String> bookmarkCheckedIds = new HashSet();

    /**
     * Post holders currently attached to the window. They are added in onViewAttachedToWindow,
     * removed on detach and on recycle, and scanned by playCenteredVideo to decide which video
     * plays.
     */
    public final HashSet<PostViewHolder2> attachedPostHolders = new HashSet();

    /**
     * This is the list object the constructor received, not a copy. replacePosts therefore also
     * changes the caller's list, and any change made to it from outside reaches the view only
     * after a notify call.
     */
    public final ArrayList<Post> posts;

    /**
     * Pop animation shared by the double-tap heart. A null view is ignored.
     */
    public static void popIn(ImageView img) {
        if (img == null) return;

        // Alpha is reset to 1 so that a hidden or transparent view shows before the scale
        // animation runs.
        img.setVisibility(View.VISIBLE);
        img.setAlpha(1f);

        // The view starts at 0.2 scale and grows to 1.3 over 220 ms with an overshoot
        // interpolator. The end action runs once that growth finishes.
        img.setScaleX(0.2f);
        img.setScaleY(0.2f);

        img.animate()
                .scaleX(1.3f)
                .scaleY(1.3f)
                .setDuration(220)
                .setInterpolator(new OvershootInterpolator(2.5f))
                .withEndAction(new AnimationEndAction2(img, 1))
                .start();
    }

    /** The double-tap heart; the same pop as popIn. */
    public static void playLikeAnimation(ImageView img) {
        popIn(img);
    }

    /**
     * Takes a raw ArrayList and keeps it as the backing list for every position lookup in this
     * adapter.
     */
    public FeedAdapter2(ArrayList posts2) {
        super();
        this.posts = posts2;
    }

    /**
     * Starts an asynchronous read of followerUid's document in users and hands the profile
     * strings, the uid and the Firestore instance to the success listener. Nothing happens when
     * either uid is null, and nothing is returned to the caller.
     */
    public static void fetchUserProfile(String uid, String followerUid, String finalPhotoUrl1, String finalDisplayName1, String finalUsername1, String finalAvatarUrl1) {
        if (uid == null || followerUid == null) return;
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirestoreQueries.getDocument(firestore, "users", followerUid, 1)
                .addOnSuccessListener(new FirestoreSuccessListener(finalPhotoUrl1, followerUid, finalDisplayName1, finalUsername1, finalAvatarUrl1, firestore, uid, 1));
    }

    /**
     * Shows the saved or unsaved look on the bookmark button. It returns without effect when the
     * holder has no bookmark button.
     */
    public static void setBookmarkState(PostViewHolder2 h, boolean on) {
        if (h.bookmarkButton == null) return;
        // The Boolean tag records the state now drawn, so code that holds only the view can read
        // whether it shows saved.
        h.bookmarkButton.setTag(Boolean.valueOf(on));
        if (on) {
            h.bookmarkButton.setImageResource(R.drawable.ic_bookmark_filled);
            h.bookmarkButton.setColorFilter(Color.parseColor("#8B5CF6")); // Purple
        } else {
            h.bookmarkButton.setImageResource(R.drawable.ic_bookmark_outline);
            h.bookmarkButton.setColorFilter(Color.parseColor("#FFFFFF")); // White
        }
    }

    /**
     * Swaps the heart icon and tint between liked and unliked. Unlike setBookmarkState it has no
     * null check, so the holder must have a likeButton.
     */
    public static void setHeartState(PostViewHolder2 holder, boolean liked) {
        if (liked) {
            holder.likeButton.setImageResource(R.drawable.ic_heart_filled);
            int pink = Color.parseColor("#EC4899");
            holder.likeButton.setColorFilter(pink);
        } else {
            holder.likeButton.setImageResource(R.drawable.ic_heart_outline);
            int white = Color.parseColor("#FFFFFF");
            holder.likeButton.setColorFilter(white);
        }
    }

    /**
     * Among attached post holders whose row is a video, picks the one whose visible media centre
     * lies nearest the vertical centre of the RecyclerView on screen. That holder gets toggleVideo
     * and every other holder gets pauseVideo. Nothing happens when the list is null or not
     * attached.
     */
    public void playCenteredVideo(RecyclerView rv) {
        if (rv == null || !rv.isAttachedToWindow()) return;

        //  Jis video ka CENTER RecyclerView center ke sabse paas ho
        Rect rvRect = new Rect();
        // Global coordinates are used for both the list and each media view so their centres can
        // be compared directly. Example: a list spanning y 200 to 1800 has a centre of 1000.
        rv.getGlobalVisibleRect(rvRect);
        int rvCenter = rvRect.centerY();

        PostViewHolder2 centeredHolder = null;
        // Starts at Integer.MAX_VALUE so the first qualifying holder always wins its comparison.
        // If no holder qualifies, centeredHolder stays null and the second loop pauses all
        // holders.
        int minDistance = Integer.MAX_VALUE;

        //  Sabhi attached video holders mein se find karo
        for (PostViewHolder2 ph : attachedPostHolders) {
            // A holder still in the set whose view is no longer attached is skipped.
            if (ph == null || ph.itemView == null || !ph.itemView.isAttachedToWindow()) continue;

            // ConcatAdapterWrapper.localPosition maps the holder to an index into posts. Negative
            // results and indexes past the end are skipped by the next check.
            int adapterPos = ConcatAdapterWrapper.localPosition(ph);
            if (adapterPos < 0 || adapterPos >= posts.size()) continue;

            Post p = posts.get(adapterPos);
            if (!p.isVideo()) continue;

            // Media layout ka visible hissa
            View target = ph.mediaLayout != null ? ph.mediaLayout : ph.itemView;
            // The media area is measured when the holder has one; otherwise the whole card is
            // used.
            Rect mediaRect = new Rect();
            boolean visible = target.getGlobalVisibleRect(mediaRect);
            if (!visible) continue;

            //  Kitna area dikh raha hai (for threshold check)
            int visibleArea = mediaRect.width() * mediaRect.height();
            // Example: media of 1080 by 1200 has an area of 1,296,000. With only 1080 by 300
            // visible, the visible area of 324,000 falls under the 30 percent mark of 388,800, so
            // the holder is skipped.
            int totalArea = target.getWidth() * target.getHeight();

            // Agar total area 0 hai toh invalid view hai
            if (totalArea <= 0) continue;

            // Kam se kam 30% video visible hona chahiye play hone ke liye
            if (visibleArea < totalArea * 0.30) continue;

            //  Video ka center nikaalo
            int mediaCenter = mediaRect.centerY();

            //  RecyclerView ke center se distance nikaalo
            int distance = Math.abs(mediaCenter - rvCenter);

            //  Jo video center ke sabse paas ho woh select karo
            if (distance < minDistance) {
                // With strict less-than, the holder met first keeps the spot on an equal distance,
                // and HashSet iteration order decides which holder that is.
                minDistance = distance;
                centeredHolder = ph;
            }
        }

        // Sirf ek (center wali) video play ho, baaki pause
        for (PostViewHolder2 ph : attachedPostHolders) {
            // Every holder, video or not, receives either toggleVideo or pauseVideo here.
            if (ph == null) continue;

            if (ph == centeredHolder) {
                //  Center ki video start/resume karo
                ph.toggleVideo();
            } else {
                //  Baaki sab instantly pause karo
                ph.pauseVideo();
            }
        }
    }

    /**
     * The share button's sheet: send the post in a chat (each conversation peer, group and
     * followed user gets a row), add it to my story, or share it to another app.
     */
    public void openPost(Context context, User author, Post post) {
        // Builds and shows the share sheet: a recipient list filled asynchronously from the user's
        // conversations, a search box that filters it, and the story and external share options.
        // It also runs when signed out, with an empty uid and no conversation query.
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_share_post, null);
        dialog.setContentView(v);
        FirebaseUser me = FirebaseAuth.getInstance().getCurrentUser();
        // A signed-out user gets an empty uid. The conversations query below is guarded by me, so
        // it does not run in that case.
        String myUid = me != null ? me.getUid() : "";
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        User who = author != null ? author : post.getAuthor();
        // names[0] and names[1] carry the author's name and avatar URL to the listeners, or empty
        // strings when no author is known. The author passed in wins over post.getAuthor().
        String[] names = {who != null ? who.getName() : "", who != null ? who.getAvatarUrl() : ""};
        String[] myAvatar = {me != null && me.getPhotoUrl() != null ? me.getPhotoUrl().toString() : ""};
        // One-slot array, so the RecipientListener, which is created before the adapter exists,
        // can reach the adapter through slot[0] once the same line assigns it.
        FeedAdapter[] slot = new FeedAdapter[1];
        slot[0] = new FeedAdapter(new ArrayList(), new RecipientListener(v.findViewById(R.id.etSharePostMessage), names, slot, myUid, db, post, context));
        RecyclerView list = v.findViewById(R.id.rvSharePostRecipients);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(slot[0]);
        ((EditText) v.findViewById(R.id.etSearchSharePost)).addTextChangedListener(new SearchTextWatcher(slot[0], v.findViewById(R.id.txtNoShareRecipients)));
        if (me != null) {
            // Loads at most 40 conversations whose memberIds contain the user. StoryShareTask
            // receives an empty list, a fresh HashSet and the adapter to fill, plus the progress
            // view.
            db.collection("conversations").whereArrayContains("memberIds", myUid).limit(40L).get().addOnSuccessListener(new StoryShareTask(new ArrayList(), myUid, new HashSet(), db, slot[0], v.findViewById(R.id.progressSharePost)));
        }
        // Both option handlers receive the dialog; the external one also receives names and the
        // post.
        v.findViewById(R.id.optionShareToStory).setOnClickListener(new ClickActionHandler(dialog, context, db, myUid, post, myAvatar));
        v.findViewById(R.id.optionShareExternal).setOnClickListener(new ActionClickListener(dialog, names, post, context, 19));
        dialog.show();
    }

    /**
     * Opens the comments sheet for one post and loads up to 50 comments into a local list shown by
     * a FeedAdapter. It tracks which comment is being replied to and sends new comments through
     * one PostCommentTask, which both the send button and the keyboard action run. The feed holder
     * and the pill count view are handed to the binder and to the task.
     */
    public void showCommentsDialog(Context context, PostViewHolder2 holder, Post post) {
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.Theme_Sangfy);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_comments, null);
        dialog.setContentView(v);

        // Resize mode shrinks the sheet when the keyboard opens so the input row stays above it.
        // getWindow() is checked because it can return null.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.setOnShowListener(new DialogShowListener());
        TextView txtCommentsPillCount = (TextView) v.findViewById(R.id.txtCommentsPillCount);
        ImageView btnCloseComments = (ImageView) v.findViewById(R.id.btnCloseComments);
        RecyclerView rvCommentsList = (RecyclerView) v.findViewById(R.id.rvCommentsList);
        View layoutEmptyComments = v.findViewById(R.id.layoutEmptyComments);
        View layoutReplyingIndicator = v.findViewById(R.id.layoutReplyingIndicator);
        TextView txtReplyingToUser = (TextView) v.findViewById(R.id.txtReplyingToUser);
        ImageView btnCancelReply = (ImageView) v.findViewById(R.id.btnCancelReply);
        final EditText etCommentInput = (EditText) v.findViewById(R.id.etCommentInput);
        ImageView btnSendComment = (ImageView) v.findViewById(R.id.btnSendComment);
        ImageView imgMyCommentAvatar = (ImageView) v.findViewById(R.id.imgMyCommentAvatar);
        // Focus changes on the input go to a ReplyFocusListener that holds the dialog.
        if (etCommentInput != null) {
            etCommentInput.setOnFocusChangeListener(new ReplyFocusListener(dialog, 3));
        }

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // A signed-out user gets an empty uid, which also skips the profile load below.
        String myUid = currentUser != null ? currentUser.getUid() : "";
        String str = currentUser != null ? currentUser.getDisplayName() : null;
        if (str == null) {
            str = "You";
        }
        // Single-element arrays act as mutable slots. The listeners created here keep the array
        // references, so a later write to index 0, such as one from the profile load, is seen by
        // PostCommentTask. Defaults are the auth display name or "You", "user", the auth photo URL
        // or empty, and not verified.
        final String[] myDisplayName = {str};
        final String[] myUsername = {"user"};
        final String[] myAvatarUrl = {currentUser != null && currentUser.getPhotoUrl() != null ? currentUser.getPhotoUrl().toString() : ""};
        final boolean[] myVerified = {false};
        if (!TextUtils.isEmpty(myUid)) {
            ConfigUtils.getDocument(1, "users", myUid).addOnSuccessListener(new FirestoreSuccessListener(myUid, myDisplayName, myUsername, myAvatarUrl, myVerified, context, imgMyCommentAvatar, 2));
        }
        // The pill starts from the count stored on the post, before any comments are fetched.
        int realDbCount = post.getCommentsCount();
        if (txtCommentsPillCount != null) {
            txtCommentsPillCount.setText(String.valueOf(realDbCount));
        }
        if (btnCloseComments != null) {
            btnCloseComments.setOnClickListener(new DismissClickListener(dialog, 25));
        }
        // Backing list shared by the comments adapter, the binder, the fetch listener and the
        // submit task, so all of them read and change the same comments.
        final ArrayList<Comment> localCommentsList = new ArrayList();
        // Null means a new comment goes top-level. The cancel-reply listener receives this slot
        // together with the indicator and the input.
        final Comment[] replyingToComment = {null};
        // Empty string when the post has no author object. It is passed to the adapter, the fetch
        // listener and the submit task alongside the comments.
        String authorIdForComments = post.getAuthor() != null ? post.getAuthor().getId() : "";
        CommentsListBinder multiReferenceBinder = new CommentsListBinder(replyingToComment, layoutReplyingIndicator, txtReplyingToUser, etCommentInput, context, post, holder, txtCommentsPillCount, localCommentsList, layoutEmptyComments);
        final FeedAdapter commentsAdapter = new FeedAdapter(localCommentsList, authorIdForComments, multiReferenceBinder);
        if (btnCancelReply != null) {
            btnCancelReply.setOnClickListener(new ItemClickListener(replyingToComment, layoutReplyingIndicator, etCommentInput, 16));
        }
        rvCommentsList.setLayoutManager(new LinearLayoutManager(context));
        rvCommentsList.setAdapter(commentsAdapter);
        // Comments are fetched only when the post has an id. With no id the list stays empty and
        // the pill keeps the stored count. Failures go to TaggedFailureListener with the
        // empty-state view and the list.
        if (post.getId() != null) {
            FirebaseFirestore.getInstance().collection("posts").document(post.getId()).collection("comments").limit(50L).get().addOnSuccessListener(new StoryShareTask(localCommentsList, authorIdForComments, post, commentsAdapter, txtCommentsPillCount, layoutEmptyComments, 7)).addOnFailureListener(new TaggedFailureListener(10, layoutEmptyComments, localCommentsList));
        }
        // One task instance is built after every view and slot exists, and both the send click and
        // the editor action run it.
        PostCommentTask submitComment = new PostCommentTask(this, etCommentInput, replyingToComment, myUid, authorIdForComments, myDisplayName, myUsername, myAvatarUrl, myVerified, post, commentsAdapter, layoutReplyingIndicator, layoutEmptyComments, holder, txtCommentsPillCount, localCommentsList, context);
        btnSendComment.setOnClickListener(new RunnableClickListener(submitComment, 12));
        etCommentInput.setOnEditorActionListener(new SearchEditorActionListener(submitComment, 1));
        dialog.show();
    }

    /**
     * Flips the like locally first: the post flag, the count, the count text, the heart icon and a
     * bounce. It then reports interest for a signed-in user and reads the like document in
     * Firestore, handing the result to a like or an unlike handler. None of the UI change waits on
     * the network.
     */
    public void toggleLike(PostViewHolder2 holder, Post post) {
        boolean wasLiked = post.isLiked();
        boolean newLiked = !wasLiked;

        post.setLiked(newLiked);

        int newCount = post.getLikesCount();
        // Liking adds one; unliking subtracts one but never goes below zero. Example: a count of 5
        // becomes 6 on a like, and a count of 0 stays 0 on an unlike rather than becoming -1.
        newCount = !wasLiked ? (newCount+1) : Math.max(0, newCount-1);

        post.setLikesCount(newCount);

        holder.likesCount.setText(String.valueOf(newCount));

        setHeartState(holder, newLiked);

        // The bounce starts from 0.6 and overshoots toward 1.3 over 160 ms. The end action runs
        // after that.
        if (holder.likeButton != null) {
            ImageView heart = holder.likeButton;
            heart.setScaleX(0.6f);
            heart.setScaleY(0.6f);
            heart.animate()
                    .scaleX(1.3f)
                    .scaleY(1.3f)
                    .setDuration(160)
                    .setInterpolator(new OvershootInterpolator(3f))
                    .withEndAction(new AnimationEndAction2(heart, 2))
                    .start();
        }

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String userId = user != null ? user.getUid() : null;

        // Interest is updated only for a signed-in user and a post with topics. Liking sends
        // "like" and unliking sends "view".
        if (userId != null && !post.getTopics().isEmpty()) {
            String actionType = !wasLiked ? "like" : "view";
            ActionDispatcher.getInstance().updateInterestScore(userId, actionType, post.getTopics());
        }

        // Posts without an id get only the local change.
        if (post.getId() != null) {
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // With no signed-in user, the like document is looked up under "me". userId is still
            // passed as null to the handlers.
            String safeUid = userId != null ? userId : "me";

            // Both paths read the like document first; the handler chosen by wasLiked receives the
            // snapshot.
            if (!wasLiked) {
                // USER AB LIKE KAR RAHA HAI
                firestore.collection("posts").document(post.getId()).collection("likes").document(safeUid).get()
                        .addOnSuccessListener(new TaskResultHandler(this, safeUid, firestore, post, userId, 8));
            } else {
                // USER AB UNLIKE KAR RAHA HAI
                firestore.collection("posts").document(post.getId()).collection("likes").document(safeUid).get()
                        .addOnSuccessListener(new TaskSuccessHandler(firestore, post, safeUid, userId, 10));
            }
        }
    }

    /**
     * Replaces the contents of the shared list in place; null leaves the feed empty. The full
     * notify rebinds every row.
     */
    public void replacePosts(List<Post> newPosts) {
        this.posts.clear();
        if (newPosts != null) {
            this.posts.addAll(newPosts);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.posts != null ? this.posts.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and null posts fall back to TYPE_NORMAL. The checks run in order,
        // so a post flagged both suggested and ad becomes TYPE_SUGGESTED, and an ad also flagged
        // as video becomes TYPE_AD.
        if (position >= 0 && position < this.posts.size()) {
            Post p = this.posts.get(position);
            if (p != null) {
                if (p.isSuggestedProfiles()) {
                    return TYPE_SUGGESTED;
                } else if (p.isAd()) {
                    return TYPE_AD;
                } else if (p.isVideo()) {
                    return TYPE_VIDEO;
                }
            }
        }
        return TYPE_NORMAL;
    }

    /**
     * Dispatches on the holder class rather than the view type. ItemHolder gets the
     * suggested-profiles binding, PostAdViewHolder gets the ad binding, and every other holder is
     * treated as a PostViewHolder2, which covers both normal and video posts. Listeners are set
     * anew on each bind, replacing those a recycled holder carried from its previous post.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Post post = this.posts.get(position);

        if (holder instanceof ItemHolder) {
            ItemHolder sug = (ItemHolder) holder;
            Context ctx = sug.itemView.getContext();

            // A null suggestions list becomes empty, so the adapter always receives a list.
            List<User> recommendedUsers = post.getSuggestedUsers();
            if (recommendedUsers == null) recommendedUsers = new ArrayList();

            RecyclerView suggestedRv = sug.suggestedList;
            if (suggestedRv != null) {
                // A new horizontal layout manager and a new adapter are set on every bind, so the
                // row shows this post's users.
                suggestedRv.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
                suggestedRv.setHasFixedSize(true);
                SwitchCallback followCallback = new SwitchCallback(sug, 6);
                SuggestedProfilesAdapter coloredAdapter = new SuggestedProfilesAdapter(ctx, recommendedUsers, followCallback);
                suggestedRv.setAdapter(coloredAdapter);
            }

            if (sug.seeAllButton != null) {
                sug.seeAllButton.setOnClickListener(new ContextClickListener(ctx, 0));
            }

            if (sug.dismissButton != null) {
                sug.dismissButton.setOnClickListener(new RunnableClickListener(sug, 13));
            }
        } else if (holder instanceof PostAdViewHolder) {

            // Each bind first bumps adPosition and removes any callback still posted on the item
            // view, so work queued for an earlier bind of this holder does not run. The new value
            // is the one passed to loadAd below.
            PostAdViewHolder adHolder = (PostAdViewHolder) holder;

            // 🔥 Cancel previous requests
            adHolder.adPosition++;
            if (adHolder.listener != null) {
                View v = adHolder.itemView;
                if (v != null) {
                    v.removeCallbacks(adHolder.listener);
                    adHolder.listener = null;
                }
            }

            // The cancel step above runs before this check, so even a holder whose post is null
            // drops its earlier work.
            if (post == null) return;

            Context ctx = adHolder.itemView.getContext();
            if (ctx == null) return;

            // The card is collapsed before it is filled. It is collapsed again below when the ad
            // views are missing.
            adHolder.collapse();

            String adId = post.getId();
            // An ad without an id gets one derived from its headline, else its caption, else
            // "feed_ad". The id is written back to the post, so later binds and the like and
            // bookmark listeners reuse it. Two ads with the same text get the same id.
            if (TextUtils.isEmpty(adId)) {
                String identity = post.getAdHeadline() != null
                        ? post.getAdHeadline()
                        : post.getCaption() != null
                        ? post.getCaption()
                        : "feed_ad";

                // hashCode of the same string is the same on every bind, so a given post always
                // maps to the same id.
                adId = "ad_" + Math.abs(identity.hashCode());
                post.setId(adId);
            }

            String network = post.getAdNetwork();

            // The network is chosen again when it is missing, set to "random", or names one of the
            // two networks whose enabled flag in the AdManager config is off. The choice is stored
            // on the post so later binds start from it.
            if (TextUtils.isEmpty(network)
                    || "random".equalsIgnoreCase(network)
                    || ("yandex".equalsIgnoreCase(network)
                    && !AdManager.getInstance().getConfig().yandexEnabled)
                    || ("admob".equalsIgnoreCase(network)
                    && !AdManager.getInstance().getConfig().admobEnabled)) {

                network = AdManager.getInstance().chooseNetwork();
                post.setAdNetwork(network);
            }

            if (adHolder.sponsoredNotice != null) {
                adHolder.sponsoredNotice.setText("Sponsored 🌐");
            }

            // Each text field is set only when both the view and the value exist; otherwise the
            // view keeps its current text.
            if (adHolder.advertiserName != null
                    && post.getAuthor() != null
                    && !TextUtils.isEmpty(post.getAuthor().getName())) {
                adHolder.advertiserName.setText(post.getAuthor().getName());
            }

            if (adHolder.headline != null
                    && !TextUtils.isEmpty(post.getAdHeadline())) {
                adHolder.headline.setText(post.getAdHeadline());
            }

            if (adHolder.bodyText != null
                    && !TextUtils.isEmpty(post.getAdBody())) {
                adHolder.bodyText.setText(post.getAdBody());
            }

            if (adHolder.ctaButton != null
                    && !TextUtils.isEmpty(post.getAdCtaText())) {
                // The call-to-action text passes through cleanCallToAction before display.
                adHolder.ctaButton.setText(
                        AdManager.cleanCallToAction(post.getAdCtaText())
                );
            }

            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            // Null when signed out. The like and bookmark listeners receive it as is.
            String myUid = currentUser != null ? currentUser.getUid() : null;

            FirebaseFirestore db = FirebaseFirestore.getInstance();

            if (adHolder.likesCount != null) {
                adHolder.likesCount.setText(
                        String.valueOf(post.getLikesCount())
                );
            }

            if (adHolder.commentsCount != null) {
                adHolder.commentsCount.setText(
                        String.valueOf(post.getCommentsCount())
                );
            }

            boolean isLiked = post.isLiked();
            boolean isSaved = post.isSaved();

            // For ads, the like and bookmark state come straight from the post; the id caches used
            // for post cards are not consulted here.
            adHolder.setLiked(post.isLiked());
            adHolder.setBookmarked(post.isSaved());

            adHolder.updateLikesAndComments(
                    post.getLikesCount(),
                    post.getCommentsCount()
            );

            // The like and bookmark listeners use two ProfileClickListener constructors told apart
            // by argument order: this one takes the context before the post, the bookmark one
            // takes it last.
            if (adHolder.likeButton != null) {
                adHolder.likeButton.setOnClickListener(
                        new ProfileClickListener(
                                adHolder,
                                myUid,
                                ctx,
                                post,
                                db,
                                adId
                        )
                );
            }

            // One listener instance serves both the comment button and the view-all text.
            ItemClickListener commentClick =
                    new ItemClickListener(
                            adHolder,
                            ctx,
                            post,
                            17
                    );

            if (adHolder.commentButton != null) {
                adHolder.commentButton.setOnClickListener(commentClick);
            }

            if (adHolder.viewAllCommentsText != null) {
                adHolder.viewAllCommentsText.setOnClickListener(commentClick);
            }

            if (adHolder.bookmarkButton != null) {
                adHolder.bookmarkButton.setOnClickListener(
                        new ProfileClickListener(
                                adHolder,
                                myUid,
                                post,
                                adId,
                                db,
                                ctx
                        )
                );
            }

            if (adHolder.shareButton != null) {
                adHolder.shareButton.setOnClickListener(
                        new ActionClickListener4(
                                19,
                                post,
                                ctx
                        )
                );
            }

            // Loading needs both the ad view and its container. The network, 0 and the current
            // adPosition are passed along with the post.
            if (adHolder.adView != null && adHolder.adContainer != null) {
                adHolder.loadAd(
                        post,
                        network,
                        0,
                        adHolder.adPosition
                );
            } else {
                // Without the ad views the card stays collapsed.
                adHolder.collapse();
            }

        } else {

            // Normal and video posts share this branch. The cast relies on onCreateViewHolder
            // producing only ItemHolder, PostAdViewHolder or PostViewHolder2.
            PostViewHolder2 h = (PostViewHolder2) holder;
            // The author uid comes from authorId, falling back to the author object's id and then
            // to its uid.
            String resolvedUid = post.getAuthorId();
            User authorObj = post.getAuthor();

            if (TextUtils.isEmpty(resolvedUid) && authorObj != null) {
                resolvedUid = authorObj.getId() != null
                        ? authorObj.getId()
                        : authorObj.getUid();
            }

            // A cached User replaces the post's author, so the name, avatar and follow checks
            // below use the cached copy, and the post keeps it for later binds.
            User cachedUser = null;
            if (!TextUtils.isEmpty(resolvedUid)) {
                cachedUser = UserRepository.getInstance().getCachedUser(resolvedUid);
            }

            if (cachedUser != null) {
                post.setAuthor(cachedUser);
                authorObj = cachedUser;
            }

            Context ctx = h.itemView.getContext();
            // One set of Glide options is used for every load in this bind, including the
            // preloads.
            RequestOptions requestOptions = GlideRequestOptions.DEFAULT;

            // Glide Caching
            if (ctx != null && !this.posts.isEmpty()) {

                // The application context ties the preloads to the application's Glide lifecycle
                // rather than to this row's view.
                Context appCtx = ctx.getApplicationContext();
                int totalPosts = posts.size();

                // The window covers up to five posts on each side, clamped to the list. Example:
                // position 2 in a list of 20 gives start 0 and end 7, so rows 0, 1 and 3 to 7 are
                // preloaded.
                int start = Math.max(0, position - 5);
                int end = Math.min(totalPosts - 1, position + 5);

                for (int i = start; i <= end; i++) {
                    if (i == position) continue;

                    Post nearbyPost = posts.get(i);
                    // Ads, suggestion rows and null entries are skipped, with no media preloaded
                    // for them.
                    if (nearbyPost == null || nearbyPost.isAd() || nearbyPost.isSuggestedProfiles()) {
                        continue;
                    }

                    // 1. AVATAR CACHING (All Posts)
                    User nearbyAuthor = nearbyPost.getAuthor();
                    // Avatars are resized to 200 before loading and preloaded at 120 by 120. The
                    // same 200 resize is used for the avatar bind below.
                    if (nearbyAuthor != null && !TextUtils.isEmpty(nearbyAuthor.getAvatarUrl())) {
                        String optimizedAvatar = ActivityLauncher.resizeImageUrl(
                                200,
                                nearbyAuthor.getAvatarUrl()
                        );

                        Glide.with(appCtx)
                                .load(optimizedAvatar)
                                .apply(requestOptions)
                                .preload(120, 120);
                    }

                    // 2. BACKGROUND MEDIA CACHING
                    if (nearbyPost.isVideo() && !TextUtils.isEmpty(nearbyPost.getMediaUrl())) {
                        // VIDEO PREFETCH (Sirf Thumbnail & Chhota Cache)

                        String thumbnailUrl = ActivityLauncher.videoThumbnailUrl(
                                480,
                                nearbyPost.getMediaUrl()
                        );

                        // A video preloads only its 480 thumbnail image through Glide; the stream
                        // itself goes to the prefetch executor.
                        if (!TextUtils.isEmpty(thumbnailUrl)) {
                            // Thumbnail ko memory me rakhega jisse forward/backward load turant ho
                            Glide.with(appCtx)
                                    .load(thumbnailUrl)
                                    .apply(requestOptions)
                                    .preload(480, 640);
                        }

                        // Har video URL sirf ek baar background prefetch queue me jaata hai
                        String prefetchUrl = nearbyPost.getMediaUrl();
                        // Set.add returns false for a URL already in queuedUrls, so the task is
                        // submitted at most once per URL for as long as the set holds it.
                        if (appCtx != null
                                && !TextUtils.isEmpty(prefetchUrl)
                                && MediaPrefetchCache.queuedUrls.add(prefetchUrl)) {
                            MediaPrefetchTask prefetchTask = new MediaPrefetchTask(appCtx, prefetchUrl);
                            MediaPrefetchCache.prefetchExecutor.execute(prefetchTask);
                        }

                    } else if (nearbyPost.getMediaUrls() != null && !nearbyPost.getMediaUrls().isEmpty()) {
                        // CAROUSEL PREFETCH (All images)
                        for (String image : nearbyPost.getMediaUrls()) {
                            // Each non-empty carousel image is resized to 720 and preloaded at 720
                            // by 960, the same resize used when a single image is bound.
                            if (TextUtils.isEmpty(image)) continue;

                            String optimizedImage = ActivityLauncher.resizeImageUrl(
                                    720,
                                    image
                            );

                            Glide.with(appCtx)
                                    .load(optimizedImage)
                                    .apply(requestOptions)
                                    .preload(720, 960);
                        }

                    } else if (!TextUtils.isEmpty(nearbyPost.getMediaUrl())) {
                        // NORMAL IMAGE PREFETCH

                        String optimizedImage = ActivityLauncher.resizeImageUrl(
                                720,
                                nearbyPost.getMediaUrl()
                        );

                        Glide.with(appCtx)
                                .load(optimizedImage)
                                .apply(requestOptions)
                                .preload(720, 960);
                    }
                }
            }

            // The fallback name, the "user" handle and the empty avatar keep the header filled
            // when the author is unknown. The fallback name also helps trigger a fresh user load
            // further down.
            String displayName =
                    (authorObj != null && !TextUtils.isEmpty(authorObj.getName()))
                            ? authorObj.getName()
                            : "Sangfy User";

            String username =
                    (authorObj != null && !TextUtils.isEmpty(authorObj.getUsername()))
                            ? authorObj.getUsername()
                            : "user";

            boolean isVerified =
                    authorObj != null && authorObj.isVerified();

            // The avatar URL may be null or empty. resizeImageUrl and the emptiness check below
            // decide between a Glide load and the default drawable.
            String rawAvatarUrl =
                    authorObj != null
                            ? authorObj.getAvatarUrl()
                            : "";

            h.authorName.setText(displayName);

            // Example: username "mira" shows as "@mira", and a missing author shows "@user".
            String handle = "@" + username;
            h.authorHandle.setText(handle);

            String postTimeText =
                    post.getTimeAgo() != null
                            ? post.getTimeAgo()
                            : "Just now";

            // Example: a timeAgo of "3h" shows as "• 3h", and null shows "• Just now".
            String time = "• " + postTimeText;
            h.postTime.setText(time);

            String captionText = post.getCaption();

            if (!TextUtils.isEmpty(captionText)) {

                h.caption.setVisibility(View.VISIBLE);
                // The two-line limit and the end ellipsis are set on each bind along with the
                // text.
                h.caption.setMaxLines(2);
                h.caption.setEllipsize(
                        android.text.TextUtils.TruncateAt.END
                );

                h.caption.setText(captionText);

            } else {

                h.caption.setVisibility(View.GONE);
            }

            int verifiedVisibility =
                    isVerified ? View.VISIBLE : View.GONE;

            h.verifiedBadge.setVisibility(verifiedVisibility);

            // The boosted badge is optional on the holder; when present it follows
            // post.isBoostActive().
            if (h.boostedBadge != null) {

                h.boostedBadge.setVisibility(
                        post.isBoostActive()
                                ? View.VISIBLE
                                : View.GONE
                );
            }

            // The avatar, name and handle share one listener that receives the resolved uid.
            ItemClickListener profileClick =
                    new ItemClickListener(
                            post,
                            resolvedUid,
                            ctx,
                            14
                    );

            h.avatarImage.setOnClickListener(profileClick);
            h.authorName.setOnClickListener(profileClick);
            h.authorHandle.setOnClickListener(profileClick);

            String optimizedAvatarUrl =
                    ActivityLauncher.resizeImageUrl(
                            200,
                            rawAvatarUrl
                    );

            String genderFallback = null;

            // Gender is read from GenderCache only when there is a uid. It matters only when the
            // post has no author object.
            if (!TextUtils.isEmpty(resolvedUid)) {

                genderFallback =
                        GenderCache.getCachedGender(
                                ctx,
                                resolvedUid
                        );
            }

            // With an author object, the author's own default drawable is used. Otherwise the
            // cached gender picks the drawable, and anything other than "female", null included,
            // gives the male one.
            int defaultAvatarRes =
                    authorObj != null
                            ? authorObj.getDefaultAvatarResId()
                            : ("female".equalsIgnoreCase(genderFallback)
                            ? R.drawable.avatar_female
                            : R.drawable.avatar_male);

            // The default drawable serves as both the placeholder and the error image.
            if (!TextUtils.isEmpty(optimizedAvatarUrl)) {

                Glide.with(ctx)
                        .load(optimizedAvatarUrl)
                        .apply(requestOptions)
                        .placeholder(defaultAvatarRes)
                        .error(defaultAvatarRes)
                        .into(h.avatarImage);

            } else {

                h.avatarImage.setImageResource(
                        defaultAvatarRes
                );
            }

            // A fresh author load starts when the uid is known and the author is missing, has an
            // empty display name, or carries the fallback name. The emptiness check uses
            // getDisplayName, while the header text used getName.
            if (!TextUtils.isEmpty(resolvedUid)
                    && (
                    authorObj == null
                            || TextUtils.isEmpty(
                            authorObj.getDisplayName()
                    )
                            || "Sangfy User".equals(
                            authorObj.getName()
                    )
            )) {

                // Tagging the avatar with the uid before the asynchronous load leaves on the view
                // the author it was last bound for. AuthorBinder receives the same uid along with
                // the holder and post.
                h.avatarImage.setTag(
                        resolvedUid
                );

                UserRepository.getInstance()
                        .loadUser(
                                resolvedUid,
                                new AuthorBinder(
                                        resolvedUid,
                                        h,
                                        post,
                                        ctx,
                                        0
                                )
                        );
            }

            // Firebase Auth Check
            FirebaseUser currentAuthUser =
                    FirebaseAuth.getInstance().getCurrentUser();

            String myUid =
                    currentAuthUser != null
                            ? currentAuthUser.getUid()
                            : null;

            // targetUid prefers the author object's id, then its uid, and uses the resolved uid
            // only when there is no author object. It can be null.
            String targetUid =
                    authorObj != null
                            ? authorObj.getId() != null
                            ? authorObj.getId()
                            : authorObj.getUid()
                            : resolvedUid;

            if (h.followButton != null) {

                // The button shows only for a signed-in viewer looking at a known author other
                // than themselves, and only if the author is not in hiddenFollowIds.
                if (myUid != null
                        && targetUid != null
                        && !myUid.equals(targetUid)
                        && !hiddenFollowIds.contains(targetUid)) {

                    // An author already in followedUserIds is drawn at once in the active pill
                    // style, without a query.
                    if (followedUserIds.contains(targetUid)) {

                        h.followButton.setVisibility(
                                View.VISIBLE
                        );

                        h.followButton.setText(
                                R.string.follow
                        );

                        h.followButton.setBackgroundResource(
                                R.drawable.bg_pill_active
                        );

                    } else {

                        // Otherwise the button stays hidden while the viewer's following document
                        // for this author is read. FollowStatusListener receives the holder and
                        // both uids.
                        h.followButton.setVisibility(
                                View.GONE
                        );

                        FirebaseFirestore
                                .getInstance()
                                .collection("users")
                                .document(myUid)
                                .collection("following")
                                .document(targetUid)
                                .get()
                                .addOnCompleteListener(
                                        new FollowStatusListener(
                                                this,
                                                targetUid,
                                                h,
                                                myUid
                                        )
                                );
                    }

                } else {

                    h.followButton.setVisibility(
                            View.GONE
                    );
                }

                // The click handler is set whether or not the button is visible, with the current
                // uids, the holder and the author.
                h.followButton.setOnClickListener(
                        new ClickActionHandler(
                                this,
                                myUid,
                                targetUid,
                                h,
                                ctx,
                                authorObj
                        )
                );
            }

            // ✅ Tablet pe fix rehta hai,
            // Phone aur Foldable me video ke hisaab se ratio lagega!
            if (h.mediaImage != null
                    && !ctx.getResources().getBoolean(
                    R.bool.is_tablet
            )
                    && h.mediaImage.getLayoutParams()
                    instanceof ConstraintLayout.LayoutParams) {

                // Only ConstraintLayout params carry dimensionRatio, which is why the instanceof
                // check above is needed.
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) h.mediaImage.getLayoutParams();

                // Example: a video sets "9:16", while a photo, a carousel or a text post sets
                // "4:5".
                String targetRatio =
                        post.isVideo()
                                ? "9:16"
                                : "4:5";

                // The params are reassigned only when the ratio changes, so rebinding the same
                // kind of post does not request a new layout.
                if (!targetRatio.equals(layoutParams.dimensionRatio)) {

                    layoutParams.dimensionRatio = targetRatio;
                    h.mediaImage.setLayoutParams(layoutParams);
                }
            }

            // On the video path the holder receives the context, the post and the mute state. The
            // count badge is hidden, and the duration and volume controls are shown.
            if (post.isVideo()) {

                boolean currentGlobalMuted =
                        globalMuted;

                h.context = ctx;
                h.post = post;
                h.muted = currentGlobalMuted;

                h.mediaLayout.setVisibility(
                        View.VISIBLE
                );

                h.mediaCount.setVisibility(
                        View.GONE
                );

                if (h.videoDuration != null) {

                    h.videoDuration.setVisibility(
                            View.VISIBLE
                    );

                    // A null duration shows the "▶ Video" label instead.
                    h.videoDuration.setText(
                            post.getVideoDuration() != null
                                    ? post.getVideoDuration()
                                    : "▶ Video"
                    );
                }

                if (h.volumeButton != null) {

                    h.volumeButton.setVisibility(
                            View.VISIBLE
                    );

                    // The icon follows the shared mute state copied above.
                    h.volumeButton.setImageResource(
                            currentGlobalMuted
                                    ? R.drawable.ic_speaker_off
                                    : R.drawable.ic_speaker_on
                    );
                }

                String videoUrl =
                        post.getMediaUrl();

                // Without a URL, the holder's player is released and no thumbnail is loaded.
                if (TextUtils.isEmpty(videoUrl)) {

                    h.releasePlayer();

                } else {

                    if (h.mediaImage != null) {

                        h.mediaImage.setVisibility(
                                View.VISIBLE
                        );

                        // The 480 thumbnail is the main image. placeholderUrl gives a Glide
                        // thumbnail request shown until the main one arrives, and the placeholder
                        // drawable covers the time before either loads.
                        String thumbUrl =
                                ActivityLauncher
                                        .videoThumbnailUrl(
                                                480,
                                                videoUrl
                                        );

                        String previewUrl =
                                ActivityLauncher
                                        .placeholderUrl(
                                                videoUrl
                                        );

                        Glide.with(ctx)
                                .load(thumbUrl)
                                .thumbnail(
                                        Glide.with(ctx)
                                                .load(previewUrl)
                                )
                                .apply(requestOptions)
                                .placeholder(R.drawable.bg_image_placeholder)
                                .error(R.drawable.bg_image_placeholder)
                                .centerCrop()
                                .into(h.mediaImage);
                    }

                    // Player work happens only when the holder already has a player; this bind
                    // never creates one.
                    if (h.player != null) {

                        // Comparing against h.mediaUrl avoids reloading the same video when the
                        // holder is rebound to it. A different URL resets the player to the new
                        // item.
                        if (!videoUrl.equals(h.mediaUrl)) {

                            MediaItem mediaInfo =
                                    MediaItem.fromUri(
                                            Uri.parse(
                                                    ActivityLauncher
                                                            .mediaUri(
                                                                    videoUrl
                                                            )
                                            )
                                    );

                            h.player.setMediaItem(mediaInfo);
                            // The player is prepared but not started; playback is left to
                            // playCenteredVideo and the holder's own controls.
                            h.player.setPlayWhenReady(false);
                            h.player.prepare();

                            // Recorded after prepare so the next bind can tell whether the item
                            // changed.
                            h.mediaUrl = videoUrl;

                        } else {

                            // For the same URL only the volume is synced: 0 when muted and 1
                            // otherwise.
                            h.player.setVolume(
                                    currentGlobalMuted
                                            ? 0f
                                            : 1f
                            );
                        }
                    }
                }

            } else {

                // Non-video posts release any player a recycled holder still had, and every video
                // control is hidden.
                h.releasePlayer();

                if (h.playerView != null) {

                    h.playerView.setVisibility(
                            View.GONE
                    );
                }

                if (h.volumeButton != null) {

                    h.volumeButton.setVisibility(
                            View.GONE
                    );
                }

                if (h.videoLoading != null) {

                    h.videoLoading.setVisibility(
                            View.GONE
                    );
                }

                if (h.playIndicator != null) {

                    h.playIndicator.setVisibility(
                            View.GONE
                    );
                }

                if (h.videoDuration != null) {

                    h.videoDuration.setVisibility(
                            View.GONE
                    );
                }

                List<String> mediaUrls =
                        post.getMediaUrls();

                // More than one URL makes a carousel. Exactly one URL falls through to the
                // single-image check, which reads getMediaUrl rather than getMediaUrls.
                if (mediaUrls != null
                        && mediaUrls.size() > 1) {

                    h.mediaLayout.setVisibility(
                            View.VISIBLE
                    );

                    if (h.mediaImage != null) {

                        h.mediaImage.setVisibility(
                                View.GONE
                        );
                    }

                    if (h.mediaPager != null) {

                        h.mediaPager.setVisibility(
                                View.VISIBLE
                        );

                        // The callback and the task go into the pager adapter together with the
                        // URLs.
                        SwitchCallback callback =
                                new SwitchCallback(
                                        h,
                                        5
                                );

                        MultiTask task =
                                new MultiTask(
                                        this,
                                        h,
                                        post,
                                        11
                                );

                        // A new pager adapter is built on each bind from this post's URLs.
                        FeedAdapter pagerAdapter =
                                new FeedAdapter(
                                        mediaUrls,
                                        callback,
                                        task
                                );

                        h.mediaPager.setAdapter(
                                pagerAdapter
                        );

                        // The previous page callback is kept in the pager's tag so it can be
                        // unregistered here. Without this, each rebind of a recycled holder would
                        // add one more callback, and callbacks built for earlier posts would keep
                        // firing.
                        Object prevPageCallback = h.mediaPager.getTag();
                        if (prevPageCallback instanceof ViewPager2.OnPageChangeCallback) {
                            h.mediaPager.unregisterOnPageChangeCallback(
                                    (ViewPager2.OnPageChangeCallback) prevPageCallback
                            );
                        }

                        PageChangeListener2 pageCallback =
                                new PageChangeListener2(
                                        h,
                                        mediaUrls
                                );

                        h.mediaPager.registerOnPageChangeCallback(
                                pageCallback
                        );

                        // Stored so the next bind of this holder can unregister it.
                        h.mediaPager.setTag(pageCallback);
                    }

                    if (h.mediaCount != null) {

                        h.mediaCount.setVisibility(
                                View.VISIBLE
                        );

                        // The counter starts at the first page. Example: three images show "1/3".
                        h.mediaCount.setText(
                                "1/" + mediaUrls.size()
                        );
                    }

                } else if (post.getMediaUrl() != null
                        && !post.getMediaUrl().isEmpty()) {

                    // For a single image, the pager is hidden and the image is loaded at 720 with
                    // a placeholder-URL thumbnail, the same resize used by the neighbour preloads.
                    h.mediaLayout.setVisibility(
                            View.VISIBLE
                    );

                    if (h.mediaPager != null) {

                        h.mediaPager.setVisibility(
                                View.GONE
                        );
                    }

                    if (h.mediaImage != null) {

                        h.mediaImage.setVisibility(
                                View.VISIBLE
                        );

                        String optimizedImage =
                                ActivityLauncher
                                        .resizeImageUrl(
                                                720,
                                                post.getMediaUrl()
                                        );

                        String previewUrl =
                                ActivityLauncher
                                        .placeholderUrl(
                                                post.getMediaUrl()
                                        );

                        Glide.with(ctx)
                                .load(optimizedImage)
                                .thumbnail(
                                        Glide.with(ctx)
                                                .load(previewUrl)
                                )
                                .apply(requestOptions)
                                .placeholder(R.drawable.bg_image_placeholder)
                                .error(R.drawable.bg_image_placeholder)
                                .centerCrop()
                                .into(h.mediaImage);
                    }

                    if (h.mediaCount != null) {

                        h.mediaCount.setVisibility(
                                View.GONE
                        );
                    }

                } else {

                    // A post with no media at all hides the whole media area.
                    h.mediaLayout.setVisibility(
                            View.GONE
                    );

                    if (h.mediaPager != null) {

                        h.mediaPager.setVisibility(
                                View.GONE
                        );
                    }

                    if (h.mediaImage != null) {

                        h.mediaImage.setVisibility(
                                View.GONE
                        );
                    }

                    if (h.mediaCount != null) {

                        h.mediaCount.setVisibility(
                                View.GONE
                        );
                    }
                }
            }

            // Volume Button Click
            if (h.volumeButton != null) {

                // The volume listener receives the adapter rather than the holder.
                h.volumeButton.setOnClickListener(
                        new RunnableClickListener(
                                this,
                                11
                        )
                );
            }
            // stats
            String likesText =
                    String.valueOf(
                            post.getLikesCount()
                    );

            h.likesCount.setText(
                    likesText
            );

            String commentsText =
                    String.valueOf(
                            post.getCommentsCount()
                    );

            h.commentsCount.setText(
                    commentsText
            );

            // Null liked-by text becomes empty, so the view always gets a value for this post.
            String highestEngagerText =
                    post.getLikedByText() != null
                            ? post.getLikedByText()
                            : "";

            h.likedByText.setText(
                    highestEngagerText
            );

            // Formatted through the view_all_comments_format string resource with the stored
            // count.
            String viewAllText =
                    ctx.getString(
                            R.string.view_all_comments_format,
                            post.getCommentsCount()
                    );

            h.viewAllComments.setText(
                    viewAllText
            );

            // postId gates every cache lookup and Firestore read below; a post without an id skips
            // them all.
            String postId = post.getId();

            // like cache
            if (postId != null
                    && likeCheckedIds.contains(
                    postId
            )) {

                // A checked post takes its liked flag from the cache, overriding whatever flag the
                // Post object carried.
                boolean cachedLiked =
                        likedPostIds.contains(
                                postId
                        );

                post.setLiked(
                        cachedLiked
                );
            }

            // bookmark cache
            if (postId != null
                    && bookmarkCheckedIds.contains(
                    postId
            )) {

                // The bookmark cache works the same way as the like cache above.
                boolean cachedSaved =
                        savedPostIds.contains(
                                postId
                        );

                post.setSaved(
                        cachedSaved
                );
            }

            // The icons are drawn from the flags after the caches have been applied. The Firestore
            // reads below go to PostActionListener, which holds this holder.
            setHeartState(
                    h,
                    post.isLiked()
            );

            setBookmarkState(
                    h,
                    post.isSaved()
            );

            if (postId != null) {

                FirebaseUser currentUser =
                        FirebaseAuth.getInstance().getCurrentUser();

                if (currentUser != null) {

                    String currentUid =
                            currentUser
                                    .getUid();

                    // Each read is issued only while its id is missing from the checked set. The
                    // like read and the bookmark read differ in document path and in the last
                    // argument passed to PostActionListener.
                    if (!likeCheckedIds.contains(
                            postId
                    )) {

                        FirebaseFirestore
                                .getInstance()
                                .collection("posts")
                                .document(postId)
                                .collection("likes")
                                .document(currentUid)
                                .get()
                                .addOnCompleteListener(
                                        new PostActionListener(
                                                this,
                                                postId,
                                                post,
                                                h,
                                                currentUser,
                                                0
                                        )
                                );
                    }

                    // Bookmark state lives under the viewer's bookmarks collection, keyed by post
                    // id.
                    if (!bookmarkCheckedIds.contains(
                            postId
                    )) {

                        FirebaseFirestore
                                .getInstance()
                                .collection("users")
                                .document(currentUid)
                                .collection("bookmarks")
                                .document(postId)
                                .get()
                                .addOnCompleteListener(
                                        new PostActionListener(
                                                this,
                                                postId,
                                                post,
                                                h,
                                                currentUser,
                                                1
                                        )
                                );
                    }

                    // The author for the own-post check is resolvedUid, then the author object's
                    // id, then the id from post.getUser().
                    String resolvedAuth =
                            TextUtils.isEmpty(
                                    resolvedUid
                            ) && post.getAuthor() != null
                                    ? post.getAuthor().getId()
                                    : resolvedUid;

                    if (TextUtils.isEmpty(
                            resolvedAuth
                    )
                            && post.getUser() != null) {

                        resolvedAuth =
                                post.getUser().getId();
                    }

                    FirebaseUser user =
                            
                                    currentUser;

                    // Apni post ke views count nahi hote
                    boolean isMine =
                            !TextUtils.isEmpty(
                                    user.getUid()
                            )
                                    && !TextUtils.isEmpty(
                                    resolvedAuth
                            )
                                    && user.getUid().equals(
                                    resolvedAuth
                            );

                    // Example: the viewer's own post never counts. Someone else's post counts on
                    // its first bind in this adapter and is skipped on every later rebind.
                    if (!isMine
                            && !viewedPostIds.contains(
                            postId
                    )) {

                        // The id is added before the write is sent, so later binds do not send it
                        // again, whatever the write's outcome.
                        viewedPostIds.add(
                                postId
                        );

                        // Topic interest receives a view signal for this user alongside the
                        // counter.
                        if (!post.getTopics().isEmpty()) {

                            ActionDispatcher
                                    .getInstance()
                                    .updateInterestScore(
                                            user.getUid(),
                                            "view",
                                            post.getTopics()
                                    );
                        }

                        // FieldValue.increment adds one on the server, so concurrent viewers do
                        // not overwrite each other's counts.
                        FirebaseFirestore
                                .getInstance()
                                .collection("posts")
                                .document(postId)
                                .update(
                                        "viewsCount",
                                        FieldValue.increment(1L)
                                );
                    }
                }
            }

            // A featured comment shows as a preview under the post. A missing comment avatar falls
            // back to the male drawable.
            Comment topComment =
                    post.getFeaturedComment();

            if (topComment != null) {

                h.commentPreviewLayout.setVisibility(
                        View.VISIBLE
                );

                // The comment username and text are shown as stored, without the @ prefix used for
                // the author handle.
                h.commentUser.setText(
                        topComment.getUsername()
                );

                h.commentBody.setText(
                        topComment.getText()
                );

                String previewAvatar =
                        topComment.getAvatarUrl();

                if (!TextUtils.isEmpty(
                        previewAvatar
                )) {

                    Glide.with(ctx)
                            .load(previewAvatar)
                            .placeholder(R.drawable.avatar_male)
                            .error(R.drawable.avatar_male)
                            .into(h.commentAvatar);

                } else {

                    h.commentAvatar.setImageResource(
                            R.drawable.avatar_male
                    );
                }

            } else {

                // Without a featured comment the preview is hidden, and its click listener below
                // is set anyway.
                h.commentPreviewLayout.setVisibility(
                        View.GONE
                );
            }

            // Listeners

            h.likeButton.setOnClickListener(
                    new PostActionListener2(
                            this,
                            h,
                            post,
                            0
                    )
            );

            // One listener opens comments from the button, the view-all text and the preview. It
            // receives the adapter and the holder as well as the post.
            ActionClickListener commentClick =
                    new ActionClickListener(
                            this,
                            ctx,
                            h,
                            post,
                            14
                    );

            h.commentButton.setOnClickListener(
                    commentClick
            );

            h.viewAllComments.setOnClickListener(
                    commentClick
            );

            h.commentPreviewLayout.setOnClickListener(
                    commentClick
            );

            // One author listener covers the info area, the header, the time and the caption.
            AuthorClickListener authorClick =
                    new AuthorClickListener(
                            ctx,
                            post,
                            authorObj
                    );

            if (h.authorInfoLayout != null) {
                h.authorInfoLayout.setOnClickListener(authorClick);
            }

            if (h.headerLayout != null) {
                h.headerLayout.setOnClickListener(authorClick);
            }

            h.postTime.setOnClickListener(authorClick);
            h.caption.setOnClickListener(authorClick);

            // Touches on the media area, the player view and the image go through one
            // GestureDetector. Its listener receives the adapter, the holder, the post and the
            // author listener.
            GestureDetector detector =
                    new GestureDetector(
                            ctx,
                            new PostGestureListener(
                                    this,
                                    h,
                                    post,
                                    authorClick
                            )
                    );

            // One TouchListener instance is shared by all three media views.
            TouchListener touchListener =
                    new TouchListener(
                            detector,
                            0
                    );

            h.mediaLayout.setOnTouchListener(
                    touchListener
            );

            if (h.playerView != null) {

                h.playerView.setOnTouchListener(
                        touchListener
                );
            }

            if (h.mediaImage != null) {

                h.mediaImage.setOnTouchListener(
                        touchListener
                );
            }

            // The play indicator's click goes to a listener that holds the post and the holder.
            if (h.playIndicator != null) {

                h.playIndicator.setOnClickListener(
                        new ActionClickListener4(
                                18,
                                post,
                                h
                        )
                );
            }

            h.caption.setOnClickListener(authorClick);

            // Share and menu use the same listener class, told apart by the last argument: 0 for
            // share and 1 for the menu.
            PostClickListener shareClick =
                    new PostClickListener(
                            this,
                            ctx,
                            post,
                            authorObj,
                            0
                    );

            h.shareButton.setOnClickListener(shareClick);

            // The menu button is optional on the holder.
            if (h.menuButton != null) {

                PostClickListener menuClick =
                        new PostClickListener(
                                this,
                                ctx,
                                post,
                                authorObj,
                                1
                        );

                h.menuButton.setOnClickListener(menuClick);
            }

            // Bookmark save / unsave.
            PostActionListener2 bookmarkClick =
                    new PostActionListener2(
                            this,
                            h,
                            post,
                            1
                    );

            // The bookmark button gets PostActionListener2 with 1; the like button above got the
            // same class with 0.
            h.bookmarkButton.setOnClickListener(
                    bookmarkClick
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Suggestion and ad holders receive the adapter; post holders do not. Any unmatched type,
        // TYPE_NORMAL included, inflates item_post.
        if (viewType == TYPE_SUGGESTED) {
            viewHolder = new ItemHolder(this, PathBuilder.inflate(parent, R.layout.item_feed_suggested_profiles, parent, false));
        } else if (viewType == TYPE_AD) {
            viewHolder = new PostAdViewHolder(this, PathBuilder.inflate(parent, R.layout.item_feed_ad, parent, false));
        } else if (viewType == TYPE_VIDEO) {
            viewHolder = new PostViewHolder2(PathBuilder.inflate(parent, R.layout.item_post_video, parent, false));
        } else {
            viewHolder = new PostViewHolder2(PathBuilder.inflate(parent, R.layout.item_post, parent, false));
        }
        return viewHolder;
    }

    /**
     * Only post holders are tracked; ads and suggestion rows never enter attachedPostHolders.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        //  Post holder screen par aaya
        if (holder instanceof PostViewHolder2) {

            //  Attached set me add karo
            attachedPostHolders.add((PostViewHolder2) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        //  Jab bhi RecyclerView holder ko screen se scroll hatake detach karta hai
        if (holder instanceof PostViewHolder2) {

            // A holder leaving the screen is dropped from the set, paused and then released, so
            // playCenteredVideo no longer sees it.
            PostViewHolder2 h = (PostViewHolder2) holder;

            //  Attached list se drop karo
            attachedPostHolders.remove(h);

            //  Active video instance pause ho
            h.pauseVideo();

            //  Player release karo
            h.releasePlayer();
        }
    }

    /**
     * For post holders, recycling releases the player and clears the images. For ad holders, it
     * changes adPosition, removes pending work and tears down the ad views.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        //  View recycle hote waqt video aur views ko safely clear karna
        if (holder instanceof PostViewHolder2) {

            // HashSet.remove has no effect when detach already removed this holder.
            PostViewHolder2 h = (PostViewHolder2) holder;

            //  Attached list se hatao
            attachedPostHolders.remove(h);

            //  Player release karo
            h.releasePlayer();

            // Glide.clear cancels pending loads into these views, so a late result for the old
            // post does not land in the recycled view. Exceptions from clearing are ignored.
            try {
                // Media Images clear kiya
                if (h.mediaImage != null) Glide.with(h.itemView.getContext()).clear(h.mediaImage);

                // Avatars clear kiya
                if (h.avatarImage != null) Glide.with(h.itemView.getContext()).clear(h.avatarImage);

            } catch (Exception ignored) {

                //  Glide views cleanup minor issues safely handle
            }
        } else if (holder instanceof PostAdViewHolder) {

            //  Recycled items ke Native Ad structures safely cleanup
            PostAdViewHolder adHolder = (PostAdViewHolder) holder;

            // Bumped as in bind, so a loadAd started for the previous ad now differs from the
            // value the holder carries.
            adHolder.adPosition = adHolder.adPosition + 1;

            // The pending callback is removed so it does not run against the recycled view.
            if (adHolder.listener != null && adHolder.itemView != null) {
                adHolder.itemView.removeCallbacks(adHolder.listener);
                adHolder.listener = null;
            }

            // Banner and ad-view teardown is wrapped so that any Throwable it raises is ignored
            // and recycling continues.
            try {

                if (adHolder.adContainer != null) {
                    AdManager.getInstance().destroyBanners(adHolder.adContainer);
                }

                if (adHolder.adView != null) {
                    AdManager.clearAdView(adHolder.adView);
                }

            } catch (Throwable ignored) {

            }
        }
    }
}

/*
 * Drives seven different RecyclerView lists from one adapter class: AI support chat (mode 0), post
 * comments (1), discover users with native ads (2), location suggestions (3), notifications (4), a
 * post image carousel (5), share recipients (6) and story viewers (7). Each constructor fixes
 * viewType and fills the three untyped slots items, extra and secondaryItems, whose meaning
 * depends on the mode, and every override switches on viewType and casts those slots.
 * onCreateViewHolder inflates the mode's layout and looks up its views, and onBindViewHolder fills
 * them. Several binds start Firestore reads whose listeners update the holder later. Modes 3 and 6
 * keep the full list in items and the displayed list in secondaryItems, while mode 2 caches tags
 * in items and private profiles in extra, keyed by user id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.NotificationItem;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.models.UserPrivateProfile;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.support.AiSupportChatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.RequestBuilder;

/**
 * A raw RecyclerView.Adapter lets each mode return its own holder class. The mode is final, so a
 * screen must build the adapter with the constructor for the list it shows.
 */
public final class FeedAdapter extends RecyclerView.Adapter {
    // Selects which kind of list this adapter renders; fixed by the constructor used.
    public final int viewType;
    /**
     * Holds the main data per mode: chat entries (0), comments (1), a map of user id to cached tag
     * list (2), the full unfiltered list (3 and 6), notifications (4), image URLs (5) and viewers
     * (7). The reference is final, but the contents change.
     */
    public final Object items;
    /**
     * Mode-dependent partner object: the time formatter (0), CommentListener (1), a map of user id
     * to UserPrivateProfile (2), the callback (3 and 7), the Finishable (5) or the
     * RecipientListener (6). It stays null in mode 4.
     */
    public Object extra;
    /**
     * Mode-dependent second object: the chat activity (0), the post owner's user id (1), the
     * displayed user list (2), the displayed filtered list (3 and 6), the notifications host (4),
     * the switch callback (5) or the story activity, which also serves as inflater and Glide
     * context (7).
     */
    public Object secondaryItems;

    /**
     * Mode 3 copies the input into two separate lists, so the displayed list can be narrowed
     * without losing the full set. A null input leaves both lists empty.
     */
    public FeedAdapter(ArrayList list, ContinuationCallback callback) {
        super();
        this.viewType = 3;
        this.items = new ArrayList();
        ArrayList filtered = new ArrayList();
        // The displayed list is assigned before the null check because getItemCount reads
        // secondaryItems in mode 3 and must never see null.
        this.secondaryItems = filtered;
        this.extra = callback;
        if (list != null) {
            ((ArrayList) this.items).addAll(list);
            filtered.addAll(list);
        }
    }

    /**
     * Mode 0 keeps the caller's list itself rather than a copy, so the activity's additions show
     * up once it calls a notify method.
     */
    public FeedAdapter(AiSupportChatActivity aiSupportChatActivity, ArrayList arrayList) {
        super();
        this.viewType = 0;
        // Formats times on a 12-hour clock with AM/PM in the device locale; for example 14:05
        // renders as "02:05 PM".
        this.extra = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        this.secondaryItems = aiSupportChatActivity;
        this.items = arrayList;
    }

    /**
     * Mode 7 starts with an empty viewer list; this constructor never fills it.
     */
    public FeedAdapter(ViewStoryActivity viewStoryActivity, ContinuationCallback callback) {
        super();
        this.viewType = 7;
        this.items = new ArrayList();
        this.secondaryItems = viewStoryActivity;
        this.extra = callback;
    }

    /**
     * Mode 2 starts both caches empty; they fill during binding and Firestore callbacks. The user
     * list is shared with the caller, not copied.
     */
    public FeedAdapter(ArrayList arrayList) {
        super();
        this.viewType = 2;
        this.items = new HashMap();
        this.extra = new HashMap();
        this.secondaryItems = arrayList;
    }

    /**
     * Mode 4 sets no extra, so it stays null; the notification list is kept by reference.
     */
    public FeedAdapter(ArrayList arrayList, NotificationsCallbacks notificationsHost) {
        super();
        this.viewType = 4;
        this.items = arrayList;
        this.secondaryItems = notificationsHost;
    }

    /**
     * Mode 5 copies the image URLs, so later changes to the caller's list do not affect the
     * carousel; a null list gives an empty carousel.
     */
    public FeedAdapter(List list, SwitchCallback switchCallback, Finishable finishable) {
        super();
        this.viewType = 5;
        this.items = new ArrayList();
        if (list != null) {
            ((ArrayList) this.items).addAll(list);
        }
        this.secondaryItems = switchCallback;
        this.extra = finishable;
    }

    /**
     * In mode 1, str is the post owner's user id, which bind uses both for the host badge and for
     * who may delete a comment.
     */
    public FeedAdapter(ArrayList arrayList, String str, CommentListener commentListener) {
        super();
        this.viewType = 1;
        this.items = arrayList;
        this.secondaryItems = str;
        this.extra = commentListener;
    }

    /**
     * Mode 6 mirrors mode 3 but has no null check, so arrayList must not be null or addAll throws.
     */
    public FeedAdapter(ArrayList arrayList, RecipientListener recipientListener) {
        super();
        this.viewType = 6;
        this.items = new ArrayList();
        ArrayList filtered = new ArrayList();
        this.secondaryItems = filtered;
        this.extra = recipientListener;
        ((ArrayList) this.items).addAll(arrayList);
        filtered.addAll(arrayList);
    }

    /**
     * Copies each private field onto the public User only when it holds non-blank text, trimmed,
     * so blank private values never erase public ones. For example, pronouns "  she/her " become
     * "she/her", while "   " is ignored.
     */
    public static void mergePrivateProfile(User user, UserPrivateProfile userPrivateProfile) {
        if (userPrivateProfile.getOrientation() != null && !userPrivateProfile.getOrientation().trim().isEmpty()) {
            user.setOrientation(userPrivateProfile.getOrientation().trim());
        }
        if (userPrivateProfile.getPronouns() != null && !userPrivateProfile.getPronouns().trim().isEmpty()) {
            user.setPronouns(userPrivateProfile.getPronouns().trim());
        }
        if (userPrivateProfile.getGender() != null && !userPrivateProfile.getGender().trim().isEmpty()) {
            user.setGender(userPrivateProfile.getGender().trim());
        }
        // Age is copied only together with a date of birth, so a profile without a date leaves the
        // user's age untouched.
        if (userPrivateProfile.getDateOfBirth() != null) {
            user.setDateOfBirth(userPrivateProfile.getDateOfBirth());
            user.setAge(userPrivateProfile.getAge());
        }
    }

    /**
     * Fills up to three tag slots, which reuse the holder fields authorView, dateView and
     * footerView; elements past the third are ignored. For example, ["Music","Art"] shows Music
     * and Art and hides the third slot.
     */
    public static void bindTags(MessageViewHolder holder, List tags) {
        if (tags != null && !tags.isEmpty()) {
            View view = holder.divider;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            TextView textView = holder.authorView;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText((CharSequence) tags.get(0));
            }
            TextView textView2 = holder.dateView;
            // A list of exactly one tag skips both size checks below, so only slot one is set and
            // slots two and three go GONE.
            if (textView2 != null) {
                // Slots two and three are hidden again when missing, because the holder may still
                // show a previous user's tags.
                if (tags.size() > 1) {
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText((CharSequence) tags.get(1));
                } else {
                    textView2.setVisibility(View.GONE);
                }
            }
            TextView textView3 = holder.footerView;
            if (textView3 != null) {
                if (tags.size() > 2) {
                    textView3.setVisibility(View.VISIBLE);
                    textView3.setText((CharSequence) tags.get(2));
                } else {
                    textView3.setVisibility(View.GONE);
                }
            }
        } else {
            // An empty or null list hides only the container and leaves the slot texts as they
            // were.
            View view2 = holder.divider;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the subtitle from age, pronouns and orientation, joined by " • ". Each part appears
     * only when its show flag is on and it has a usable value; if nothing qualifies, a fixed
     * member label is used. For example, age 25 with pronouns "he/him" and orientation hidden
     * gives "25 • he/him".
     */
    public static void bindMetaText(MessageViewHolder holder, User user) {
        StringBuilder sb = new StringBuilder();
        int ageInt = user.getAgeInt();
        // Ages outside 1 to 119 are dropped, so a missing age of 0 never shows.
        if (user.isShowDob() && ageInt > 0 && ageInt < 120) {
            sb.append(ageInt);
        }
        String pronouns = user.getPronouns();
        if (user.isShowGender() && pronouns != null && !pronouns.trim().isEmpty()) {
            if (sb.length() > 0) {
                sb.append(" • ");
            }
            sb.append(pronouns.trim());
        }
        String orientation = user.getOrientation();
        // Orientation values "all", "everyone" and "none" (any case) are left out, and the rest
        // pass through Hashing.toLabel.
        if (user.isShowOrientation() && orientation != null && !orientation.trim().isEmpty() && !orientation.equalsIgnoreCase("all") && !orientation.equalsIgnoreCase("everyone") && !orientation.equalsIgnoreCase("none")) {
            if (sb.length() > 0) {
                sb.append(" • ");
            }
            sb.append(Hashing.toLabel(orientation.trim()));
        }
        if (sb.length() == 0) {
            sb.append("Sangfy Member");
        }
        holder.subtitleView.setText(sb.toString());
    }

    /**
     * Does nothing when either id is missing or a user targets themselves. Otherwise it reads the
     * target's document from "users" and hands the following flag, the Firestore instance and both
     * ids to ResultListener3, which acts on the result.
     */
    public static void fetchUserDocument(String userId, String targetUserId, boolean following) {
        if (userId == null || targetUserId == null || userId.equals(targetUserId)) {
            return;
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirestoreQueries.getDocument(firestore, "users", targetUserId, 1).addOnSuccessListener(new ResultListener3(following, targetUserId, firestore, userId));
    }

    // Replies go after the parent's existing replies; top-level comments go to the top.
    public void addComment(Comment comment) {
        // Valid only in mode 1, where items holds the comment list; a null list makes this a
        // no-op.
        ArrayList comments = (ArrayList) this.items;
        if (comments == null) {
            return;
        }
        if (comment.isReply()) {
            // The insertion index starts at the end of the list, so a reply whose parent is not in
            // the list is appended.
            int size = comments.size();
            int i = 0;
            while (i < comments.size()) {
                Comment existing = (Comment) comments.get(i);
                if (existing.getId() != null && existing.getId().equals(comment.getParentCommentId())) {
                    // Starts just after the parent and skips the parent's existing consecutive
                    // replies, so the new reply is placed after them. For example, in [A, A1, A2,
                    // B] a reply to A goes to index 3, before B.
                    size = i + 1;
                    while (size < comments.size() && ((Comment) comments.get(size)).isReply() && comment.getParentCommentId().equals(((Comment) comments.get(size)).getParentCommentId())) {
                        size++;
                    }
                    break;
                }
                i++;
            }
            comments.add(size, comment);
            // A single-item insert keeps other rows bound and animates only the new one.
            notifyItemInserted(size);
            return;
        }
        comments.add(0, comment);
        notifyItemInserted(0);
    }

    /**
     * Valid only in modes 3 and 6, where both slots are ArrayLists. It resets the displayed list
     * to the full new list, so any active filter is dropped.
     */
    public void replaceItems(ArrayList arrayList) {
        ((ArrayList) this.items).clear();
        ((ArrayList) this.secondaryItems).clear();
        ((ArrayList) this.items).addAll(arrayList);
        ((ArrayList) this.secondaryItems).addAll(arrayList);
        notifyDataSetChanged();
    }

    public void showDeleteCommentDialog(Context context, Comment comment, int i) {
        // Deletion happens only in DeleteCommentClickListener, which receives the adapter, the
        // position and the comment. Cancel has no listener and simply dismisses the dialog.
        new AlertDialog.Builder(context).setTitle("Delete Comment").setMessage("Are you sure you want to delete this comment?").setPositiveButton("Delete", new DeleteCommentClickListener(this, i, comment)).setNegativeButton("Cancel", null).show();
    }

    @Override
    public final int getItemCount() {
        // Modes 3 and 6 count the filtered displayed list and mode 2 counts the user list, not the
        // tag cache in items. Modes 1, 2 and 4 return 0 for a null list instead of throwing.
        switch (this.viewType) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1: {
                ArrayList arrayList = (ArrayList) this.items;
                return arrayList != null ? arrayList.size() : 0;
            }
            case 2: {
                List list = (List) this.secondaryItems;
                return list != null ? list.size() : 0;
            }
            case 3:
                return ((ArrayList) this.secondaryItems).size();
            case 4: {
                ArrayList arrayList2 = (ArrayList) this.items;
                return arrayList2 != null ? arrayList2.size() : 0;
            }
            case 5:
                return ((ArrayList) this.items).size();
            case 6:
                return ((ArrayList) this.secondaryItems).size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only modes 0 and 2 use more than one row layout; every other mode gets the default type
        // 0.
        switch (this.viewType) {
            case 0: {
                TimestampedFlag timestampedFlag = (TimestampedFlag) ((ArrayList) this.items).get(position);
                // A consumed entry maps to type 3 (typing row) before persistence is checked.
                // Otherwise a persistent entry maps to type 1 (bot message) and any other entry to
                // type 2 (user message), matching the layouts picked in onCreateViewHolder.
                return timestampedFlag.consumed ? 3 : timestampedFlag.persistent ? 1 : 2;
            }
            case 2: {
                List list = (List) this.secondaryItems;
                // The bounds check makes an out-of-range position fall back to a normal user row
                // instead of throwing.
                if (list != null && position < list.size()) {
                    User user = (User) ((List) this.secondaryItems).get(position);
                    // Ad slots are marked by an "ad_" uid prefix.
                    if (user != null && user.getUid() != null && user.getUid().startsWith("ad_")) {
                        return 1;
                    }
                }
                return 0;
            }
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Shared fallbacks for several modes; canDelete starts true and only the comment branch
        // can lower it.
        String defaultName = "User";
        int avatarResId = R.drawable.avatar_male;
        String empty = "";
        boolean canDelete = true;
        switch (this.viewType) {
            case 0: {
                TimestampedFlag timestampedFlag = (TimestampedFlag) ((ArrayList) this.items).get(position);
                DateFormat timeFormat = (SimpleDateFormat) this.extra;
                // The holder's class shows which row kind was created. The typing row holder
                // matches neither branch, so it has nothing to bind.
                if (holder instanceof UserMessageHolder) {
                    UserMessageHolder userMessageHolder = (UserMessageHolder) holder;
                    TextView textView = userMessageHolder.messageText;
                    String key = timestampedFlag.key;
                    textView.setText(key != null ? key : empty);
                    // createdAtMillis is shown through the mode's formatter; for example, a time
                    // of 09:30 local renders as "09:30 AM".
                    userMessageHolder.timeText.setText(timeFormat.format(new Date(timestampedFlag.createdAtMillis)));
                } else if (holder instanceof ItemViewHolder) {
                    ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                    TextView textView = itemViewHolder.messageText;
                    String key = timestampedFlag.key;
                    textView.setText(key != null ? key : empty);
                    itemViewHolder.timeText.setText(timeFormat.format(new Date(timestampedFlag.createdAtMillis)));
                    // Only bot messages get the copy button; its listener receives the adapter and
                    // this entry.
                    ActionClickListener4 copyListener = new ActionClickListener4(1, this, timestampedFlag);
                    itemViewHolder.copyButton.setOnClickListener(copyListener);
                }
                return;
            }
            case 1: {
                CommentHolder commentHolder = (CommentHolder) holder;
                Comment comment = (Comment) ((ArrayList) this.items).get(position);
                Context context = commentHolder.itemView.getContext();
                // A signed-out user gets an empty uid, which later turns off the like lookup and
                // the delete permission.
                FirebaseUser authUser = FirebaseAuth.getInstance().getCurrentUser();
                String uid;
                if (authUser != null) {
                    uid = authUser.getUid();
                } else {
                    uid = "";
                }
                // Visibility is set in both branches because a recycled holder keeps whatever the
                // previous comment left.
                if (comment.isReply()) {
                    commentHolder.threadConnector.setVisibility(View.VISIBLE);
                } else {
                    commentHolder.threadConnector.setVisibility(View.GONE);
                }
                View avatarRing = commentHolder.avatarRing;
                ViewGroup.LayoutParams layoutParams = avatarRing.getLayoutParams();
                float density = context.getResources().getDisplayMetrics().density;
                // The avatar ring is 36dp for replies and 44dp for top-level comments, converted
                // to pixels; at density 2.0 that is 72 px or 88 px.
                int round = Math.round((comment.isReply() ? 36 : 44) * density);
                if (layoutParams != null) {
                    layoutParams.width = round;
                    layoutParams.height = round;
                    avatarRing.setLayoutParams(layoutParams);
                }
                String avatarUrl = comment.getAvatarUrl();
                // The default avatar serves as both placeholder and error image, so a null or
                // broken URL still shows an avatar.
                RequestBuilder avatarRequest = (RequestBuilder) ((RequestBuilder) Glide.with(context).load(avatarUrl).placeholder(R.drawable.avatar_male)).error(R.drawable.avatar_male);
                ImageView avatarView = commentHolder.avatarView;
                avatarRequest.into(avatarView);
                String username = comment.getUsername();
                if (username == null || username.isEmpty()) {
                    username = "@user";
                }
                TextView usernameView = commentHolder.usernameView;
                usernameView.setText(username);
                String postOwnerId = (String) this.secondaryItems;
                // The host badge shows when the comment is flagged as host or was written by the
                // post owner passed to the mode-1 constructor.
                commentHolder.hostBadge.setVisibility((!comment.isHost() && (postOwnerId == null || !postOwnerId.equals(comment.getUserId()))) ? View.GONE : View.VISIBLE);
                commentHolder.verifiedIcon.setVisibility(comment.isVerified() ? View.VISIBLE : View.GONE);
                commentHolder.timeView.setText(comment.getTimeAgo());
                String text = comment.getText();
                if (!TextUtils.isEmpty(text)) {
                    SpannableString spannableString = new SpannableString(text);
                    // Highlights every @mention made of letters, digits, '_' or '.'. For "hi
                    // @ana.b!" only "@ana.b" is colored.
                    Matcher matcher = Pattern.compile("@([a-zA-Z0-9_.]+)").matcher(text);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C084FC")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    commentHolder.textView.setText(spannableString);
                } else {
                    commentHolder.textView.setText("");
                }
                // The heart first reflects the cached isLikedByMe value; the Firestore check below
                // may change it after the read returns.
                commentHolder.likesCountView.setText(String.valueOf(comment.getLikesCount()));
                if (comment.isLikedByMe()) {
                    commentHolder.likeIcon.setImageResource(R.drawable.ic_heart_filled);
                    commentHolder.likeIcon.setColorFilter(Color.parseColor("#EC4899"));
                    commentHolder.likesCountView.setTextColor(Color.parseColor("#EC4899"));
                } else {
                    commentHolder.likeIcon.setImageResource(R.drawable.ic_heart_outline);
                    commentHolder.likeIcon.setColorFilter(Color.parseColor("#94A3B8"));
                    commentHolder.likesCountView.setTextColor(Color.parseColor("#94A3B8"));
                }
                if (!uid.isEmpty() && comment.getPostId() != null && comment.getId() != null) {
                    String commentId = comment.getId();
                    // Reads posts/{postId}/comments/{commentId}/likes/{uid}; TaskSuccessListener
                    // gets the comment, its id and the holder so it can update the row when the
                    // read succeeds.
                    FirebaseFirestore.getInstance().collection("posts").document(comment.getPostId()).collection("comments").document(commentId).collection("likes").document(uid).get().addOnSuccessListener(new TaskSuccessListener(comment, commentId, commentHolder, 4));
                }
                commentHolder.likeButton.setOnClickListener(new ActionClickListener(this, commentHolder, comment, uid, 4));
                commentHolder.replyButton.setOnClickListener(new ActionClickListener4(5, this, comment));
                // Deletion is allowed only for a signed-in user who wrote the comment or owns the
                // post. For example, the post owner can delete someone else's comment, but another
                // commenter cannot.
                if (uid.isEmpty() || (!uid.equals(comment.getUserId()) && !uid.equals(postOwnerId))) {
                    canDelete = false;
                }
                commentHolder.deleteButton.setVisibility(canDelete ? View.VISIBLE : View.GONE);
                // The delete listener is set even when deletion is not allowed; in that case the
                // button is simply hidden.
                commentHolder.deleteButton.setOnClickListener(new ActionClickListener(this, commentHolder, context, comment, 5));
                // The long-press handler receives canDelete so it can decide whether to offer
                // deletion.
                commentHolder.itemView.setOnLongClickListener(new CommentLongClickListener(this, commentHolder, canDelete, context, comment));
                // One listener serves both the avatar and the username, so tapping either does the
                // same thing.
                ActionClickListener4 profileListener = new ActionClickListener4(6, comment, context);
                avatarView.setOnClickListener(profileListener);
                usernameView.setOnClickListener(profileListener);
                return;
            }
            case 2:
                if (holder instanceof NativeAdViewHolder) {
                    NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
                    View itemView = adHolder.itemView;
                    if (itemView != null) {
                        // Posts ItemVisibilityRunnable to the item view's message queue, so it
                        // runs after the current layout pass rather than during binding.
                        itemView.post(new ItemVisibilityRunnable(adHolder, 0));
                    }
                    AdManager adManager = AdManager.getInstance();
                    NativeAdView nativeAdView = adHolder.adView;
                    Context context = adHolder.itemView.getContext();
                    ActionDispatcher actionDispatcher = new ActionDispatcher(14, this, adHolder, false);
                    // Clears the ad view first, so a recycled ad row never shows the previous ad
                    // while a new one loads.
                    AdManager.clearAdView(nativeAdView);
                    if (!adManager.getConfig().adsEnabled) {
                        actionDispatcher.onAdFailed();
                    } else {
                        // A preloaded ad from the feed queue is used first, and another preload is
                        // then requested to refill the queue. Only when the queue is empty is an
                        // ad loaded on demand.
                        NativeAd nativeAd = adManager.feedNativeQueue.poll();
                        if (nativeAd != null) {
                            AdManager.bindNativeAd(nativeAd, nativeAdView);
                            actionDispatcher.onAdLoaded();
                            adManager.preloadFeedNativeAd(context);
                        } else {
                            String adUnitId = adManager.getAdmobNativeId();
                            // Without an ad unit id no request is made, and the row reports
                            // failure through the dispatcher.
                            if (TextUtils.isEmpty(adUnitId)) {
                                actionDispatcher.onAdFailed();
                            } else {
                                try {
                                    AdManager.maskId(adUnitId);
                                    // NativeAdBindListener binds the ad into this row's view when
                                    // it loads, and AdLoadListener handles load results for this
                                    // unit id.
                                    new AdLoader.Builder(context, adUnitId).forNativeAd(new NativeAdBindListener(adManager, nativeAdView, actionDispatcher, 23)).withAdListener(new AdLoadListener(adManager, adUnitId, nativeAdView, actionDispatcher, 0)).withNativeAdOptions(new NativeAdOptions.Builder().setMediaAspectRatio(1).build()).build().loadAd(new AdRequest.Builder().build());
                                } catch (Throwable th) {
                                    th.getMessage();
                                    AdManager.clearAdView(nativeAdView);
                                    actionDispatcher.onAdFailed();
                                }
                            }
                        }
                    }
                } else {
                    MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                    User user = (User) ((List) this.secondaryItems).get(position);
                    if (user != null) {
                        // The name falls back from display name to name, then to "@" plus the
                        // username, then to "User". For example, a blank display name, a null name
                        // and username "kai" give "@kai".
                        String displayName = user.getDisplayName();
                        if (displayName == null || displayName.trim().isEmpty()) {
                            displayName = user.getName();
                        }
                        if (displayName == null || displayName.trim().isEmpty()) {
                            displayName = user.getUsername() != null ? "@" + user.getUsername() : defaultName;
                        }
                        messageViewHolder.titleView.setText(displayName);
                        ImageView verifiedView = messageViewHolder.thumbnailView;
                        if (verifiedView != null) {
                            verifiedView.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
                        }
                        String id = user.getId();
                        if (id != null && !id.isEmpty()) {
                            // A non-blank orientation counts as already having private data, so
                            // the subtitle is built without any lookup.
                            if (user.getOrientation() != null && !user.getOrientation().trim().isEmpty()) {
                                bindMetaText(messageViewHolder, user);
                            } else {
                                HashMap hashMap = (HashMap) this.extra;
                                // containsKey rather than a null check means a user whose entry is
                                // stored as null still counts as fetched, so no second read
                                // starts.
                                if (hashMap.containsKey(id)) {
                                    UserPrivateProfile userPrivateProfile = (UserPrivateProfile) hashMap.get(id);
                                    if (userPrivateProfile != null) {
                                        mergePrivateProfile(user, userPrivateProfile);
                                    }
                                    bindMetaText(messageViewHolder, user);
                                } else {
                                    // The subtitle is first built from public data so the row is
                                    // never empty. Then users/{id}/private/profile is read, and
                                    // its listeners receive the adapter, id, user and holder to
                                    // refresh the row.
                                    bindMetaText(messageViewHolder, user);
                                    FirebaseFirestore.getInstance().collection("users").document(id).collection("private").document("profile").get().addOnSuccessListener(new UserProfileLoader(this, id, user, messageViewHolder, 1)).addOnFailureListener(new MentionedPostsFailureListener(this, messageViewHolder, user, id, 2));
                                }
                            }
                        } else {
                            bindMetaText(messageViewHolder, user);
                        }
                        if (!user.isShowDistance()) {
                            messageViewHolder.timeView.setVisibility(View.GONE);
                        } else {
                            String distance = user.getDistance();
                            // Distance is used unless it is blank or the literal text "null";
                            // otherwise the location is used. Either one gets a pin prefix unless
                            // it already has one, so "3 km" becomes "📍 3 km".
                            if (distance != null && !distance.trim().isEmpty() && !distance.equalsIgnoreCase("null")) {
                                String distanceText = distance.startsWith("📍") ? distance : "📍 ".concat(distance);
                                messageViewHolder.timeView.setText(distanceText);
                                messageViewHolder.timeView.setVisibility(View.VISIBLE);
                            } else if (user.getLocation() != null && !user.getLocation().trim().isEmpty()) {
                                String trim = user.getLocation().trim();
                                String locationText = trim.startsWith("📍") ? trim : "📍 ".concat(trim);
                                messageViewHolder.timeView.setText(locationText);
                                messageViewHolder.timeView.setVisibility(View.VISIBLE);
                            } else {
                                messageViewHolder.timeView.setVisibility(View.GONE);
                            }
                        }
                        // Online status outranks an active boost, so only one status label ever
                        // shows.
                        if (user.isOnline()) {
                            messageViewHolder.statusView.setText("🟢 Online");
                            messageViewHolder.statusView.setVisibility(View.VISIBLE);
                        } else if (user.isProfileBoostActive()) {
                            messageViewHolder.statusView.setText("⚡ Boosted");
                            messageViewHolder.statusView.setVisibility(View.VISIBLE);
                        } else {
                            messageViewHolder.statusView.setVisibility(View.GONE);
                        }
                        // The user's own default avatar is the placeholder and error image;
                        // photoUrl is preferred, with avatarUrl as the fallback.
                        int defaultAvatarResId = user.getDefaultAvatarResId();
                        String photoUrl = user.getPhotoUrl();
                        if (photoUrl == null || photoUrl.isEmpty()) {
                            photoUrl = user.getAvatarUrl();
                        }
                        ((RequestBuilder) ((RequestBuilder) Glide.with(messageViewHolder.itemView.getContext()).load(photoUrl).placeholder(defaultAvatarResId)).error(defaultAvatarResId)).into(messageViewHolder.avatarView);
                        String tagsUserId = user.getId();
                        if (tagsUserId != null && !tagsUserId.isEmpty()) {
                            // Tags come first from the adapter's cache, then from the user's own
                            // tags (which are then cached), and only otherwise from a Firestore
                            // read of at most three "interests" documents. Its success listener
                            // receives the adapter, id and holder, and failures go to
                            // FailureHandler.
                            HashMap tagCache = (HashMap) this.items;
                            List list = (List) tagCache.get(tagsUserId);
                            if (list != null) {
                                bindTags(messageViewHolder, list);
                            } else if (user.getTags() != null && !user.getTags().isEmpty()) {
                                tagCache.put(tagsUserId, user.getTags());
                                bindTags(messageViewHolder, user.getTags());
                            } else {
                                FirebaseFirestore.getInstance().collection("users").document(tagsUserId).collection("interests").limit(3L).get().addOnSuccessListener(new TaskSuccessListener(this, tagsUserId, messageViewHolder, 7)).addOnFailureListener(new FailureHandler(this, messageViewHolder, user, 2));
                            }
                        } else {
                            // Without an id nothing is cached, and null or empty tags simply hide
                            // the tag container.
                            bindTags(messageViewHolder, user.getTags());
                        }
                        // The click listener gets the name and photo already resolved above, so it
                        // uses the same fallbacks as the row.
                        messageViewHolder.itemView.setOnClickListener(new ActionClickListener(messageViewHolder, user, displayName, photoUrl, 6));
                        FirebaseUser authUser = FirebaseAuth.getInstance().getCurrentUser();
                        String uid = authUser != null ? authUser.getUid() : null;
                        // Your own card has no follow button. Every other card shows it, even when
                        // signed out, and its click listener receives a null uid in that case.
                        if (uid != null && uid.equals(user.getId())) {
                            messageViewHolder.countView.setVisibility(View.GONE);
                        } else {
                            messageViewHolder.countView.setVisibility(View.VISIBLE);
                            if (uid != null && user.getId() != null) {
                                FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
                                // Reads the document for this user's id in the collection
                                // PathBuilder.subcollection builds from "users", uid and
                                // "following"; FollowStateListener updates the holder's follow
                                // button from the result.
                                PathBuilder.subcollection(firebaseFirestore, "users", uid, "following").document(user.getId()).get().addOnSuccessListener(new FollowStateListener(messageViewHolder, firebaseFirestore, user, uid, 5));
                            }
                            messageViewHolder.countView.setOnClickListener(new ActionClickListener(this, uid, user, messageViewHolder, 7));
                        }
                    }
                }
                return;
            case 3: {
                LocationHolder locationHolder = (LocationHolder) holder;
                // Reads from the displayed filtered list, so positions match getItemCount in mode
                // 3.
                String location = (String) ((ArrayList) this.secondaryItems).get(position);
                locationHolder.nameText.setText(location);
                locationHolder.itemView.setOnClickListener(new ActionClickListener4(12, this, location));
                return;
            }
            case 4: {
                NotificationHolder notificationHolder = (NotificationHolder) holder;
                NotificationItem notificationItem = (NotificationItem) ((ArrayList) this.items).get(position);
                // The actor name is HTML-escaped before being wrapped in bold, while the message
                // is inserted unescaped, so the message's markup is rendered. For example, an
                // actor "A&B" becomes "<b>A&amp;B</b> " and displays as bold A&B.
                String actorPart = FirestoreQueries.concat(new StringBuilder("<b>"), notificationItem.getActorName() != null ? TextUtils.htmlEncode(notificationItem.getActorName()) : "Someone", "</b> ");
                String messagePart = notificationItem.getMessage() != null ? notificationItem.getMessage() : "interacted with you";
                notificationHolder.textView.setText(Html.fromHtml(actorPart + messagePart, Html.FROM_HTML_MODE_LEGACY));
                notificationHolder.timeView.setText(notificationItem.getTimeAgo());
                // The type is lowercased so matching ignores case; a null type becomes empty and
                // gets the bell badge.
                String lowerCase = notificationItem.getType() != null ? notificationItem.getType().toLowerCase() : empty;
                TextView badgeIconView = notificationHolder.badgeIconView;
                switch (lowerCase) {
                    case "post_reshare":
                    case "story_reshare":
                    case "story":
                        badgeIconView.setText("📸");
                        break;
                    case "follow":
                        badgeIconView.setText("👤");
                        break;
                    case "like":
                        badgeIconView.setText("❤️");
                        break;
                    case "reply":
                    case "comment":
                        badgeIconView.setText("💬");
                        break;
                    case "follow_request":
                        badgeIconView.setText("🔒");
                        break;
                    case "message":
                        badgeIconView.setText("✉️");
                        break;
                    default:
                        badgeIconView.setText("🔔");
                        break;
                }
                RequestBuilder actorRequest = (RequestBuilder) ((RequestBuilder) Glide.with(notificationHolder.itemView.getContext()).load(notificationItem.getActorPhoto()).placeholder(R.drawable.avatar_male)).error(R.drawable.avatar_male);
                ImageView actorPhotoView = notificationHolder.actorPhoto;
                actorRequest.into(actorPhotoView);
                NotificationActionListener actorListener = new NotificationActionListener(this, notificationItem, notificationHolder, 0);
                actorPhotoView.setOnClickListener(actorListener);
                View avatarContainer = notificationHolder.avatarContainer;
                if (avatarContainer != null) {
                    avatarContainer.setOnClickListener(actorListener);
                }
                // Unread notifications get the active card background; both branches set a
                // background because rows are recycled.
                if (!notificationItem.isRead()) {
                    notificationHolder.itemLayout.setBackgroundResource(R.drawable.bg_card_active);
                } else {
                    notificationHolder.itemLayout.setBackgroundResource(R.drawable.bg_card_rounded);
                }
                String mediaUrl = notificationItem.getMediaUrl();
                ImageView mediaView = notificationHolder.mediaView;
                // The media thumbnail shows only for a non-blank URL and is cropped to fill the
                // view; tapping it uses the same action code as tapping the whole row.
                if (mediaUrl != null && !notificationItem.getMediaUrl().trim().isEmpty()) {
                    mediaView.setVisibility(View.VISIBLE);
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(notificationHolder.itemView.getContext()).load(notificationItem.getMediaUrl()).placeholder(R.drawable.bg_image_placeholder)).error(R.drawable.bg_image_placeholder)).centerCrop()).into(mediaView);
                    mediaView.setOnClickListener(new NotificationActionListener(this, notificationItem, notificationHolder, 1));
                } else {
                    mediaView.setVisibility(View.GONE);
                }
                // Follow notifications show either "follow back" or "message", depending on
                // whether you already follow the actor. Other types hide the whole action row so a
                // recycled holder does not keep it.
                boolean equalsIgnoreCase = "follow".equalsIgnoreCase(lowerCase);
                View followActions = notificationHolder.followActions;
                if (equalsIgnoreCase) {
                    if (followActions != null) {
                        followActions.setVisibility(View.VISIBLE);
                        View messageButton = notificationHolder.messageButton;
                        AppCompatButton followBackButton = notificationHolder.followBackButton;
                        if (notificationItem.isFollowing()) {
                            followBackButton.setVisibility(View.GONE);
                            messageButton.setVisibility(View.VISIBLE);
                        } else {
                            followBackButton.setVisibility(View.VISIBLE);
                            followBackButton.setText(R.string.follow_back);
                            followBackButton.setBackgroundResource(R.drawable.bg_pill_active);
                            followBackButton.setTextColor(ContextCompat.getColor(notificationHolder.itemView.getContext(), R.color.text_white));
                            messageButton.setVisibility(View.GONE);
                        }
                        followBackButton.setOnClickListener(new NotificationActionListener(this, notificationItem, notificationHolder, 2));
                        messageButton.setOnClickListener(new NotificationActionListener(this, notificationItem, notificationHolder, 3));
                    }
                } else if (followActions != null) {
                    followActions.setVisibility(View.GONE);
                }
                View followRequestActions = notificationHolder.followRequestActions;
                // Follow requests get confirm and delete actions, each a
                // NotificationActionListener with its own action code.
                if ("follow_request".equalsIgnoreCase(lowerCase)) {
                    if (followRequestActions != null) {
                        followRequestActions.setVisibility(View.VISIBLE);
                        notificationHolder.confirmButton.setOnClickListener(new NotificationActionListener(this, notificationItem, notificationHolder, 4));
                        notificationHolder.deleteButton.setOnClickListener(new NotificationActionListener(this, notificationItem, notificationHolder, 5));
                    }
                } else if (followRequestActions != null) {
                    followRequestActions.setVisibility(View.GONE);
                }
                notificationHolder.itemView.setOnClickListener(new NotificationActionListener(this, notificationItem, notificationHolder, 1));
                return;
            }
            case 5: {
                CarouselHolder carouselHolder = (CarouselHolder) holder;
                String imageUrl = (String) ((ArrayList) this.items).get(position);
                Context context = carouselHolder.itemView.getContext();
                // Loads the URL ActivityLauncher.resizedUrl builds for 1080 and shows Glide's
                // parallel thumbnail request for ActivityLauncher.thumbnailUrl until the full
                // image arrives. The placeholder covers both requests failing.
                String resizedUrl = ActivityLauncher.resizedUrl(1080, imageUrl);
                String thumbnailUrl = ActivityLauncher.thumbnailUrl(imageUrl);
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(resizedUrl).thumbnail(Glide.with(context).load(thumbnailUrl)).diskCacheStrategy(GlideRequestOptions.DEFAULT_STRATEGY)).placeholder(R.drawable.bg_image_placeholder)).error(R.drawable.bg_image_placeholder)).centerCrop()).into(carouselHolder.imageView);
                // A new GestureDetector is created on each bind and fed by the item's touch
                // listener; ItemGestureListener gets this row's image URL.
                GestureDetector gestureDetector = new GestureDetector(context, new ItemGestureListener(this, carouselHolder, imageUrl));
                carouselHolder.itemView.setOnTouchListener(new TouchListener(gestureDetector, 2));
                return;
            }
            case 6: {
                RecipientHolder recipientHolder = (RecipientHolder) holder;
                // Reads from the displayed filtered list, matching getItemCount in mode 6.
                RecipientItem recipientItem = (RecipientItem) ((ArrayList) this.secondaryItems).get(position);
                TextView nameView = recipientHolder.nameView;
                String name = recipientItem.name;
                nameView.setText(name != null ? name : defaultName);
                String subtitle = recipientItem.subtitle;
                recipientHolder.subtitleView.setText(subtitle != null ? subtitle : empty);
                recipientHolder.verifiedIcon.setVisibility(recipientItem.verified ? View.VISIBLE : View.GONE);
                // App recipients use the round app logo instead of the default avatar as both
                // placeholder and error image.
                if (recipientItem.isApp) {
                    avatarResId = R.drawable.app_logo_round;
                }
                ((RequestBuilder) ((RequestBuilder) Glide.with(recipientHolder.itemView.getContext()).load(recipientItem.photoUrl).placeholder(avatarResId)).error(avatarResId)).into(recipientHolder.avatarView);
                AppCompatButton sendButton = recipientHolder.sendButton;
                // A sent recipient gets a disabled "Sent ✓" pill so it cannot be sent to twice. An
                // unsent one is re-enabled and gets a fresh click listener, because recycled
                // buttons keep their previous state.
                if (recipientItem.sent) {
                    sendButton.setText("Sent ✓");
                    sendButton.setBackgroundResource(R.drawable.bg_pill_inactive);
                    sendButton.setTextColor(ContextCompat.getColor(recipientHolder.itemView.getContext(), R.color.text_muted));
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setText("Send");
                    sendButton.setBackgroundResource(R.drawable.bg_pill_active);
                    sendButton.setTextColor(-1);
                    sendButton.setEnabled(true);
                    sendButton.setOnClickListener(new ItemClickListener(this, recipientItem, recipientHolder, 28));
                }
                return;
            }
            default: {
                ViewerHolder viewerHolder = (ViewerHolder) holder;
                ViewerItem viewerItem = (ViewerItem) ((ArrayList) this.items).get(position);
                if (viewerItem != null) {
                    // An empty name falls back to "User", and an empty username shows nothing
                    // rather than a bare "@".
                    String viewerName = !TextUtils.isEmpty(viewerItem.name) ? viewerItem.name : defaultName;
                    String viewerUsername = !TextUtils.isEmpty(viewerItem.username) ? "@" + viewerItem.username : empty;
                    viewerHolder.nameView.setText(viewerName);
                    viewerHolder.usernameView.setText(viewerUsername);
                    viewerHolder.verifiedIcon.setVisibility(viewerItem.verified ? View.VISIBLE : View.GONE);
                    TextView viewedAtView = viewerHolder.viewedAtView;
                    com.google.firebase.Timestamp viewedAt = viewerItem.viewedAt;
                    if (viewedAt != null) {
                        // Elapsed time picks the largest whole unit, using floor division: under a
                        // minute gives "Just now", then minutes, hours or days. For example,
                        // 7,500,000 ms gives "2h ago". A future timestamp gives a negative value
                        // and also shows "Just now".
                        long time = System.currentTimeMillis() - viewedAt.toDate().getTime();
                        viewedAtView.setText(time >= 60000L
                                ? time < 3600000L ? (time / 60000L) + "m ago"
                                : time < 86400000L ? (time / 3600000L) + "h ago"
                                : (time / 86400000L) + "d ago" : "Just now");
                    } else {
                        viewedAtView.setText("Just now");
                    }
                    ((RequestBuilder) ((RequestBuilder) Glide.with((ViewStoryActivity) this.secondaryItems).load(viewerItem.avatarUrl).placeholder(R.drawable.avatar_male)).error(R.drawable.avatar_male)).into(viewerHolder.avatarView);
                    viewerHolder.itemView.setOnClickListener(new ClickHandler(0, this, viewerItem));
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                LayoutInflater from = LayoutInflater.from(parent.getContext());
                // The incoming viewType is the value from getItemViewType: 2 builds a user message
                // row and 3 a typing row. Any other value, in practice 1, builds a bot message row
                // with a copy button.
                if (viewType == 2) {
                    View inflate = from.inflate(R.layout.item_ai_support_user_msg, parent, false);
                    UserMessageHolder userMessageHolder = new UserMessageHolder(inflate);
                    userMessageHolder.messageText = (TextView) inflate.findViewById(R.id.txtUserMessage);
                    userMessageHolder.timeText = (TextView) inflate.findViewById(R.id.txtUserTime);
                    return userMessageHolder;
                }
                if (viewType == 3) {
                    // The typing row needs no view lookups, since bind sets nothing on it.
                    return new ItemViewHolder2(from.inflate(R.layout.item_ai_support_typing, parent, false));
                }
                View inflate2 = from.inflate(R.layout.item_ai_support_bot_msg, parent, false);
                ItemViewHolder itemViewHolder = new ItemViewHolder(inflate2);
                itemViewHolder.messageText = (TextView) inflate2.findViewById(R.id.txtBotMessage);
                itemViewHolder.timeText = (TextView) inflate2.findViewById(R.id.txtBotTime);
                itemViewHolder.copyButton = (ImageView) inflate2.findViewById(R.id.btnCopyBotMsg);
                return itemViewHolder;
            }
            case 1: {
                View view = PathBuilder.inflate(parent, R.layout.item_comment, parent, false);
                CommentHolder commentHolder = new CommentHolder(view);
                commentHolder.threadConnector = view.findViewById(R.id.layoutThreadConnector);
                commentHolder.avatarRing = view.findViewById(R.id.frameCommentAvatarRing);
                commentHolder.avatarView = (ImageView) view.findViewById(R.id.imgCommentItemAvatar);
                commentHolder.hostBadge = (TextView) view.findViewById(R.id.txtHostBadge);
                commentHolder.usernameView = (TextView) view.findViewById(R.id.txtCommentItemUser);
                commentHolder.verifiedIcon = (ImageView) view.findViewById(R.id.imgCommentVerified);
                commentHolder.timeView = (TextView) view.findViewById(R.id.txtCommentItemTime);
                commentHolder.textView = (TextView) view.findViewById(R.id.txtCommentItemText);
                commentHolder.likeButton = view.findViewById(R.id.btnCommentLike);
                commentHolder.likeIcon = (ImageView) view.findViewById(R.id.imgCommentLikeIcon);
                commentHolder.likesCountView = (TextView) view.findViewById(R.id.txtCommentLikesCount);
                commentHolder.replyButton = (TextView) view.findViewById(R.id.btnCommentReply);
                commentHolder.deleteButton = (ImageView) view.findViewById(R.id.btnCommentDelete);
                return commentHolder;
            }
            case 2: {
                // Type 1 means an ad row, as marked by the "ad_" uid prefix in getItemViewType.
                if (viewType == 1) {
                    View view = PathBuilder.inflate(parent, R.layout.item_discover_ad, parent, false);
                    NativeAdViewHolder adHolder = new NativeAdViewHolder(view);
                    adHolder.adView = (NativeAdView) view.findViewById(R.id.nativeAdViewDiscover);
                    View itemView = adHolder.itemView;
                    if (itemView != null) {
                        // The same visibility runnable is posted at creation as at bind, so it
                        // runs before the first bind as well.
                        itemView.post(new ItemVisibilityRunnable(adHolder, 0));
                    }
                    return adHolder;
                }
                View view = PathBuilder.inflate(parent, R.layout.item_discover_user, parent, false);
                MessageViewHolder messageViewHolder = new MessageViewHolder(view);
                // The tag slots reuse generic holder fields: authorView, dateView and footerView
                // hold tags 1 to 3, and divider holds their container, as read by bindTags.
                messageViewHolder.avatarView = (ImageView) view.findViewById(R.id.imgDiscoverUser);
                messageViewHolder.thumbnailView = (ImageView) view.findViewById(R.id.imgVerified);
                messageViewHolder.titleView = (TextView) view.findViewById(R.id.txtUserName);
                messageViewHolder.subtitleView = (TextView) view.findViewById(R.id.txtUserMeta);
                messageViewHolder.timeView = (TextView) view.findViewById(R.id.txtDistanceTag);
                messageViewHolder.statusView = (TextView) view.findViewById(R.id.txtOnlineTag);
                messageViewHolder.countView = (TextView) view.findViewById(R.id.btnFollow);
                messageViewHolder.divider = view.findViewById(R.id.layoutTags);
                messageViewHolder.authorView = (TextView) view.findViewById(R.id.tag1);
                messageViewHolder.dateView = (TextView) view.findViewById(R.id.tag2);
                messageViewHolder.footerView = (TextView) view.findViewById(R.id.tag3);
                return messageViewHolder;
            }
            case 3: {
                View view = PathBuilder.inflate(parent, R.layout.item_location_suggestion, parent, false);
                LocationHolder locationHolder = new LocationHolder(view);
                locationHolder.nameText = (TextView) view.findViewById(R.id.txtLocationName);
                return locationHolder;
            }
            case 4: {
                View view = PathBuilder.inflate(parent, R.layout.item_notification, parent, false);
                NotificationHolder notificationHolder = new NotificationHolder(view);
                notificationHolder.actorPhoto = (ImageView) view.findViewById(R.id.imgActorPhoto);
                notificationHolder.avatarContainer = view.findViewById(R.id.avatarContainer);
                notificationHolder.mediaView = (ImageView) view.findViewById(R.id.imgNotificationMedia);
                notificationHolder.badgeIconView = (TextView) view.findViewById(R.id.txtBadgeIcon);
                notificationHolder.textView = (TextView) view.findViewById(R.id.txtNotificationText);
                notificationHolder.timeView = (TextView) view.findViewById(R.id.txtNotificationTime);
                notificationHolder.itemLayout = view.findViewById(R.id.layoutNotificationItem);
                notificationHolder.followActions = view.findViewById(R.id.layoutFollowActions);
                notificationHolder.followBackButton = (AppCompatButton) view.findViewById(R.id.btnFollowBack);
                notificationHolder.messageButton = (AppCompatButton) view.findViewById(R.id.btnMessageUser);
                notificationHolder.followRequestActions = view.findViewById(R.id.layoutFollowRequestActions);
                notificationHolder.confirmButton = view.findViewById(R.id.btnConfirmFollowRequest);
                notificationHolder.deleteButton = view.findViewById(R.id.btnDeleteFollowRequest);
                return notificationHolder;
            }
            case 5: {
                View view = PathBuilder.inflate(parent, R.layout.item_post_carousel_image, parent, false);
                CarouselHolder carouselHolder = new CarouselHolder(view);
                carouselHolder.imageView = (ImageView) view.findViewById(R.id.imgCarouselItem);
                return carouselHolder;
            }
            case 6: {
                View view = PathBuilder.inflate(parent, R.layout.item_share_recipient, parent, false);
                RecipientHolder recipientHolder = new RecipientHolder(view);
                recipientHolder.avatarView = (ImageView) view.findViewById(R.id.imgRecipientAvatar);
                recipientHolder.verifiedIcon = (ImageView) view.findViewById(R.id.imgRecipientVerified);
                recipientHolder.nameView = (TextView) view.findViewById(R.id.txtRecipientName);
                recipientHolder.subtitleView = (TextView) view.findViewById(R.id.txtRecipientSubtitle);
                recipientHolder.sendButton = (AppCompatButton) view.findViewById(R.id.btnSendShare);
                return recipientHolder;
            }
            default: {
                // Mode 7 inflates with the story activity as the context instead of the parent's
                // context.
                View view = LayoutInflater.from((ViewStoryActivity) this.secondaryItems).inflate(R.layout.item_story_viewer, parent, false);
                ViewerHolder viewerHolder = new ViewerHolder(view);
                viewerHolder.avatarView = (CircleImageView) view.findViewById(R.id.imgViewerAvatar);
                viewerHolder.nameView = (TextView) view.findViewById(R.id.txtViewerName);
                viewerHolder.verifiedIcon = (ImageView) view.findViewById(R.id.imgViewerVerified);
                viewerHolder.usernameView = (TextView) view.findViewById(R.id.txtViewerUsername);
                viewerHolder.viewedAtView = (TextView) view.findViewById(R.id.txtViewedAt);
                return viewerHolder;
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Ad rows destroy their NativeAdView when recycled to release the ad; onBindViewHolder
        // always clears the view and binds a fresh ad, so nothing depends on the old one. Errors
        // during destroy are ignored so recycling continues.
        switch (this.viewType) {
            case 2:
                super.onViewRecycled(holder);
                if (holder instanceof NativeAdViewHolder) {
                    NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
                    try {
                        NativeAdView nativeAdView = adHolder.adView;
                        if (nativeAdView != null) {
                            nativeAdView.destroy();
                        }
                    } catch (Throwable ignored) {
                    }
                }
                return;
            default:
                super.onViewRecycled(holder);
                return;
        }
    }
}

/*
 * One RecyclerView adapter serves eight kinds of list, fixed by the int viewType that each
 * constructor sets: blocked users (0), group members (1), join requests (2), mention suggestions
 * (3), post and hashtag suggestions (4), saved posts (5), profile post grid (6), recent searches
 * (7) and selected-user chips (8 or any other value). onCreateViewHolder and onBindViewHolder both
 * switch on that field, not on a per-position type, so every row in one adapter uses the same
 * layout. The untyped items list holds whatever model the mode casts to. Row listeners receive
 * either the owner callback or the adapter itself. Items change through setItems, replaceItems or
 * replaceAllItems, or one join request at a time through removeRequestByUid, and each of these
 * notifies the RecyclerView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.GroupJoinRequest;
import com.belrotro.sangfy.models.GroupMember;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
    /**
     * Mode code chosen by the constructor; it is final, so one adapter instance only ever shows
     * one kind of row.
     */
    public final int viewType;
    /**
     * Element class depends on viewType: User for 0, 3 and 8, GroupMember for 1, GroupJoinRequest
     * for 2, ShareContent for 4, Post for 5 and 6, String for 7. The list-taking constructors and
     * setItems keep the caller's list object itself, so edits through either reference are shared.
     */
    public List items;
    /**
     * The chip and member bindings cast this to ChipCallbacks and GroupMemberListener, so an owner
     * that does not fit the mode fails with ClassCastException at bind time.
     */
    public final Object owner;

    public MultiTypeAdapter(BooleanCallback requestListener) {
        this.viewType = 2;
        this.items = new ArrayList();
        this.owner = requestListener;
    }

    public MultiTypeAdapter(MentionSelectionListener mentionListener) {
        this.viewType = 3;
        this.items = new ArrayList();
        this.owner = mentionListener;
    }

    public MultiTypeAdapter(ReplyCallback suggestionCallback) {
        this.viewType = 4;
        this.items = new ArrayList();
        this.owner = suggestionCallback;
    }

    public MultiTypeAdapter(GroupMemberListener memberListListener) {
        this.viewType = 1;
        this.items = new ArrayList();
        this.owner = memberListListener;
    }

    public MultiTypeAdapter(ChipCallbacks chipCallbacks) {
        this.viewType = 8;
        this.items = new ArrayList();
        this.owner = chipCallbacks;
    }

    /**
     * Profile-post mode (6); a null list leaves the fresh empty ArrayList in place, otherwise the
     * caller's list itself becomes items.
     */
    public MultiTypeAdapter(ArrayList postsList, UserStore postListener) {
        this.viewType = 6;
        this.items = new ArrayList();
        if (postsList != null) {
            this.items = postsList;
        }
        this.owner = postListener;
    }

    /**
     * Recent-search mode (7), with the same null fallback as the profile-post constructor.
     */
    public MultiTypeAdapter(ArrayList historyList, CompositeCallback compositeListener) {
        this.viewType = 7;
        this.items = new ArrayList();
        if (historyList != null) {
            this.items = historyList;
        }
        this.owner = compositeListener;
    }

    /**
     * The only constructor that yields modes 0 and 5 or any other code; items is taken as is, even
     * null, which is why getItemCount guards against null only in those two modes.
     */
    public MultiTypeAdapter(ArrayList items, Object owner, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.owner = owner;
    }

    /**
     * Picks a scale by threshold: at or above 1,000,000 the count is divided by a million, at or
     * above 1000 by a thousand, and the resulting double goes to String.format. For example, 2500
     * passes 2.5 and 3,200,000 passes 3.2, while 999 (or any negative value) returns its plain
     * decimal digits.
     */
    public static String formatCount(long l) {
        if (l >= 1000000) {
            return String.format("", l / 1000000.0);
        }
        if (l >= 1000) {
            return String.format("", l / 1000.0);
        }
        return String.valueOf(l);
    }

    /**
     * Linear scan for the first request whose uid equals targetUid; only that first match is
     * removed. Every element must be a GroupJoinRequest with a non-null uid, so this suits mode 2
     * only.
     */
    public void removeRequestByUid(String targetUid) {
        int indexToRemove = -1;
        for (int i = 0; i < ((ArrayList) this.items).size(); i++) {
            if (((GroupJoinRequest) ((ArrayList) this.items).get(i)).getUid().equals(targetUid)) {
                indexToRemove = i;
                break;
            }
        }
        // -1 means no match, and both the list and the view stay untouched; otherwise
        // notifyItemRemoved at that index lets RecyclerView animate just the one row.
        if (indexToRemove != -1) {
            ((ArrayList) this.items).remove(indexToRemove);
            notifyItemRemoved(indexToRemove);
        }
    }

    /**
     * Swaps in the caller's list object, so later edits the caller makes show up after the next
     * notification.
     */
    public void setItems(ArrayList newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the current list in place instead of swapping it, so a list that came
     * from a constructor is emptied for its original holder too; a null argument leaves the
     * adapter empty.
     */
    public void replaceItems(ArrayList newItems) {
        ((ArrayList) this.items).clear();
        if (newItems != null) {
            ((ArrayList) this.items).addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Same in-place refill as replaceItems but without the null check, so users must not be null.
     */
    public void replaceAllItems(List users) {
        ((ArrayList) this.items).clear();
        ((ArrayList) this.items).addAll(users);
        notifyDataSetChanged();
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                ArrayList blockedUsers = (ArrayList) this.items;
                return blockedUsers != null ? blockedUsers.size() : 0;
            case 5:
                ArrayList savedPosts = (ArrayList) this.items;
                return savedPosts != null ? savedPosts.size() : 0;
            case 6:
                return this.items.size();
            case 7:
                return this.items.size();
            case 8:
                return this.items.size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
                View blockedView = PathBuilder.inflate(parent, R.layout.item_blocked_user, parent, false);
                BlockedUserHolder blockedHolder = new BlockedUserHolder(blockedView);
                blockedHolder.l = (ImageView) blockedView.findViewById(R.id.imgBlockedAvatar);
                blockedHolder.m = (TextView) blockedView.findViewById(R.id.txtBlockedName);
                blockedHolder.n = (TextView) blockedView.findViewById(R.id.txtBlockedHandle);
                blockedHolder.o = (AppCompatButton) blockedView.findViewById(R.id.btnUnblockUser);
                return blockedHolder;
            case 1:
                View memberView = PathBuilder.inflate(parent, R.layout.item_group_member, parent, false);
                return new GroupMemberHolder(memberView);
            case 2:
                View requestView = PathBuilder.inflate(parent, R.layout.item_group_join_request, parent, false);
                JoinRequestHolder requestHolder = new JoinRequestHolder(requestView);
                requestHolder.l = (CircleImageView) requestView.findViewById(R.id.imgRequesterAvatar);
                requestHolder.m = (TextView) requestView.findViewById(R.id.txtRequesterName);
                requestHolder.n = (TextView) requestView.findViewById(R.id.txtRequesterHandle);
                requestHolder.o = (TextView) requestView.findViewById(R.id.btnAcceptRequest);
                requestHolder.p = (TextView) requestView.findViewById(R.id.btnDeclineRequest);
                return requestHolder;
            case 3:
                View mentionView = PathBuilder.inflate(parent, R.layout.item_mention_suggestion, parent, false);
                MentionHolder mentionHolder = new MentionHolder(mentionView);
                mentionHolder.l = (CircleImageView) mentionView.findViewById(R.id.imgMentionAvatar);
                mentionHolder.m = (TextView) mentionView.findViewById(R.id.txtMentionName);
                mentionHolder.n = (TextView) mentionView.findViewById(R.id.txtMentionUsername);
                return mentionHolder;
            case 4:
                View suggestionView = PathBuilder.inflate(parent, R.layout.item_post_suggestion, parent, false);
                ItemViewHolder3 suggestionHolder = new ItemViewHolder3(suggestionView);
                suggestionHolder.thumbnail = (ImageView) suggestionView.findViewById(R.id.imgSuggestionAvatar);
                suggestionHolder.timestamp = (TextView) suggestionView.findViewById(R.id.txtSuggestionTagIcon);
                suggestionHolder.title = (TextView) suggestionView.findViewById(R.id.txtSuggestionPrimary);
                suggestionHolder.icon = (ImageView) suggestionView.findViewById(R.id.imgSuggestionVerified);
                suggestionHolder.subtitle = (TextView) suggestionView.findViewById(R.id.txtSuggestionSecondary);
                suggestionHolder.status = (TextView) suggestionView.findViewById(R.id.txtSuggestionBadge);
                return suggestionHolder;
            case 5:
                View savedView = PathBuilder.inflate(parent, R.layout.item_saved_post, parent, false);
                SavedPostHolder savedHolder = new SavedPostHolder(savedView);
                savedHolder.l = (ImageView) savedView.findViewById(R.id.imgSavedThumbnail);
                savedHolder.m = (ImageView) savedView.findViewById(R.id.imgSavedAuthorAvatar);
                savedHolder.n = (ImageView) savedView.findViewById(R.id.imgSavedAuthorVerified);
                savedHolder.o = (ImageView) savedView.findViewById(R.id.btnRemoveSaved);
                savedHolder.p = (TextView) savedView.findViewById(R.id.txtSavedAuthorName);
                savedHolder.q = (TextView) savedView.findViewById(R.id.txtSavedTimeAgo);
                savedHolder.r = (TextView) savedView.findViewById(R.id.txtSavedCaption);
                return savedHolder;
            case 6:
                View profileView = PathBuilder.inflate(parent, R.layout.item_profile_post, parent, false);
                ProfilePostHolder profileHolder = new ProfilePostHolder(profileView);
                profileHolder.l = (ImageView) profileView.findViewById(R.id.imgProfilePostThumbnail);
                profileHolder.m = (TextView) profileView.findViewById(R.id.txtPostTypeIcon);
                profileHolder.n = (TextView) profileView.findViewById(R.id.txtProfilePostViews);
                profileHolder.o = (TextView) profileView.findViewById(R.id.txtProfilePostLikes);
                profileHolder.p = (TextView) profileView.findViewById(R.id.txtProfilePostComments);
                return profileHolder;
            case 7:
                View recentView = PathBuilder.inflate(parent, R.layout.item_search_recent, parent, false);
                RecentSearchHolder recentHolder = new RecentSearchHolder(recentView);
                recentHolder.l = (TextView) recentView.findViewById(R.id.txtRecentQueryText);
                recentHolder.m = (ImageView) recentView.findViewById(R.id.btnRemoveRecent);
                return recentHolder;
            // Mode 8 and any unrecognised code get chip rows, matching the default branch of
            // onBindViewHolder.
            default:
                View chipView = PathBuilder.inflate(parent, R.layout.item_user_selected_chip, parent, false);
                return new ChipViewHolder(chipView);
        }
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            // Chip rows sit in the default label even though it is written first; Java still picks
            // it only when no case matches.
            default:
                ChipViewHolder chipViewHolder = (ChipViewHolder) holder;
                User u = (User) ((ArrayList) this.items).get(position);
                Context chipContext = chipViewHolder.itemView.getContext();
                String fullName = u.getName();
                if (android.text.TextUtils.isEmpty(fullName)) {
                    fullName = u.getDisplayName();
                }
                String firstName = "User";
                // Only the first space-separated word is shown: "Ada Lovelace" shows "Ada", and a
                // user with neither name nor display name shows "User".
                if (!android.text.TextUtils.isEmpty(fullName)) {
                    String[] spaceParts = fullName.split(" ");
                    firstName = spaceParts[0];
                }
                chipViewHolder.nameView.setText(firstName);
                // Avatar falls back from avatarUrl to photoUrl; a null path or failed load ends on
                // the avatar_male drawable.
                String chipAvatarPath = u.getAvatarUrl();
                if (android.text.TextUtils.isEmpty(chipAvatarPath)) {
                    chipAvatarPath = u.getPhotoUrl();
                }
                Glide
                        .with(chipContext)
                        .load(chipAvatarPath)
                        .placeholder(R.drawable.avatar_male)
                        .error(R.drawable.avatar_male)
                        .into(chipViewHolder.avatarView);

                // The remove listener receives the ChipCallbacks owner and this row's user.
                chipViewHolder.removeButton.setOnClickListener(
                        new ActionClickListener4(
                                28, (ChipCallbacks) this.owner, u));
                return;
            case 0:
                BlockedUserHolder blockedHolder = (BlockedUserHolder) holder;
                User blockedUserEntry = (User) ((ArrayList) this.items).get(position);
                Context blockedUserContext = blockedHolder.itemView.getContext();
                // Shown name falls back from name to display name, then to a fixed label.
                String blockedFullName = blockedUserEntry.getName();
                if (android.text.TextUtils.isEmpty(blockedFullName)) {
                    blockedFullName = blockedUserEntry.getDisplayName();
                }
                if (android.text.TextUtils.isEmpty(blockedFullName)) {
                    blockedFullName = "Blocked User";
                }
                // A non-empty handle gets a leading @ if it lacks one, so "jane" shows "@jane" and
                // "@jane" is kept; an empty handle shows "@user".
                String blockedHandle = blockedUserEntry.getUsername();
                if (!android.text.TextUtils.isEmpty(blockedHandle)) {
                    if (!blockedHandle.startsWith("@")) {
                        blockedHandle = "@" + blockedHandle;
                    }
                    blockedHolder.n.setText(blockedHandle);
                } else {
                    blockedHolder.n.setText("@user");
                }
                blockedHolder.m.setText(blockedFullName);
                String blockedAvatarPath = blockedUserEntry.getAvatarUrl();
                if (android.text.TextUtils.isEmpty(blockedAvatarPath)) {
                    blockedAvatarPath = blockedUserEntry.getPhotoUrl();
                }
                // Placeholder and error image come from the user model, not from a fixed drawable.
                int placeholderRes = blockedUserEntry.getDefaultAvatarResId();
                Glide
                        .with(blockedUserContext)
                        .load(blockedAvatarPath)
                        .placeholder(placeholderRes)
                        .error(placeholderRes)
                        .centerCrop()
                        .into(blockedHolder.l);
                // The unblock button's listener gets the adapter, the user and the holder, so it
                // can act on this row.
                blockedHolder.o.setOnClickListener(
                        new ItemClickListener(
                                this, blockedUserEntry, blockedHolder, 2));
                return;
            case 2:
                JoinRequestHolder requestHolder = (JoinRequestHolder) holder;
                GroupJoinRequest groupRequest = (GroupJoinRequest) ((ArrayList) this.items).get(position);
                // Only a null name is replaced; an empty name is shown as empty.
                String reqName = groupRequest.getName() != null ? groupRequest.getName() : "Sangfy User";
                requestHolder.m.setText(reqName);
                String reqHandle = groupRequest.getUsername();
                // An empty handle becomes "user" before the @ prefix is added, so the row reads
                // "@user".
                if (android.text.TextUtils.isEmpty(reqHandle)) {
                    reqHandle = "user";
                }
                if (!reqHandle.startsWith("@")) {
                    reqHandle = "@" + reqHandle;
                }
                requestHolder.n.setText(reqHandle);
                Glide
                        .with(requestHolder.itemView.getContext())
                        .load(groupRequest.getAvatarUrl())
                        .placeholder(R.drawable.avatar_male)
                        .error(R.drawable.avatar_male)
                        .into(requestHolder.l);

                // Accept and decline share one listener class and differ only in the last
                // argument: 0 for the accept button, 1 for decline.
                requestHolder.o.setOnClickListener(
                        new GroupJoinClickListener(this, groupRequest, 0));
                requestHolder.p.setOnClickListener(
                        new GroupJoinClickListener(this, groupRequest, 1));
                return;
            case 3:
                MentionHolder mentionHolder = (MentionHolder) holder;
                User mentionUser = (User) ((ArrayList) this.items).get(position);
                // A null entry is skipped, so a recycled holder keeps showing the last row bound
                // to it.
                if (mentionUser != null) {
                    Context mentionContext = mentionHolder.itemView.getContext();
                    // Display name is preferred, then username, then "User"; the name line uses
                    // the raw username, while the handle line below adds the @.
                    String mentionUserName = android.text.TextUtils.isEmpty(mentionUser.getDisplayName())
                            ? (mentionUser.getUsername() != null ? mentionUser.getUsername() : "User")
                            : mentionUser.getDisplayName();

                    mentionHolder.m.setText(mentionUserName);

                    // A null username shows "@user", while an empty one is not null and becomes a
                    // lone "@".
                    String mentionUsername = mentionUser.getUsername();
                    if (mentionUsername != null && !mentionUsername.startsWith("@")) {
                        mentionUsername = "@" + mentionUsername;
                    }
                    if (mentionUsername == null)
                        mentionUsername = "@user";
                    mentionHolder.n.setText(mentionUsername);

                    String mentionAvatar = mentionUser.getAvatarUrl();
                    int fallbackRes = mentionUser.getDefaultAvatarResId();
                    Glide
                            .with(mentionContext)
                            .load(mentionAvatar)
                            .placeholder(fallbackRes)
                            .error(fallbackRes)
                            .into(mentionHolder.l);

                    // The whole row is clickable, and its listener receives this adapter rather
                    // than the owner.
                    mentionHolder.itemView.setOnClickListener(
                            new ActionClickListener4(14, this, mentionUser));
                }
                return;
            case 1:
                GroupMemberHolder memberHolder = (GroupMemberHolder) holder;
                GroupMember member = (GroupMember) ((ArrayList) this.items).get(position);
                Context memberContext = memberHolder.itemView.getContext();
                // The name has no fallback, so a null name leaves the line empty.
                String memberName = member.getName();
                memberHolder.n.setText(memberName);
                String memberHandle = member.getUsername();
                if (!android.text.TextUtils.isEmpty(memberHandle)) {
                    if (!memberHandle.startsWith("@")) {
                        memberHandle = "@" + memberHandle;
                    }
                    memberHolder.o.setText(memberHandle);
                } else {
                    memberHolder.o.setText("@user");
                }
                // The online indicator is optional in the layout, hence the null check.
                if (memberHolder.m != null) {
                    memberHolder.m.setVisibility(member.isOnline() ? View.VISIBLE : View.GONE);
                }
                String mAvatar = member.getAvatarUrl();
                Glide
                        .with(memberContext)
                        .load(mAvatar)
                        .placeholder(R.drawable.avatar_male)
                        .error(R.drawable.avatar_male)
                        .into(memberHolder.l);

                // Owner is tested before admin, so a member who is both gets the gold badge;
                // admins get purple, and everyone else gets the "Member" badge with secondary text
                // colour. Each branch sets text, background and colour, because a recycled holder
                // keeps whatever the previous row set.
                boolean isOwner = member.isOwner();
                if (isOwner) {
                    memberHolder.p.setText("");
                    memberHolder.p.setBackgroundResource(R.drawable.bg_badge_gold);
                    memberHolder.p.setTextColor(ContextCompat.getColor(memberContext, R.color.text_white));
                } else if (member.isOnlyAdmin()) {
                    memberHolder.p.setText("");
                    memberHolder.p.setBackgroundResource(R.drawable.bg_badge_purple);
                    memberHolder.p.setTextColor(ContextCompat.getColor(memberContext, R.color.text_white));
                } else {
                    memberHolder.p.setText("Member");
                    memberHolder.p.setBackgroundResource(R.drawable.bg_badge_member);
                    memberHolder.p.setTextColor(ContextCompat.getColor(memberContext, R.color.text_secondary));
                }

                // Row click goes to the GroupMemberListener owner together with this member.
                memberHolder.itemView.setOnClickListener(
                        new ActionClickListener4(10, (GroupMemberListener) this.owner, member));
                return;
            case 5:
                SavedPostHolder savedHolder = (SavedPostHolder) holder;
                com.belrotro.sangfy.models.Post savedPost = (com.belrotro.sangfy.models.Post) ((ArrayList) this.items).get(position);
                Context savedContext = savedHolder.itemView.getContext();
                String savedCaption = savedPost.getCaption();
                // An empty caption is replaced by a fixed line, and the caption view is made
                // visible either way.
                if (!android.text.TextUtils.isEmpty(savedCaption)) {
                    savedHolder.r.setText(savedCaption);
                    savedHolder.r.setVisibility(View.VISIBLE);
                } else {
                    savedHolder.r.setText("Shared a photo");
                    savedHolder.r.setVisibility(View.VISIBLE);
                }
                // The author id comes from the post's authorId, or, when that is empty, from the
                // embedded author's id with its uid as fallback; the id is then looked up in the
                // UserRepository cache.
                User resolvedAuthor = null;
                String authorId = savedPost.getAuthorId();
                User preExistingAuthor = savedPost.getAuthor();
                if (android.text.TextUtils.isEmpty(authorId) && preExistingAuthor != null) {
                    authorId = preExistingAuthor.getId() != null
                            ? preExistingAuthor.getId()
                            : preExistingAuthor.getUid();
                }
                if (!android.text.TextUtils.isEmpty(authorId)) {
                    resolvedAuthor = UserRepository.getInstance().getCachedUser(authorId);
                }
                // A cache hit is written back into the post item, so later binds of the same post
                // see the fuller author without another lookup.
                if (resolvedAuthor != null) {
                    savedPost.setAuthor(resolvedAuthor);
                }
                // The cached user wins over the embedded one; either or both may be null.
                User finalAuthor = resolvedAuthor != null ? resolvedAuthor : preExistingAuthor;
                String authorName = null;
                // Shown name tries display name, name and username in that order, then a fixed
                // label.
                if (finalAuthor != null) {
                    authorName = finalAuthor.getDisplayName();
                    if (android.text.TextUtils.isEmpty(authorName))
                        authorName = finalAuthor.getName();
                    if (android.text.TextUtils.isEmpty(authorName))
                        authorName = finalAuthor.getUsername();
                }
                if (android.text.TextUtils.isEmpty(authorName))
                    authorName = "Sangfy Member";
                savedHolder.p.setText(authorName);

                // The verified mark shows only for a known author flagged verified; the view is
                // optional in the layout.
                if (savedHolder.n != null) {
                    savedHolder.n.setVisibility(finalAuthor != null && finalAuthor.isVerified() ? View.VISIBLE : View.GONE);
                }

                String authorAvatar = null;
                if (finalAuthor != null) {
                    authorAvatar = finalAuthor.getAvatarUrl();
                    if (android.text.TextUtils.isEmpty(authorAvatar))
                        authorAvatar = finalAuthor.getPhotoUrl();
                }
                // With no author at all, the female avatar drawable is the placeholder; otherwise
                // the user's own default is used.
                int authorFallback = finalAuthor != null
                        ? finalAuthor.getDefaultAvatarResId()
                        : R.drawable.avatar_female;
                Glide
                        .with(savedContext)
                        .load(authorAvatar)
                        .placeholder(authorFallback)
                        .error(authorFallback)
                        .into(savedHolder.m);

                // Author not fully known yet: load it and rebind when it arrives
                if (!android.text.TextUtils.isEmpty(authorId)
                        && (finalAuthor == null
                        || android.text.TextUtils.isEmpty(finalAuthor.getDisplayName()))) {
                    final String finalAuthId = authorId;
                    // Because holders are recycled, this tag records which author id the avatar
                    // view was last bound for.
                    savedHolder.m.setTag(finalAuthId);
                    // The loader gets the id, holder, post and context to rebind with; every bind
                    // that meets the condition above calls loadUser again.
                    UserRepository.getInstance().loadUser(
                            finalAuthId,
                            new AuthorBinder(
                                    finalAuthId, savedHolder, savedPost,
                                    savedContext, 1));
                }
                String timeStr = savedPost.getTimeAgo();
                // A null or empty time text clears the field, so a recycled row never keeps an old
                // time.
                if (timeStr != null && !timeStr.isEmpty())
                    timeStr = "" + timeStr;
                else
                    timeStr = "";
                savedHolder.q.setText(timeStr);
                String media = savedPost.getMediaUrl();
                // Without a media URL the gradient drawable is set directly instead of going
                // through Glide.
                if (!android.text.TextUtils.isEmpty(media)) {
                    Glide
                            .with(savedContext)
                            .load(media)
                            .placeholder(R.drawable.bg_story_gradient_purple)
                            .error(R.drawable.bg_story_gradient_purple)
                            .centerCrop()
                            .into(savedHolder.l);
                } else {
                    savedHolder.l.setImageResource(R.drawable.bg_story_gradient_purple);
                }
                // The remove button's listener gets the adapter, the post and the holder.
                savedHolder.o.setOnClickListener(
                        new ItemClickListener(
                                this, savedPost, savedHolder, 24));
                // The row click captures finalAuthor as resolved at this point, before any async
                // author load has finished.
                savedHolder.itemView.setOnClickListener(
                        new AuthorClickListener(
                                savedPost, savedContext, finalAuthor));
                return;
            case 6:
                ProfilePostHolder profileHolder = (ProfilePostHolder) holder;
                Post profilePost = (Post) this.items.get(position);
                Context profileContext = profileHolder.itemView.getContext();
                // Count views are optional in the layout, and each count goes through formatCount,
                // so 2500 likes passes 2.5 to the formatter.
                if (profileHolder.n != null) {
                    profileHolder.n.setText(formatCount(profilePost.getViewsCount()));
                }
                if (profileHolder.o != null) {
                    profileHolder.o.setText("" + formatCount(profilePost.getLikesCount()));
                }
                if (profileHolder.p != null) {
                    profileHolder.p.setText("" + formatCount(profilePost.getCommentsCount()));
                }
                // A post counts as video by its own flag or by its media URL; a URL containing
                // /video/ is enough on its own.
                boolean isVideo = profilePost.isVideo() ||
                        (profilePost.getMediaUrl() != null &&
                                (profilePost.getMediaUrl().endsWith("")
                                        || profilePost.getMediaUrl().contains("/video/")));

                // The type icon shows for videos and for posts with non-empty media-count text,
                // and is hidden otherwise.
                if (profileHolder.m != null) {
                    if (isVideo) {
                        profileHolder.m.setVisibility(View.VISIBLE);
                        profileHolder.m.setText("");
                    } else if (profilePost.getMediaCountText() != null &&
                            !profilePost.getMediaCountText().isEmpty()) {
                        profileHolder.m.setVisibility(View.VISIBLE);
                        profileHolder.m.setText("");
                    } else {
                        profileHolder.m.setVisibility(View.GONE);
                    }
                }
                String postMediaUrl = profilePost.getMediaUrl();
                if (!android.text.TextUtils.isEmpty(postMediaUrl)) {
                    // Only http video URLs that contain /upload/ are rewritten before loading.
                    if (isVideo && postMediaUrl.startsWith("http") &&
                            postMediaUrl.contains("/upload/")) {
                        postMediaUrl = postMediaUrl
                                .replaceAll("", ".jpg");
                    }
                    // Videos load through asBitmap so Glide produces a single still Bitmap; other
                    // media load normally. Both crop to fill the cell.
                    if (isVideo) {
                        Glide
                                .with(profileContext)
                                .asBitmap()
                                .load(postMediaUrl)
                                .placeholder(R.drawable.bg_image_placeholder)
                                .error(R.drawable.bg_image_placeholder)
                                .centerCrop()
                                .into(profileHolder.l);
                    } else {
                        Glide
                                .with(profileContext)
                                .load(postMediaUrl)
                                .placeholder(R.drawable.bg_image_placeholder)
                                .error(R.drawable.bg_image_placeholder)
                                .centerCrop()
                                .into(profileHolder.l);
                    }
                } else {
                    // A missing URL shows the placeholder drawable directly.
                    profileHolder.l.setImageResource(R.drawable.bg_image_placeholder);
                }
                // Tapping the cell passes the adapter, the post and the context to the listener.
                profileHolder.itemView.setOnClickListener(
                        new ItemClickListener(
                                this, profilePost, profileContext, 25));
                return;
            case 7:
                RecentSearchHolder recentHolder = (RecentSearchHolder) holder;
                // Each item in this mode is a plain query String.
                String query = (String) this.items.get(position);
                recentHolder.l.setText(query);
                recentHolder.itemView.setOnClickListener(
                        new ActionClickListener4(26, this, query));
                // The remove listener captures the query and the position as they are at bind
                // time.
                recentHolder.m.setOnClickListener(new RecentRemoveListener(this, query, position));
                return;
            case 4:
                ItemViewHolder3 suggestionHolder = (ItemViewHolder3) holder;
                // The hashtag flag of each ShareContent chooses between a hashtag layout and a
                // user layout within the same row.
                ShareContent suggestion = (ShareContent) ((ArrayList) this.items).get(position);
                suggestionHolder.title.setText(suggestion.title);
                suggestionHolder.subtitle.setText(suggestion.subtitle);
                // Hashtag rows hide the avatar and the verified mark, and show the tag icon and a
                // fixed Trending badge.
                if (suggestion.hashtag) {
                    suggestionHolder.thumbnail.setVisibility(View.GONE);
                    suggestionHolder.timestamp.setVisibility(View.VISIBLE);
                    suggestionHolder.icon.setVisibility(View.GONE);
                    suggestionHolder.status.setVisibility(View.VISIBLE);
                    suggestionHolder.status.setText("\uD83D\uDD25 Trending");
                } else {
                    // User rows show the avatar and hide the tag icon and the badge; the verified
                    // mark follows the verified flag.
                    suggestionHolder.thumbnail.setVisibility(View.VISIBLE);
                    suggestionHolder.timestamp.setVisibility(View.GONE);
                    suggestionHolder.icon.setVisibility(
                            suggestion.verified ? View.VISIBLE : View.GONE);
                    suggestionHolder.status.setVisibility(View.GONE);
                    // A null or empty imageUrl sets the default avatar directly instead of
                    // starting a load.
                    if (suggestion.imageUrl != null && !suggestion.imageUrl.isEmpty()) {
                        Glide
                                .with(suggestionHolder.itemView.getContext())
                                .load(suggestion.imageUrl)
                                .placeholder(R.drawable.avatar_male)
                                .error(R.drawable.avatar_male)
                                .into(suggestionHolder.thumbnail);
                    } else {
                        suggestionHolder.thumbnail.setImageResource(R.drawable.avatar_male);
                    }
                }
                // The whole row reports the suggestion to a listener built with this adapter.
                suggestionHolder.itemView.setOnClickListener(
                        new ActionClickListener4(22, this, suggestion));
        }
    }
}

/*
 * Handles successful Firestore query results for the search screen, with mode choosing the kind of
 * documents that arrived: 0 builds User entries, 1 builds trending tags, and any other value
 * builds posts. Each branch clears and refills lists held on the SearchActivity, then hands copies
 * to that activity's adapters, so the activity's lists and its tagCounts map are the state the
 * branches share. The user and post branches end by rerunning the current search text through
 * runSearch when it is non-empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchResultsListener implements OnSuccessListener {
    /**
     * Chooses the branch in onSuccess; any value other than 0 and 1 takes the post branch.
     */
    public final int mode;
    public final SearchActivity activity;

    public SearchResultsListener(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        SearchActivity searchActivity = this.activity;
        switch (this.mode) {
            case 0: {
                QuerySnapshot snapshot = (QuerySnapshot) obj;
                // A null snapshot leaves allUsers as it was and changes nothing on screen.
                if (snapshot != null) {
                    ArrayList users = searchActivity.allUsers;
                    // Clearing first makes each load replace the previous user list instead of
                    // appending to it.
                    users.clear();
                    for (DocumentSnapshot document : (List<DocumentSnapshot>) snapshot.getDocuments()) {
                        String id = document.getId();
                        // The uid field is preferred; when it is empty the id field is tried, and
                        // the document id stays separately available for the checks below.
                        String uid = document.getString("uid");
                        if (TextUtils.isEmpty(uid)) {
                            uid = document.getString("id");
                        }
                        // Skips the signed-in user, matched by document id or by uid, and any user
                        // for whom BlockManager.isBlockedEither returns true on either identifier;
                        // when currentUserId is empty the self check is skipped.
                        if ((!TextUtils.isEmpty(searchActivity.currentUserId) && (searchActivity.currentUserId.equals(id) || searchActivity.currentUserId.equals(uid))) || (!TextUtils.isEmpty(id) && BlockManager.getInstance().isBlockedEither(id)) || (!TextUtils.isEmpty(uid) && BlockManager.getInstance().isBlockedEither(uid))) {
                            continue;
                        }
                        Boolean isSuspended = document.getBoolean("isSuspended");
                        Long suspendedUntil = document.getLong("suspendedUntil");
                        Boolean isBanned = document.getBoolean("isBanned");
                        Boolean isDeactivated = document.getBoolean("isDeactivated");
                        // Banned or deactivated accounts are dropped, and a suspended account is
                        // kept only when suspendedUntil is present and not later than now, so a
                        // suspension ending an hour ago passes while a suspension with no end time
                        // keeps the user hidden.
                        if (!Boolean.TRUE.equals(isBanned) && !Boolean.TRUE.equals(isDeactivated) && (!Boolean.TRUE.equals(isSuspended) || (suspendedUntil != null && suspendedUntil.longValue() <= System.currentTimeMillis()))) {
                            User user = null;
                            try {
                                // A document that cannot be mapped to User is skipped instead of
                                // failing the whole load.
                                user = document.toObject(User.class);
                            } catch (Exception ignored) {
                            }
                            if (user != null) {
                                if (!TextUtils.isEmpty(uid)) {
                                    // Both id and uid end up as the uid field when it is present,
                                    // otherwise as the document id.
                                    id = uid;
                                }
                                user.setId(id);
                                user.setUid(id);
                                // Empty profile fields fall back to the raw document fields, with
                                // displayName filling name.
                                if (TextUtils.isEmpty(user.getName())) {
                                    user.setName(document.getString("displayName"));
                                }
                                if (TextUtils.isEmpty(user.getUsername())) {
                                    user.setUsername(document.getString("username"));
                                }
                                if (TextUtils.isEmpty(user.getPhotoUrl())) {
                                    user.setPhotoUrl(document.getString("photoUrl"));
                                }
                                if (TextUtils.isEmpty(user.getBio())) {
                                    user.setBio(document.getString("bio"));
                                }
                                // Users are listed only when isProfileComplete is not explicitly
                                // false (a missing field counts as complete), a username exists
                                // and isAccountAccessible returns true.
                                if (!Boolean.FALSE.equals(document.getBoolean("isProfileComplete")) && !TextUtils.isEmpty(user.getUsername()) && user.isAccountAccessible()) {
                                    users.add(user);
                                }
                            }
                        }
                    }
                    String query = FirestoreQueries.textOf(searchActivity.searchInput);
                    // With no query on tab 1 the full list is shown, and the no-results view is
                    // hidden when it is non-empty but is not shown again when it is empty. With a
                    // query, the search is rerun on the new users. No query on any other tab
                    // leaves the screen unchanged.
                    if (TextUtils.isEmpty(query) && searchActivity.currentTab == 1) {
                        // A copy is handed over so the adapter does not hold the list that the
                        // next load clears.
                        searchActivity.accountsAdapter.setUsers(new ArrayList(users));
                        if (!users.isEmpty()) {
                            searchActivity.noResultsView.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(query)) {
                        searchActivity.runSearch(query);
                    }
                } else {
                    int i = SearchActivity.DEFAULT_TAB;
                    searchActivity.getClass();
                }
                return;
            }
            case 1: {
                QuerySnapshot snapshot = (QuerySnapshot) obj;
                int i = SearchActivity.DEFAULT_TAB;
                searchActivity.getClass();
                // A null or empty snapshot keeps the previously loaded trending tags and counts.
                if (snapshot != null && !snapshot.isEmpty()) {
                    ArrayList tags = searchActivity.trendingTags;
                    tags.clear();
                    LinkedHashMap tagCounts = searchActivity.tagCounts;
                    tagCounts.clear();
                    for (DocumentSnapshot document : (List<DocumentSnapshot>) snapshot.getDocuments()) {
                        String tag = document.getString("tag");
                        if (TextUtils.isEmpty(tag)) {
                            tag = document.getId();
                        }
                        if (TextUtils.isEmpty(tag)) {
                            continue;
                        }
                        // Tags are lowercased with Locale.ROOT and stripped of every #, so
                        // "#Music" becomes "music", the same key form the post branch checks
                        // against tagCounts.
                        String normalized = tag.toLowerCase(Locale.ROOT).replace("#", "");
                        Long postsCount = document.getLong("postsCount");
                        // A missing postsCount becomes 0, and intValue keeps only the low 32 bits
                        // of the stored long.
                        int count = postsCount != null ? postsCount.intValue() : 0;
                        // Two documents normalizing to the same tag leave the later count in the
                        // map but add two entries to the tags list.
                        tagCounts.put(normalized, Integer.valueOf(count));
                        tags.add(new TagItem(normalized, count));
                    }
                    View trendingSection = searchActivity.trendingSection;
                    if (trendingSection != null) {
                        // The section is hidden when no tag survived the loop.
                        trendingSection.setVisibility(!tags.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    searchActivity.trendingTagsAdapter.submitList(new ArrayList(tags));
                }
                return;
            }
            default: {
                QuerySnapshot snapshot = (QuerySnapshot) obj;
                View loadingBar = searchActivity.progressBar;
                if (loadingBar != null) {
                    // The progress bar is hidden before the null check, so it disappears even when
                    // the snapshot is null.
                    loadingBar.setVisibility(View.GONE);
                }
                if (snapshot != null) {
                    ArrayList allPosts = searchActivity.allPosts;
                    allPosts.clear();
                    ArrayList exploreItems = searchActivity.exploreItems;
                    exploreItems.clear();
                    // trendingTags is not cleared here: hashtags found in posts are appended after
                    // whatever the tag branch loaded.
                    ArrayList tags = searchActivity.trendingTags;
                    Iterator iterator = snapshot.getDocuments().iterator();
                    while (iterator.hasNext()) {
                        DocumentSnapshot document = (DocumentSnapshot) iterator.next();
                        // authorId falls back to userId; posts whose author makes isBlockedEither
                        // return true are skipped, while posts with no author id at all are kept.
                        String authorId = document.getString("authorId");
                        if (TextUtils.isEmpty(authorId)) {
                            authorId = document.getString("userId");
                        }
                        if (!TextUtils.isEmpty(authorId) && BlockManager.getInstance().isBlockedEither(authorId)) {
                            continue;
                        }
                        // The media URL is the first non-empty of thumbnailUrl, mediaUrl, the url
                        // of the first media entry, then the first mediaUrls entry.
                        String mediaUrl = document.getString("thumbnailUrl");
                        if (TextUtils.isEmpty(mediaUrl)) {
                            mediaUrl = document.getString("mediaUrl");
                        }
                        if (TextUtils.isEmpty(mediaUrl)) {
                            List media = (List) document.get("media");
                            if (media != null && !media.isEmpty()) {
                                // The first media entry is cast to Map, and its url is used only
                                // when it is a String.
                                Object url = ((Map) media.get(0)).get("url");
                                if (url instanceof String) {
                                    mediaUrl = (String) url;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(mediaUrl)) {
                            List mediaUrls = (List) document.get("mediaUrls");
                            if (mediaUrls != null && !mediaUrls.isEmpty()) {
                                mediaUrl = (String) mediaUrls.get(0);
                            }
                        }
                        String caption = document.getString("caption");
                        if (TextUtils.isEmpty(caption)) {
                            caption = document.getString("content");
                        }
                        // Like and comment counts accept both plural and singular field names,
                        // while views come only from viewsCount.
                        Long likes = document.getLong("likesCount");
                        if (likes == null) {
                            likes = document.getLong("likeCount");
                        }
                        Long comments = document.getLong("commentsCount");
                        if (comments == null) {
                            comments = document.getLong("commentCount");
                        }
                        Long views = document.getLong("viewsCount");
                        // A post is a video when mediaType is "video" in any letter case, isVideo
                        // is true, or the chosen URL ends in .mp4 or contains /video/; a URL
                        // ending in .jpg gives false unless one of the fields says otherwise.
                        boolean isVideo = "video".equalsIgnoreCase(document.getString("mediaType"))
                                || Boolean.TRUE.equals(document.getBoolean("isVideo"))
                                || (mediaUrl != null && (mediaUrl.endsWith(".mp4") || mediaUrl.contains("/video/")));
                        Post post = new Post();
                        post.setId(document.getId());
                        post.setPostId(document.getId());
                        // A missing author or caption becomes an empty string, and a missing count
                        // becomes 0.
                        post.setAuthorId(authorId != null ? authorId : "");
                        post.setCaption(caption != null ? caption : "");
                        post.setMediaUrl(mediaUrl);
                        post.setVideo(isVideo);
                        post.setLikesCount(likes != null ? likes.intValue() : 0);
                        post.setCommentsCount(comments != null ? comments.intValue() : 0);
                        post.setViewsCount(views != null ? views.intValue() : 0);
                        List hashtags = (List) document.get("hashtags");
                        // Without a hashtags array, tags are pulled from the caption with the #
                        // kept, so "Hi #sun #sea_2" yields "#sun" and "#sea_2"; with no caption
                        // the topics list stays empty.
                        if (hashtags == null || hashtags.isEmpty()) {
                            ArrayList extracted = new ArrayList();
                            hashtags = extracted;
                            if (!TextUtils.isEmpty(caption)) {
                                Matcher matcher = Pattern.compile("#([a-zA-Z0-9_]+)").matcher(caption);
                                while (matcher.find()) {
                                    extracted.add(matcher.group());
                                }
                            }
                        }
                        post.setTopics(hashtags);
                        for (String topic : (List<String>) hashtags) {
                            // Topics are normalized the same way as in the tag branch. New keys go
                            // into tagCounts and tags with count 1, while existing keys, including
                            // those from the tag branch, are left as they are, so no count is ever
                            // raised here.
                            String normalized = topic.toLowerCase(Locale.ROOT).replace("#", "");
                            Map tagCounts = searchActivity.tagCounts;
                            if (!tagCounts.containsKey(normalized)) {
                                tagCounts.put(normalized, 1);
                                tags.add(new TagItem(normalized, 1));
                            }
                        }
                        // Every kept post goes into allPosts, but only posts with a media URL go
                        // into the explore grid.
                        allPosts.add(post);
                        if (!TextUtils.isEmpty(mediaUrl)) {
                            exploreItems.add(post);
                        }
                    }
                    View trendingSection = searchActivity.trendingSection;
                    if (trendingSection != null) {
                        trendingSection.setVisibility(!tags.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    searchActivity.trendingTagsAdapter.submitList(new ArrayList(tags));
                    searchActivity.exploreAdapter.setItems(new ArrayList(exploreItems));
                    String query = FirestoreQueries.textOf(searchActivity.searchInput);
                    // Without a query the explore state for the current tab is shown; otherwise
                    // the search is rerun against the new posts.
                    if (TextUtils.isEmpty(query)) {
                        searchActivity.showExploreState(searchActivity.currentTab);
                        return;
                    }
                    searchActivity.runSearch(query);
                    return;
                }
                return;
            }
        }
    }
}

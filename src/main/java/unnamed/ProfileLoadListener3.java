/*
 * Applies the success results of Firestore reads to a ProfileFragment, and mode decides how obj is
 * cast and used. Mode 0 fills the profile views from the user document, mixing values mapped into
 * a User with raw fields, then reads a private profile document whose result returns through mode
 * 1. Modes 2, 3, 4 and 6 set follower or following counts, mode 7 and the default set the posts
 * count, and mode 5 hands parent document ids to loadPostDocuments. Modes 1 to 4 and 6 skip their
 * updates when the fragment isn't added.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.AggregateQuerySnapshot;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ProfileLoadListener3 implements OnSuccessListener {
    /**
     * Every listener this class creates, including the mode 1 follow-up, shares this fragment and
     * writes into its views, its User and its count setters.
     */
    public final ProfileFragment fragment;
    /**
     * Any value outside 0 to 7 takes the default posts-count path.
     */
    public final int mode;

    public ProfileLoadListener3(ProfileFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str;
        switch (this.mode) {
            case 0:
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                ProfileFragment fragment = this.fragment;
                // The content is shown and the refresh spinner stopped before the existence check,
                // so a missing document or a fragment that isn't added still ends the loading
                // state.
                fragment.showContent();
                SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (documentSnapshot != null && documentSnapshot.exists() && fragment.isAdded()) {
                    FirebaseUser currentUser = fragment.auth.getCurrentUser();
                    // The signed-in user's uid is preferred, and the document id is only a
                    // fallback; the chosen value keys both loadFollowCounts and the private
                    // profile read below.
                    String uid = currentUser != null ? currentUser.getUid() : documentSnapshot.getId();
                    try {
                        // If mapping to User throws, currentUser is cleared and the later
                        // fallbacks read raw document fields.
                        fragment.currentUser = documentSnapshot.toObject(User.class);
                    } catch (Exception ignored) {
                        fragment.currentUser = null;
                    }
                    if (fragment.nameText != null) {
                        User user = fragment.currentUser;
                        // The name falls back in this order: User name, User display name,
                        // document name, document displayName. An empty string is the last resort,
                        // so old text is still cleared.
                        String name = user != null ? user.getName() : null;
                        if (TextUtils.isEmpty(name) && fragment.currentUser != null) {
                            name = fragment.currentUser.getDisplayName();
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = documentSnapshot.getString("name");
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = documentSnapshot.getString("displayName");
                        }
                        TextView textView = fragment.nameText;
                        if (!TextUtils.isEmpty(name)) {
                            str = name;
                        } else {
                            str = "";
                        }
                        textView.setText(str);
                    }
                    if (fragment.usernameText != null) {
                        User user2 = fragment.currentUser;
                        String username = user2 != null ? user2.getUsername() : null;
                        if (TextUtils.isEmpty(username)) {
                            username = documentSnapshot.getString("username");
                        }
                        if (TextUtils.isEmpty(username)) {
                            username = documentSnapshot.getString("userHandle");
                        }
                        if (!TextUtils.isEmpty(username)) {
                            // A handle is shown with exactly one leading @: ana becomes @ana and
                            // @ana is left alone. When no handle is found, the view is cleared and
                            // hidden.
                            fragment.usernameText.setText(!username.startsWith("@") ? "@".concat(username) : username);
                            fragment.usernameText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.usernameText.setText("");
                            fragment.usernameText.setVisibility(View.GONE);
                        }
                    }
                    if (fragment.bioText != null) {
                        User user3 = fragment.currentUser;
                        String bio = user3 != null ? user3.getBio() : null;
                        if (TextUtils.isEmpty(bio)) {
                            bio = documentSnapshot.getString("bio");
                        }
                        if (!TextUtils.isEmpty(bio)) {
                            fragment.bioText.setText(bio);
                            fragment.bioText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.bioText.setText("");
                            fragment.bioText.setVisibility(View.GONE);
                        }
                    }
                    User user4 = fragment.currentUser;
                    // The website is read even when websiteText is null, because websiteLayout is
                    // shown or hidden under its own null check.
                    String website = user4 != null ? user4.getWebsite() : null;
                    if (TextUtils.isEmpty(website)) {
                        website = documentSnapshot.getString("website");
                    }
                    if (TextUtils.isEmpty(website)) {
                        website = documentSnapshot.getString("link");
                    }
                    if (!TextUtils.isEmpty(website)) {
                        String trim = website.trim();
                        String replaceFirst = trim.replaceFirst("^(https?://)?(www\\.)?", "");
                        TextView textView2 = fragment.websiteText;
                        if (textView2 != null) {
                            textView2.setText(replaceFirst);
                        }
                        View view = fragment.websiteLayout;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            fragment.websiteLayout.setOnClickListener(new ActionClickListener4(23, fragment, trim));
                        }
                    } else {
                        View view2 = fragment.websiteLayout;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        }
                    }
                    if (fragment.locationText != null) {
                        User user5 = fragment.currentUser;
                        // Location tries User city, User location, document city, then document
                        // location. When none is found only locationOnlineLayout is hidden, and
                        // locationText keeps its earlier text.
                        String city = user5 != null ? user5.getCity() : null;
                        if (TextUtils.isEmpty(city) && fragment.currentUser != null) {
                            city = fragment.currentUser.getLocation();
                        }
                        if (TextUtils.isEmpty(city)) {
                            city = documentSnapshot.getString("city");
                        }
                        if (TextUtils.isEmpty(city)) {
                            city = documentSnapshot.getString("location");
                        }
                        if (!TextUtils.isEmpty(city)) {
                            fragment.locationText.setText("📍 " + city);
                            View view3 = fragment.locationOnlineLayout;
                            if (view3 != null) {
                                view3.setVisibility(View.VISIBLE);
                            }
                        } else {
                            View view4 = fragment.locationOnlineLayout;
                            if (view4 != null) {
                                view4.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (fragment.genderCard != null && fragment.genderText != null) {
                        User user6 = fragment.currentUser;
                        // The User value wins over the document field. The icon comes from
                        // genderEmoji and the label from GenderCache.normalizeGender, and the
                        // whole card hides when both sources are empty.
                        String gender = user6 != null ? user6.getGender() : null;
                        if (TextUtils.isEmpty(gender)) {
                            gender = documentSnapshot.getString("gender");
                        }
                        if (!TextUtils.isEmpty(gender)) {
                            TextView textView3 = fragment.genderIcon;
                            if (textView3 != null) {
                                textView3.setText(ProfileFragment.genderEmoji(gender));
                            }
                            fragment.genderText.setText(GenderCache.normalizeGender(fragment.getContext(), gender));
                            fragment.genderCard.setVisibility(View.VISIBLE);
                        } else {
                            fragment.genderCard.setVisibility(View.GONE);
                        }
                    }
                    if (fragment.orientationCard != null && fragment.orientationText != null) {
                        // Orientation comes only from the document. The capitalised key is tried
                        // only when the lowercase one is missing or null, so an empty lowercase
                        // value hides the card without trying it.
                        String orientation = documentSnapshot.getString("orientation");
                        if (orientation == null) {
                            orientation = documentSnapshot.getString("Orientation");
                        }
                        if (!TextUtils.isEmpty(orientation)) {
                            TextView textView4 = fragment.orientationIcon;
                            if (textView4 != null) {
                                textView4.setText(Hashing.orientationIcon(orientation));
                            }
                            fragment.orientationText.setText(Hashing.orientationLabel(orientation));
                            fragment.orientationCard.setVisibility(View.VISIBLE);
                        } else {
                            fragment.orientationCard.setVisibility(View.GONE);
                        }
                    }
                    if (fragment.pronounsCard != null && fragment.pronounsText != null) {
                        User user7 = fragment.currentUser;
                        String pronouns = user7 != null ? user7.getPronouns() : null;
                        if (TextUtils.isEmpty(pronouns)) {
                            pronouns = documentSnapshot.getString("pronouns");
                        }
                        if (!TextUtils.isEmpty(pronouns)) {
                            TextView textView5 = fragment.pronounsIcon;
                            if (textView5 != null) {
                                textView5.setText("👥");
                            }
                            fragment.pronounsText.setText(pronouns);
                            fragment.pronounsCard.setVisibility(View.VISIBLE);
                        } else {
                            fragment.pronounsCard.setVisibility(View.GONE);
                        }
                    }
                    // Each count uses readFirstLong over the listed keys, or the mapped User's own
                    // count when that result is zero or less. For example, readFirstLong giving 0
                    // with a User holding 4 posts passes 4 to setPostsCount.
                    long readFirstLong = ProfileFragment.readFirstLong(documentSnapshot, "postsCount", "postCount", "posts");
                    if (readFirstLong <= 0 && fragment.currentUser != null) {
                        readFirstLong = fragment.currentUser.getPostsCount();
                    }
                    fragment.setPostsCount(readFirstLong);
                    long readFirstLong2 = ProfileFragment.readFirstLong(documentSnapshot, "followersCount", "followerCount", "followers");
                    if (readFirstLong2 <= 0 && fragment.currentUser != null) {
                        readFirstLong2 = fragment.currentUser.getFollowersCount();
                    }
                    fragment.setFollowersCount(readFirstLong2);
                    long readFirstLong3 = ProfileFragment.readFirstLong(documentSnapshot, "followingCount", "following");
                    if (readFirstLong3 <= 0 && fragment.currentUser != null) {
                        readFirstLong3 = fragment.currentUser.getFollowingCount();
                    }
                    fragment.setFollowingCount(readFirstLong3);
                    fragment.loadFollowCounts(uid);
                    View view5 = fragment.getView();
                    if (view5 != null) {
                        TextView textView6 = (TextView) view5.findViewById(R.id.txtProfileVisitorsStatus);
                        if (textView6 != null) {
                            boolean equals = true;
                            // Boolean.TRUE.equals treats a missing or null canViewVisitors as
                            // false.
                            boolean equals2 = Boolean.TRUE.equals(documentSnapshot.getBoolean("canViewVisitors"));
                            Timestamp unlockedUntil = documentSnapshot.getTimestamp("visitorsUnlockedUntil");
                            // The status is active only when access is granted and
                            // visitorsUnlockedUntil is later than the current device time; a
                            // missing timestamp or a past one shows it locked.
                            if (!equals2 || unlockedUntil == null || !unlockedUntil.toDate().after(new Date())) {
                                equals = false;
                            }
                            if (equals) {
                                textView6.setText("✓ Active ›");
                                textView6.setTextColor(Color.parseColor("#34D399"));
                            } else {
                                textView6.setText("🔒 Locked ›");
                                textView6.setTextColor(Color.parseColor("#FDE047"));
                            }
                        }
                    }
                    if (fragment.verifiedImage != null) {
                        // The User flag is checked first, then isVerified, then verified. The
                        // second field is read only when the first is absent, and if both are
                        // absent the badge is hidden.
                        boolean isVerified = fragment.currentUser != null && fragment.currentUser.isVerified();
                        if (!isVerified) {
                            Boolean verifiedFlag = documentSnapshot.getBoolean("isVerified");
                            if (verifiedFlag == null) {
                                verifiedFlag = documentSnapshot.getBoolean("verified");
                            }
                            isVerified = verifiedFlag != null && verifiedFlag;
                        }
                        fragment.verifiedImage.setVisibility(isVerified ? View.VISIBLE : View.GONE);
                    }
                    // Both the default resource id and the URLs come from the mapped User, so if
                    // mapping failed the avatar is left untouched. avatarUrl falls back to
                    // photoUrl, and the default resource serves as placeholder and error image.
                    if (fragment.avatarImage != null && fragment.currentUser != null) {
                        int defaultAvatarResId = fragment.currentUser.getDefaultAvatarResId();
                        String avatarUrl = fragment.currentUser.getAvatarUrl();
                        if (TextUtils.isEmpty(avatarUrl)) {
                            avatarUrl = fragment.currentUser.getPhotoUrl();
                        }
                        Glide.with(fragment)
                                .load(avatarUrl)
                                .placeholder(defaultAvatarResId)
                                .error(defaultAvatarResId)
                                .into(fragment.avatarImage);
                    }
                    if (fragment.coverImage != null) {
                        // The cover address is taken in this order: document coverPhotoUrl,
                        // document coverUrl, User coverPhotoUrl, then a fixed default image, so
                        // the load below always gets a non-empty address.
                        String coverUrl = documentSnapshot.getString("coverPhotoUrl");
                        if (TextUtils.isEmpty(coverUrl)) {
                            coverUrl = documentSnapshot.getString("coverUrl");
                        }
                        if (TextUtils.isEmpty(coverUrl) && fragment.currentUser != null) {
                            coverUrl = fragment.currentUser.getCoverPhotoUrl();
                        }
                        if (TextUtils.isEmpty(coverUrl)) {
                            coverUrl = "https://images.unsplash.com/photo-1598512199776-e0747530204a?w=600&auto=format&fit=crop&q=60&ixlib=rb-4.1.0&ixid=M3wxMjA3fDB8MHxzZWFyY2h8MTc2fHxiYW5uZXIlMjBiYWNrZ3JvdW5kfGVufDB8MHwwfHx8MA%3D%3D";
                        }
                        if (fragment.currentUser != null && !TextUtils.isEmpty(coverUrl)) {
                            // The chosen address, the default included, is written back into the
                            // User, so later reads of getCoverPhotoUrl match what is displayed.
                            fragment.currentUser.setCoverPhotoUrl(coverUrl);
                        }
                        Glide.with(fragment)
                                .load(coverUrl)
                                .placeholder(R.drawable.bg_image_placeholder)
                                .error(R.drawable.bg_image_placeholder)
                                .centerCrop()
                                .into(fragment.coverImage);
                    }
                    // This read starts only after the public fields are applied, so the private
                    // document can override gender, orientation and pronouns; a new listener in
                    // mode 1 handles its result.
                    StringFormatter.document(fragment.firestore, "users", uid, "private", "profile").get().addOnSuccessListener(new ProfileLoadListener3(fragment, 1));
                    return;
                }
                return;
            case 1:
                DocumentSnapshot documentSnapshot2 = (DocumentSnapshot) obj;
                ProfileFragment fragment2 = this.fragment;
                fragment2.getClass();
                if (documentSnapshot2 != null && documentSnapshot2.exists() && fragment2.isAdded()) {
                    // Private values can only show a card and replace its text. An empty or
                    // missing field leaves whatever mode 0 set, including a hidden card.
                    String gender2 = documentSnapshot2.getString("gender");
                    if (!TextUtils.isEmpty(gender2) && fragment2.genderCard != null && fragment2.genderText != null) {
                        TextView textView7 = fragment2.genderIcon;
                        if (textView7 != null) {
                            textView7.setText(ProfileFragment.genderEmoji(gender2));
                        }
                        fragment2.genderText.setText(GenderCache.normalizeGender(fragment2.getContext(), gender2));
                        fragment2.genderCard.setVisibility(View.VISIBLE);
                    }
                    // Only the lowercase orientation key is read here, unlike mode 0.
                    String orientation2 = documentSnapshot2.getString("orientation");
                    if (!TextUtils.isEmpty(orientation2) && fragment2.orientationCard != null && fragment2.orientationText != null) {
                        TextView textView8 = fragment2.orientationIcon;
                        if (textView8 != null) {
                            textView8.setText(Hashing.orientationIcon(orientation2));
                        }
                        fragment2.orientationText.setText(Hashing.orientationLabel(orientation2));
                        fragment2.orientationCard.setVisibility(View.VISIBLE);
                    }
                    String pronouns2 = documentSnapshot2.getString("pronouns");
                    if (!TextUtils.isEmpty(pronouns2) && fragment2.pronounsCard != null && fragment2.pronounsText != null) {
                        TextView textView9 = fragment2.pronounsIcon;
                        if (textView9 != null) {
                            textView9.setText("👥");
                        }
                        fragment2.pronounsText.setText(pronouns2);
                        fragment2.pronounsCard.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                AggregateQuerySnapshot aggregateResult = (AggregateQuerySnapshot) obj;
                ProfileFragment fragment3 = this.fragment;
                if (aggregateResult == null) {
                    fragment3.getClass();
                    return;
                } else if (fragment3.isAdded()) {
                    // A zero count replaces the followers text only when parseCount already reads
                    // that text as 0, so an empty result never wipes a nonzero value. Shown 12
                    // with count 0 stays 12; shown 12 with count 15 becomes 15.
                    long count = aggregateResult.getCount();
                    if (count > 0 || ProfileFragment.parseCount(fragment3.followersCountText) == 0) {
                        fragment3.setFollowersCount(count);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 3:
                AggregateQuerySnapshot aggregateResult2 = (AggregateQuerySnapshot) obj;
                ProfileFragment fragment4 = this.fragment;
                if (aggregateResult2 == null) {
                    fragment4.getClass();
                    return;
                } else if (fragment4.isAdded()) {
                    // The same zero guard as the followers count, applied to the following text.
                    long count2 = aggregateResult2.getCount();
                    if (count2 > 0 || ProfileFragment.parseCount(fragment4.followingCountText) == 0) {
                        fragment4.setFollowingCount(count2);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 4:
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                ProfileFragment fragment5 = this.fragment;
                if (querySnapshot == null) {
                    fragment5.getClass();
                    return;
                } else if (fragment5.isAdded()) {
                    // The follower count here is the number of documents returned, under the same
                    // zero guard as the aggregate path.
                    long size = querySnapshot.size();
                    if (size > 0 || ProfileFragment.parseCount(fragment5.followersCountText) == 0) {
                        fragment5.setFollowersCount(size);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 5:
                QuerySnapshot querySnapshot2 = (QuerySnapshot) obj;
                ProfileFragment fragment6 = this.fragment;
                if (querySnapshot2 != null) {
                    fragment6.getClass();
                    if (!querySnapshot2.isEmpty()) {
                        // The ids keep the snapshot's order, and the same parent id appears more
                        // than once when several results share a parent.
                        ArrayList arrayList = new ArrayList();
                        for (DocumentSnapshot documentSnapshot3 : querySnapshot2.getDocuments()) {
                            // Adds the document that holds each result's collection, when there is one.
                            DocumentReference parentDocument = documentSnapshot3.getReference().getParent().getParent();
                            if (parentDocument != null) {
                                arrayList.add(parentDocument.getId());
                            }
                        }
                        fragment6.loadPostDocuments(arrayList);
                        return;
                    }
                }
                // A null or empty result skips loadPostDocuments; selectTab(2) is then called
                // again only when tab 2 is the current tab, and there is no isAdded check in this
                // mode.
                if (fragment6.currentTab == 2) {
                    fragment6.selectTab(2);
                    return;
                }
                return;
            case 6:
                QuerySnapshot querySnapshot3 = (QuerySnapshot) obj;
                ProfileFragment fragment7 = this.fragment;
                if (querySnapshot3 == null) {
                    fragment7.getClass();
                    return;
                } else if (fragment7.isAdded()) {
                    long size2 = querySnapshot3.size();
                    // The following count from a full query, under the same zero guard.
                    if (size2 > 0 || ProfileFragment.parseCount(fragment7.followingCountText) == 0) {
                        fragment7.setFollowingCount(size2);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 7:
                AggregateQuerySnapshot aggregateResult3 = (AggregateQuerySnapshot) obj;
                ProfileFragment fragment8 = this.fragment;
                fragment8.getClass();
                if (aggregateResult3 != null) {
                    // Unlike the follow counts, the posts aggregate is applied even when it is 0,
                    // and without an isAdded check.
                    fragment8.setPostsCount(aggregateResult3.getCount());
                    return;
                }
                return;
            default:
                QuerySnapshot querySnapshot4 = (QuerySnapshot) obj;
                ProfileFragment fragment9 = this.fragment;
                fragment9.getClass();
                // A null or empty posts query is ignored, so the earlier posts count stays.
                if (querySnapshot4 != null && !querySnapshot4.isEmpty()) {
                    fragment9.setPostsCount(querySnapshot4.size());
                    return;
                }
                return;
        }
    }
}

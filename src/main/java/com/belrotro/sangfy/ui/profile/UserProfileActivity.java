/*
 * Shows a user's profile screen, either another user's or the viewer's own. It takes the target ID
 * from intent extras or a deep link, shows a loading state, then fills the header, details, counts
 * and a posts grid from Firestore. bindProfileState is the entry point, and it runs at creation,
 * on pull-to-refresh, on block-list changes and after unblocking. It first handles the blocked-by
 * and blocking cases; otherwise it reads the follow status and the users document, whose callback
 * hands off to bindProfile. bindProfile stores the parsed User and privacy levels in fields that
 * bindDetails and refreshVisibility read, and refreshVisibility chooses between the private
 * placeholder and loadPosts, which chains up to three post queries into renderPosts. Follow state
 * lives in isFollowing and hasPendingRequest; loadFollowStatus and onFollowClicked change it, and
 * updateFollowButton draws it.
 */
package com.belrotro.sangfy.ui.profile;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.AggregateSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SessionActivity;
import unnamed.ModelComparator;
import unnamed.FirestoreQueries;
import unnamed.LocationHelper;
import unnamed.ThemeUtils;
import unnamed.GenderCache;
import unnamed.FeedRefreshListener;
import unnamed.BlockManager;
import unnamed.ProfileActionClickListener;
import unnamed.ResultCallback3;
import unnamed.ProfileFeedAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import unnamed.Hashing;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import unnamed.FollowNotifier;
import unnamed.SuccessDispatcher2;
import unnamed.EdgeToEdgeHelper;
import unnamed.RewardsCallbackHandler;
import com.bumptech.glide.Glide;

/**
 * Registers itself with BlockManager as a FeedRefreshListener in onCreate, so block-list changes
 * arrive through onChanged until onDestroy removes the registration.
 */
public class UserProfileActivity extends SessionActivity implements FeedRefreshListener {
    public static final int REQUEST_CODE = 0;

    public static final int DEFAULT_STATE = 0;
    public static final int NONE_FLAG = 0;

    /** Opens a user's profile with the extras onCreate reads. */
    public static void launch(android.content.Context context, String userId, String name, String username, String avatarUrl, boolean verified) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", name);
        intent.putExtra("user_username", username);
        intent.putExtra("user_avatar", avatarUrl);
        intent.putExtra("is_verified", verified);
        context.startActivity(intent);
    }

    public ImageView avatarView;
    public TextView nameView;
    public TextView handleView;
    public TextView bioView;
    public View websiteLayout;
    public TextView websiteView;
    public TextView postsCountView;
    public TextView followersCountView;
    public TextView followingCountView;
    public AppCompatButton followButton;
    public AppCompatButton messageButton;
    public RecyclerView postsGrid;
    public View shimmerLayout;
    public View scrollView;

    public ImageView verifiedBadge;

    public FirebaseFirestore firestore;
    public FirebaseAuth auth;

    /**
     * Target profile ID. onCreate takes it from extras, then from the deep-link path, then from
     * query parameters. An empty result becomes the placeholder "user_default", for which
     * bindProfileState skips the Firestore read.
     */
    public String userId;
    /**
     * The signed-in UID, or "me" when no user is signed in. Own-profile checks compare it with
     * userId, and the viewer-document read in onCreate is skipped for "me".
     */
    public String currentUserId;
    /**
     * These three start from intent extras so the header can render before the users document
     * arrives; bindProfile overwrites displayName and username with stored values when present.
     */
    public String displayName = "Sangfy User";
    public String username = "";
    public String avatarUrl = "";
    /**
     * Both follow flags start false. loadFollowStatus sets them from Firestore, and
     * onFollowClicked flips them before its writes complete. updateFollowButton draws them, with
     * isFollowing taking precedence over hasPendingRequest.
     */
    public boolean isFollowing = false;
    public boolean hasPendingRequest = false;
    /**
     * Starts from the is_private extra and is replaced in bindProfile by the document's isPrivate
     * or private flag. While it is true and the viewer is not following, refreshVisibility hides
     * the posts grid.
     */
    public boolean isPrivate = false;
    /**
     * Last followers count read from the users document. onFollowClicked lowers it by one on
     * unfollow, clamped at zero, so the label updates before the delete finishes.
     */
    public long followersCount = 0;
    public android.widget.TextView privateBadgeView;
    public android.widget.TextView genderView, dobView, distanceView, orientationView;
    public android.widget.TextView toolbarUsername;
    public android.widget.ImageView coverBackdrop;
    /**
     * bindDetails compares each of these three levels with equalsIgnoreCase. "everyone" shows the
     * field, "followers" shows it only while isFollowing is true, and any other value hides it
     * from everyone but the owner.
     */
    public String genderPrivacy = "everyone"; // everyone, followers, only_me
    public String dobPrivacy = "everyone";
    public String orientationPrivacy = "everyone";
    /**
     * Null until bindProfile parses a document. bindDetails does nothing while it is null, and
     * bindProfileState shows the shimmer only while it is null, so a refresh after the first load
     * keeps the old content visible.
     */
    public User user = null;
    public View privateLayout;
    public View postsLayout;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Set by bindProfile from the ban check. refreshVisibility, updateFollowButton and the refresh
     * listener all check it, so later callbacks do not draw over the suspended view.
     */
    private boolean isBanned = false;

    @Override
    public final void onChanged() {
        // Rebinds on the main thread, because bindProfileState changes views and must run there
        // whatever thread reports the block-list change.
        runOnUiThread(this::bindProfileState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        setContentView(R.layout.activity_user_profile);

        // Pads the root view by the system-bar insets so content stays clear of the status and
        // navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rootUserProfileLayout), (v, insets) -> {
            androidx.core.graphics.Insets systemBars = insets.getSystemWindowInsets();
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();
        // Signed-out viewers get "me", which later checks treat as no real viewer.
        currentUserId = currentUser != null ? currentUser.getUid() : "me";

        // Parse data from Intent and deep links
        Intent intent = getIntent();
        if (intent != null) {
            // Standard intent extras
            userId = intent.getStringExtra("user_id");
            if (userId == null) userId = intent.getStringExtra("EXTRA_USER_ID");
            if (userId == null) userId = intent.getStringExtra("userId");
            if (userId == null) userId = intent.getStringExtra("uid");

            // Check intent data uri for deep links
            Uri data = intent.getData();
            if (data != null) {
                String path = data.getPath();
                if (path != null) {
                    // The path is scanned for the first "user", "profile" or "u" segment that has
                    // a non-empty segment after it, and that segment overrides any extra. Example:
                    // "/profile/abc" splits into "", "profile", "abc", so i = 1 matches and userId
                    // becomes "abc".
                    String[] segments = path.split("/");
                    for (int i = 0; i < segments.length; i++) {
                        if ("user".equalsIgnoreCase(segments[i]) || "profile".equalsIgnoreCase(segments[i]) || "u".equalsIgnoreCase(segments[i])) {
                            if (i + 1 < segments.length) {
                                String id = segments[i + 1];
                                if (!TextUtils.isEmpty(id)) {
                                    userId = id;
                                    break;
                                }
                            }
                        }
                    }
                    
                    // If still null, try getting the last path segment
                    if (userId == null) {
                        // Reached only when neither an extra nor a marker segment gave an ID, so a
                        // path such as "/abc" yields "abc".
                        String lastSegment = data.getLastPathSegment();
                        if (!TextUtils.isEmpty(lastSegment)) {
                            userId = lastSegment;
                        }
                    }
                }
                
                // Also check query parameters (e.g. ?id=xyz)
                String queryId = data.getQueryParameter("id");
                // Query parameters are read after the path, and uid is read last, so it wins.
                // Example: "/profile/abc?id=x&uid=y" ends with userId "y".
                if (!TextUtils.isEmpty(queryId)) {
                    userId = queryId;
                }
                String queryUid = data.getQueryParameter("uid");
                if (!TextUtils.isEmpty(queryUid)) {
                    userId = queryUid;
                }
            }

            // Each value comes from the first key that is present. hasExtra is true even when the
            // stored value is null; such a null is replaced by the defaults further down.
            if (intent.hasExtra("user_name")) displayName = intent.getStringExtra("user_name");
            else if (intent.hasExtra("EXTRA_USER_NAME")) displayName = intent.getStringExtra("EXTRA_USER_NAME");
            else if (intent.hasExtra("name")) displayName = intent.getStringExtra("name");

            if (intent.hasExtra("user_username")) username = intent.getStringExtra("user_username");
            else if (intent.hasExtra("EXTRA_USERNAME")) username = intent.getStringExtra("EXTRA_USERNAME");
            else if (intent.hasExtra("username")) username = intent.getStringExtra("username");
            else if (intent.hasExtra("handle")) username = intent.getStringExtra("handle");

            if (intent.hasExtra("user_avatar")) avatarUrl = intent.getStringExtra("user_avatar");
            else if (intent.hasExtra("EXTRA_USER_AVATAR")) avatarUrl = intent.getStringExtra("EXTRA_USER_AVATAR");

            // Only a first guess with default false; bindProfile replaces it with the stored flag.
            if (intent.hasExtra("is_private")) isPrivate = intent.getBooleanExtra("is_private", false);
            else if (intent.hasExtra("isPrivate")) isPrivate = intent.getBooleanExtra("isPrivate", false);
        }

        // Defensive checks — prevent empty IDs or names
        if (userId == null || userId.trim().isEmpty()) userId = "user_default";
        // Blank names fall back to the default so nameView is never empty. username and avatarUrl
        // only need to be non-null, because later code calls string methods on them.
        if (displayName == null || displayName.trim().isEmpty()) displayName = "Sangfy User";
        if (username == null) username = "";
        if (avatarUrl == null) avatarUrl = "";

        // Header elements
        ImageView backBtn = findViewById(R.id.btnUserProfileBack);
        ImageView shareBtn = findViewById(R.id.btnShareUserProfile);
        ImageView optionsBtn = findViewById(R.id.btnUserProfileOptions);

        backBtn.setOnClickListener(v -> onBackPressed());
        // The share button and the options button open the same share sheet.
        shareBtn.setOnClickListener(v -> showShareDialog());
        if (optionsBtn != null) {
            optionsBtn.setOnClickListener(v -> showShareDialog());
        }

        toolbarUsername = findViewById(R.id.txtToolbarUsername);
        coverBackdrop = findViewById(R.id.imgCoverBackdrop);

        // Avatar with full-size preview on click
        avatarView = findViewById(R.id.imgUserProfileAvatar);
        if (avatarView != null) {
            avatarView.setOnClickListener(v -> {
                // Without a known avatar URL there is no preview; the fallback drawable is never
                // shown enlarged.
                if (TextUtils.isEmpty(avatarUrl)) return;
                
                com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this);
                android.widget.ImageView imageView = new android.widget.ImageView(this);
                
                // Dynamic margin setup
                int margin = (int) (24 * getResources().getDisplayMetrics().density);
                // The margin is 24dp converted to pixels, so a density of 2.75 gives (int) 66.0 =
                // 66 px on each side. The preview height is a fixed 600 px, not dp.
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        600
                );
                params.setMargins(margin, margin, margin, margin);
                imageView.setLayoutParams(params);
                imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                
                Glide.with(this).load(avatarUrl).into(imageView);
                
                builder.setView(imageView);
                builder.show();
            });
        }

        // Cover backdrop & avatar adjustments
        if (coverBackdrop != null) {
            // post() defers the work until after layout, when getHeight() returns measured sizes.
            // The avatar moves down by the cover height minus half its own height: a 600 px cover
            // and a 200 px avatar give 600 - 100 = 500.
            coverBackdrop.post(() -> {
                int height = coverBackdrop.getHeight();
                int avatarOverlap = avatarView != null ? avatarView.getHeight() / 2 : 0;
                int translation = height - avatarOverlap;
                
                if (avatarView != null) {
                    avatarView.setTranslationY(translation);
                }
            });
        }

        verifiedBadge = findViewById(R.id.imgUserVerified);
        if (verifiedBadge != null) {
            // Set from the extra only; bindProfile recomputes it from the document.
            verifiedBadge.setVisibility(intent.getBooleanExtra("is_verified", false) ? View.VISIBLE : View.GONE);
        }

        // Loading views
        shimmerLayout = findViewById(R.id.layoutUserProfileShimmer);
        scrollView = findViewById(R.id.scrollViewUserProfile);
        privateLayout = findViewById(R.id.layoutPrivateAccount);
        postsLayout = findViewById(R.id.layoutPostsSection);

        // Profile components
        nameView = findViewById(R.id.txtUserProfileName);
        handleView = findViewById(R.id.txtUserProfileHandle);
        privateBadgeView = findViewById(R.id.txtUserProfilePrivateBadge);
        genderView = findViewById(R.id.txtUserProfileGender);
        orientationView = findViewById(R.id.txtUserProfileOrientation);
        dobView = findViewById(R.id.txtUserProfileDob);
        distanceView = findViewById(R.id.txtUserProfileDistance);
        bioView = findViewById(R.id.txtUserProfileBio);
        websiteLayout = findViewById(R.id.layoutUserProfileWebsite);
        websiteView = findViewById(R.id.txtUserProfileWebsite);

        // Statistics counts
        postsCountView = findViewById(R.id.txtUserPostsCount);
        followersCountView = findViewById(R.id.txtUserFollowersCount);
        followingCountView = findViewById(R.id.txtUserFollowingCount);

        // Action controls
        followButton = findViewById(R.id.btnFollowUser);
        messageButton = findViewById(R.id.btnMessageUser);

        // Grid setup
        postsGrid = findViewById(R.id.rvUserProfileGrid);
        int columns = getResources().getInteger(R.integer.grid_columns_profile);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, columns);
        postsGrid.setLayoutManager(layoutManager);

        refreshLayout = findViewById(R.id.swipeRefreshUserProfile);
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.purple_light, R.color.purple_dark);
            refreshLayout.setProgressBackgroundColorSchemeResource(R.color.bg_card);
            // The refresh gesture may start only when the scroll view is at its top, because
            // canScrollVertically(-1) stays true while the content can still scroll up.
            refreshLayout.setOnChildScrollUpCallback((parent, child) -> scrollView != null && scrollView.canScrollVertically(-1));
            refreshLayout.setOnRefreshListener(() -> {
                bindProfileState();
                // Posts reload only when the account is neither banned nor blocked in either
                // direction, so those views keep the empty grid they set.
                if (!isBanned && !BlockManager.getInstance().isBlockedEither(userId)) loadPosts();
            });
        }

        View layoutUserFollowers = findViewById(R.id.layoutUserFollowers);
        if (layoutUserFollowers != null) {
            // Tab 0 opens followers and tab 1 opens following. The whole stat block is the tap
            // target when the layout has it; otherwise only the count text is.
            layoutUserFollowers.setOnClickListener(v -> openFollowList(0));
        } else if (followersCountView != null) {
            followersCountView.setOnClickListener(v -> openFollowList(0));
        }
        View layoutUserFollowing = findViewById(R.id.layoutUserFollowing);
        if (layoutUserFollowing != null) {
            layoutUserFollowing.setOnClickListener(v -> openFollowList(1));
        } else if (followingCountView != null) {
            followingCountView.setOnClickListener(v -> openFollowList(1));
        }

        // Options button is always visible
        if (optionsBtn != null) {
            optionsBtn.setVisibility(View.VISIBLE);
        }

        // Hide follow/message buttons for own profile or restricted profiles
        String resolvedHandle = !TextUtils.isEmpty(username) ? username : displayName;
        // ThemeUtils decides restriction from the ID and the best known handle, which is the
        // username or else the display name.
        boolean isRestricted = ThemeUtils.isRestrictedProfile(userId, resolvedHandle);
        // The own profile and restricted profiles get a repurposed follow button and no message
        // button; only other profiles wire follow and chat.
        if (userId.equals(currentUserId) || isRestricted) {
            if (userId.equals(currentUserId)) {
                followButton.setText("Edit Profile");
                followButton.setOnClickListener(v -> {
                    android.content.Intent editIntent = new android.content.Intent(this, EditProfileActivity.class);
                    startActivity(editIntent);
                });
            } else {
                // Restricted profile
                followButton.setOnClickListener(v -> Toast.makeText(this, "This profile is unavailable.", Toast.LENGTH_SHORT).show());
            }
            messageButton.setVisibility(View.GONE);
        } else {
            followButton.setOnClickListener(v -> onFollowClicked());
            messageButton.setOnClickListener(v -> openChat());
        }

        // Register listener for real-time block status updates
        BlockManager.getInstance().addListener(this);

        // Initiate bindProfileState safely
        bindProfileState();

        // Load the viewer's own document for the profile view
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(currentUserId) && !currentUserId.equals(userId) &&
            !"user_default".equals(userId) && !"me".equals(currentUserId)) {
            // The result goes to SuccessDispatcher2 along with the signed-in user. The read is
            // skipped for the own profile, the placeholder ID and a signed-out viewer.
            FirebaseUser fUser = auth != null ? auth.getCurrentUser() : null;
            if (fUser != null) {
                firestore.collection("users").document(currentUserId).get()
                        .addOnSuccessListener(new SuccessDispatcher2(24, this, fUser));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The removeListener call after this pairs with the addListener call in onCreate, so
        // BlockManager stops calling onChanged for the finished activity.
        super.onDestroy();
        // Remove listener
        BlockManager.getInstance().removeListener(this);
    }

    /**
     * Puts the screen into one of three states, in priority order: blocked by the owner, blocking
     * the owner, or normal. The first two return at once with placeholder text, zero counts and an
     * empty grid. The normal path shows the cached intent data, starts loadFollowStatus and
     * requests the users document.
     */
    public final void bindProfileState() {
        // If current user is blocked by this user (blocked me), show "not available" and hide follow/message actions
        if (BlockManager.getInstance().isBlockedBy(userId)) {
            // showContent runs before the finishing check, so the shimmer is dismissed even when
            // the rest is skipped.
            showContent();
            if (isFinishing() || isDestroyed()) return;
            showContent();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // Every identity field is replaced with generic text, so nothing from the intent shows
            // who the owner is.
            toolbarUsername.setText("@sangfy_user");
            nameView.setText("Sangfy User");
            handleView.setText("@sangfy_user");
            bioView.setText("This profile is unavailable.");
            if (websiteLayout != null) websiteLayout.setVisibility(View.GONE);
            if (genderView != null) genderView.setVisibility(View.GONE);
            if (orientationView != null) orientationView.setVisibility(View.GONE);
            if (dobView != null) dobView.setVisibility(View.GONE);
            if (distanceView != null) distanceView.setVisibility(View.GONE);
            if (verifiedBadge != null) verifiedBadge.setVisibility(View.GONE);
            
            if (!isFinishing() && !isDestroyed()) {
                // Any exception from Glide is ignored, and the view keeps its previous image.
                try {
                    Glide.with(this)
                            .load(R.drawable.avatar_male)
                            .centerCrop()
                            .into(avatarView);
                } catch (Exception e) {}
            }
            postsCountView.setText("0");
            followersCountView.setText("0");
            followingCountView.setText("0");
            followButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
            // An adapter over empty lists clears any grid that was drawn before the block took
            // effect.
            postsGrid.setAdapter(new ProfileFeedAdapter(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), userId, "Sangfy User", "sangfy_user"));
            return;
        }

        // If current user has blocked this user, show "User blocked" and Unblock button
        if (BlockManager.getInstance().isBlocked(userId)) {
            // This branch runs only after isBlockedBy returned false. When blocks exist in both
            // directions, the unavailable view wins and no Unblock button appears.
            showContent();
            if (isFinishing() || isDestroyed()) return;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            String handle = cleanHandle(username);
            toolbarUsername.setText(!handle.isEmpty() ? "@" + handle : (!TextUtils.isEmpty(displayName) ? displayName : "User"));
            nameView.setText(!TextUtils.isEmpty(displayName) ? displayName : "User");
            handleView.setText(!handle.isEmpty() ? "@" + handle : "");
            bioView.setText("You have blocked this user.");
            
            if (websiteLayout != null) websiteLayout.setVisibility(View.GONE);
            if (genderView != null) genderView.setVisibility(View.GONE);
            if (orientationView != null) orientationView.setVisibility(View.GONE);
            if (dobView != null) dobView.setVisibility(View.GONE);
            if (distanceView != null) distanceView.setVisibility(View.GONE);
            if (verifiedBadge != null) verifiedBadge.setVisibility(View.GONE);

            if (!isFinishing() && !isDestroyed()) {
                try {
                    Glide.with(this)
                            .load(R.drawable.avatar_male)
                            .centerCrop()
                            .into(avatarView);
                } catch (Exception e) {}
            }
            postsCountView.setText("0");
            followersCountView.setText("0");
            followingCountView.setText("0");
            
            // The follow button is shown again and used for unblocking. updateFollowButton returns
            // early while any block exists, so follow-status callbacks cannot overwrite it.
            followButton.setVisibility(View.VISIBLE);
            followButton.setText("Unblock");
            followButton.setBackgroundResource(R.drawable.gradient_purple_pink);
            followButton.setTextColor(getColor(R.color.text_white));
            followButton.setOnClickListener(v -> showUnblockDialog());
            
            messageButton.setVisibility(View.GONE);
            postsGrid.setAdapter(new ProfileFeedAdapter(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), userId, displayName, username));
            return;
        }

        // Standard loading state
        if (shimmerLayout != null && user == null) shimmerLayout.setVisibility(View.VISIBLE);
        // The shimmer hides the content only on the first load; once user is set, a refresh keeps
        // the previous data visible while it reloads.
        if (scrollView != null && user == null) scrollView.setVisibility(View.INVISIBLE);

        String handle = cleanHandle(username);
        if (!handle.isEmpty()) {
            toolbarUsername.setText("@" + handle);
            handleView.setText("@" + handle);
        } else {
            String fallbackName = !TextUtils.isEmpty(displayName) ? displayName : "User";
            toolbarUsername.setText(fallbackName);
            handleView.setText("");
        }
        nameView.setText(!TextUtils.isEmpty(displayName) ? displayName : "Sangfy User");
        bioView.setText("");
        if (privateBadgeView != null) privateBadgeView.setVisibility(isPrivate ? View.VISIBLE : View.GONE);

        int fallbackAvatarRes = R.drawable.avatar_male;
        // The fallback drawable is chosen by a substring of the URL: a URL containing
        // "avatar_female" gets the female drawable, and any other value gets the male one.
        if (avatarUrl != null && avatarUrl.contains("avatar_female")) {
            fallbackAvatarRes = R.drawable.avatar_female;
        }
        if (!TextUtils.isEmpty(avatarUrl) && !isFinishing() && !isDestroyed()) {
            try {
                Glide.with(this)
                        .load(avatarUrl)
                        .placeholder(fallbackAvatarRes)
                        .error(fallbackAvatarRes)
                        .centerCrop()
                        .into(avatarView);
            } catch (Exception e) {}
        } else {
            avatarView.setImageResource(fallbackAvatarRes);
        }
        // The cover is reset to the placeholder here and replaced only in bindProfile.
        coverBackdrop.setImageResource(R.drawable.bg_image_placeholder);

        // Check follow status
        loadFollowStatus();

        // Load profile document
        if (!isFinishing() && !isDestroyed()) {
            // The follow-status reads started just above run alongside this document read, and
            // each can finish first. The placeholder ID has no document, so the content is
            // revealed with only the intent data.
            if (userId != null && !userId.equals("user_default")) {
                firestore.collection("users")
                        .document(userId)
                        .get()
                        .addOnSuccessListener(snap -> bindProfile(snap))
                        .addOnFailureListener(e -> {
                            // On failure, reveal whatever has been loaded so far
                            if (!isFinishing() && !isDestroyed()) {
                                showContent();
                            }
                        });
            } else {
                showContent();
            }
        }
    }

    /**
     * Parses a users document into a User and the three privacy fields, then draws the header,
     * website, avatar, cover, counts, badge and privacy state. A null or missing document, or a
     * finishing activity, makes it return before anything changes.
     */
    public final void bindProfile(DocumentSnapshot snap) {
        if (isFinishing() || isDestroyed() || snap == null || !snap.exists()) return;

        // Hide not found layout if previously visible
        View layoutNotFound = findViewById(R.id.layoutUserNotFound);
        // Clears an earlier not-found state, so a refresh that finds the document shows the
        // profile again.
        if (layoutNotFound != null) {
            layoutNotFound.setVisibility(View.GONE);
        }

        // Ban status comes from RewardsCallbackHandler's parse of this document. A banned account
        // is drawn as suspended, and nothing else in the document is used.
        if (RewardsCallbackHandler.getInstance().parseBanStatus(snap, userId).isBanned()) {
            isBanned = true;
            if (isFinishing() || isDestroyed()) return;
            showContent();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            toolbarUsername.setText("@suspended");
            nameView.setText("Account Suspended");
            handleView.setText("@suspended");
            bioView.setText("This account has been suspended for violating Community Guidelines.");
            
            if (genderView != null) genderView.setVisibility(View.GONE);
            if (orientationView != null) orientationView.setVisibility(View.GONE);
            if (dobView != null) dobView.setVisibility(View.GONE);
            if (distanceView != null) distanceView.setVisibility(View.GONE);
            if (verifiedBadge != null) verifiedBadge.setVisibility(View.GONE);
            
            if (!isFinishing() && !isDestroyed()) {
                try {
                    Glide.with(this)
                            .load(R.drawable.avatar_male)
                            .centerCrop()
                            .into(avatarView);
                } catch (Exception e) {}
            }
            postsCountView.setText("0");
            followersCountView.setText("0");
            followingCountView.setText("0");
            
            followButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
            if (privateLayout != null) privateLayout.setVisibility(View.GONE);
            if (postsLayout != null) postsLayout.setVisibility(View.GONE);
            if (postsGrid != null) postsGrid.setVisibility(View.GONE);
            
            postsGrid.setAdapter(new ProfileFeedAdapter(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), userId, "Account Suspended", "@suspended"));
            return;
        }
        // Cleared for a non-banned result, so a refresh after a lifted ban draws normally again.
        isBanned = false;

        // Incomplete or missing profile
        String authUsername = snap.getString("username");
        Boolean isProfileComplete = snap.getBoolean("isProfileComplete");
        // Only an explicit false counts as incomplete; a missing isProfileComplete passes. A
        // missing or empty username shows the not-found view in either case.
        if (Boolean.FALSE.equals(isProfileComplete) || TextUtils.isEmpty(authUsername)) {
            showNotFound();
            return;
        }

        User user = null;
        // Mapping errors are ignored. The fallback User then carries only the UID plus the fields
        // read explicitly below.
        try {
            user = snap.toObject(com.belrotro.sangfy.models.User.class);
        } catch (Exception e) {}
        
        // Fallback when conversion fails
        if (user == null) {
            user = new com.belrotro.sangfy.models.User();
            user.setUid(userId);
        }

        // Each string field tries its usual key, then an alternative key, and is applied only when
        // non-blank. A blank stored value therefore never clears a value that toObject mapped.
        String g = snap.getString("gender");
        if (g == null) g = snap.getString("Gender");
        if (g != null && !g.trim().isEmpty()) {
            user.setGender(g);
            // Non-blank gender and pronoun values are also written to GenderCache under this user
            // ID.
            GenderCache.cacheGender(this, userId, g);
        }

        String pronouns = snap.getString("pronouns");
        if (pronouns == null) pronouns = snap.getString("Pronouns");
        if (pronouns != null && !pronouns.trim().isEmpty()) {
            user.setPronouns(pronouns);
            GenderCache.cachePronoun(this, userId, pronouns);
        }

        String orientation = snap.getString("orientation");
        if (orientation == null) orientation = snap.getString("Orientation");
        if (orientation != null && !orientation.trim().isEmpty()) {
            user.setOrientation(orientation);
        }

        String dob = snap.getString("dateOfBirth");
        if (dob == null) dob = snap.getString("birthday");
        if (dob != null && !dob.trim().isEmpty()) {
            user.setDateOfBirth(dob);
        }

        Boolean am = snap.getBoolean("allowMessages");
        if (am != null) user.setAllowMessages(am);

        Boolean ad = snap.getBoolean("allowDiscovery");
        if (ad != null) user.setAllowDiscovery(ad);

        Boolean sd = snap.getBoolean("showDistance");
        if (sd != null) user.setShowDistance(sd);

        Boolean osv = snap.getBoolean("onlineStatusVisible");
        if (osv != null) user.setOnlineStatusVisible(osv);

        // Coordinates are accepted as any Number, so stored integers and doubles both become a
        // double; values of other types are ignored.
        Object latVal = snap.get("latitude");
        if (latVal instanceof Number) user.setLatitude(((Number) latVal).doubleValue());

        Object lngVal = snap.get("longitude");
        if (lngVal instanceof Number) user.setLongitude(((Number) lngVal).doubleValue());

        String locStr = LocationHelper.extractLocation(snap);
        if (locStr != null && !locStr.isEmpty()) user.setLocation(locStr);

        String distStr = snap.getString("distance");
        if (distStr != null && !distStr.isEmpty()) user.setDistance(distStr);

        // Privacy flags
        String gp = snap.getString("genderPrivacy");
        // Without a string privacy level, the boolean is used instead. Only an explicit showGender
        // false maps to "only_me"; a missing value maps to "everyone". The two fields below follow
        // the same rule.
        if (TextUtils.isEmpty(gp)) {
            Boolean showGenderBool = snap.getBoolean("showGender");
            gp = (showGenderBool != null && !showGenderBool) ? "only_me" : "everyone";
        }
        genderPrivacy = gp;

        String dp = snap.getString("dobPrivacy");
        if (TextUtils.isEmpty(dp)) {
            Boolean showDobBool = snap.getBoolean("showDob");
            dp = (showDobBool != null && !showDobBool) ? "only_me" : "everyone";
        }
        dobPrivacy = dp;

        String op = snap.getString("orientationPrivacy");
        if (TextUtils.isEmpty(op)) {
            Boolean showOrientationBool = snap.getBoolean("showOrientation");
            op = (showOrientationBool != null && !showOrientationBool) ? "only_me" : "everyone";
        }
        orientationPrivacy = op;

        // Fill basic info with defensive fallback to manual fields
        String dispName = snap.getString("displayName");
        if (dispName == null) dispName = snap.getString("name");
        if (dispName != null && !dispName.trim().isEmpty()) {
            user.setDisplayName(dispName);
        }

        String uname = snap.getString("username");
        if (uname != null && !uname.trim().isEmpty()) {
            user.setUsername(uname);
        }

        String b = snap.getString("bio");
        if (b != null && !b.trim().isEmpty()) user.setBio(b);

        String web = snap.getString("website");
        if (TextUtils.isEmpty(web)) {
            web = snap.getString("link");
        }
        if (web != null && !web.trim().isEmpty()) {
            user.setWebsite(web.trim());
        }

        String pUrl = snap.getString("photoUrl");
        if (pUrl == null) pUrl = snap.getString("avatarUrl");
        if (pUrl != null && !pUrl.trim().isEmpty()) {
            user.setPhotoUrl(pUrl);
        }

        if (user.getDisplayName() != null) {
            displayName = user.getDisplayName();
            nameView.setText(displayName);
        }

        // The username from the User wins over the raw field read earlier. Every @ is stripped,
        // and a non-empty result replaces the cached username used by sharing and post matching.
        String handleClean = cleanHandle(user.getUsername() != null ? user.getUsername() : authUsername);
        if (!handleClean.isEmpty()) username = handleClean;
        handleView.setText(!handleClean.isEmpty() ? "@" + handleClean : "");
        toolbarUsername.setText(!handleClean.isEmpty() ? "@" + handleClean : (!TextUtils.isEmpty(displayName) ? displayName : "User"));

        if (user.getBio() != null && !user.getBio().isEmpty()) {
            bioView.setText(user.getBio());
            bioView.setVisibility(View.VISIBLE);
        } else {
            bioView.setText("");
            bioView.setVisibility(View.GONE);
        }

        // Website
        if (user.getWebsite() != null && !user.getWebsite().trim().isEmpty()) {
            String rawUrl = user.getWebsite().trim();
            String linkText = rawUrl.replaceFirst("^(https?://)?(www\\.)?", "");
            if (websiteView != null) websiteView.setText(linkText);
            if (websiteLayout != null) {
                websiteLayout.setVisibility(View.VISIBLE);
                websiteLayout.setOnClickListener(v -> {
                    android.content.Intent webIntent = new android.content.Intent(this, WebViewActivity.class);
                    webIntent.putExtra("url", rawUrl);
                    startActivity(webIntent);
                });
            }
        } else {
            if (websiteLayout != null) websiteLayout.setVisibility(View.GONE);
        }

        // Stored before bindDetails, which reads this field. The same object is captured below, so
        // the private-document callbacks change what bindDetails sees.
        this.user = user;
        bindDetails();

        // Bind Avatar
        if (user.getAvatarUrl() != null && !user.getAvatarUrl().isEmpty()) {
            // avatarUrl changes only when the User reports one; otherwise the intent avatar stays.
            // The fallback drawable now comes from the User instead of the URL substring rule.
            avatarUrl = user.getAvatarUrl();

            int avFallback = user.getDefaultAvatarResId();
            if (!isFinishing() && !isDestroyed()) {
                try {
                    Glide.with(this)
                            .load(avatarUrl)
                            .placeholder(avFallback)
                            .error(avFallback)
                            .centerCrop()
                            .into(avatarView);
                } catch (Exception e) {}
            }
        }

        // Bind Cover Backdrop
        String coverUrl = snap.getString("coverPhotoUrl");
        if (coverUrl == null) coverUrl = snap.getString("coverUrl");
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = user.getCoverPhotoUrl();
        }
        
        if (!isFinishing() && !isDestroyed()) {
            try {
                // An empty cover falls back to a fixed remote image URL, not to the placeholder
                // drawable.
                String activeCover = TextUtils.isEmpty(coverUrl) ? "https://images.unsplash.com/photo-1598512199776-e0747530204a?w=600&auto=format&fit=crop&q=60&ixlib=rb-4.1.0&ixid=M3wxMjA3fDB8MHxzZWFyY2h8MTc2fHxiYW5uZXIlMjBiYWNrZ3JvdW5kfGVufDB8MHwwfHx8MA%3D%3D" : coverUrl;
                Glide.with(this)
                        .load(activeCover)
                        .placeholder(R.drawable.bg_image_placeholder)
                        .error(R.drawable.bg_image_placeholder)
                        .centerCrop()
                        .into(coverBackdrop);
            } catch (Exception e) {}
        }

        // Counts resolution
        Long postsVal = snap.getLong("postsCount");
        // Each count prefers its own field, then an alternative key, clamped at zero, then the
        // User value. The aggregate queries below overwrite these numbers when they succeed, and
        // renderPosts later writes its own post total.
        if (postsVal == null) postsVal = snap.getLong("postCount");
        long pCount = postsVal != null ? Math.max(0, postsVal) : user.getPostsCount();
        postsCountView.setText(formatCount(pCount));

        Long followersVal = snap.getLong("followersCount");
        if (followersVal == null) followersVal = snap.getLong("followerCount");
        long fCount = followersVal != null ? Math.max(0, followersVal) : user.getFollowersCount();
        followersCount = fCount;
        followersCountView.setText(formatCount(fCount));

        Long followingVal = snap.getLong("followingCount");
        long fgCount = followingVal != null ? Math.max(0, followingVal) : user.getFollowingCount();
        followingCountView.setText(formatCount(fgCount));

        // Query actual posts count
        firestore.collection("posts").whereEqualTo("userId", userId).count().get(AggregateSource.SERVER).addOnSuccessListener(aggSnap -> {
            // Server-side count of posts whose userId equals this profile. A failed query keeps
            // the earlier number.
            postsCountView.setText(formatCount(aggSnap.getCount()));
        }).addOnFailureListener(e -> {});

        // The follower and following aggregates are skipped while a block exists in either
        // direction.
        if (!BlockManager.getInstance().isBlockedEither(userId)) {
            // Query actual followers count
            firestore.collection("users").document(userId).collection("followers").count().get(AggregateSource.SERVER).addOnSuccessListener(aggSnap -> {
                followersCountView.setText(formatCount(aggSnap.getCount()));
            });

            // Query actual following count
            firestore.collection("users").document(userId).collection("following").count().get(AggregateSource.SERVER).addOnSuccessListener(aggSnap -> {
                followingCountView.setText(formatCount(aggSnap.getCount()));
            });
        }

        // bind verified badge
        boolean vStatus = user.isVerified();
        // The badge shows when either the mapped User flag or a true isVerified or verified field
        // says so.
        if (!vStatus) {
            Boolean vBoolean = snap.getBoolean("isVerified");
            if (vBoolean == null) vBoolean = snap.getBoolean("verified");
            if (vBoolean != null && vBoolean) vStatus = true;
        }
        verifiedBadge.setVisibility(vStatus ? View.VISIBLE : View.GONE);

        // bind privacy status
        Boolean privVal = snap.getBoolean("isPrivate");
        if (privVal == null) privVal = snap.getBoolean("private");
        // Only an explicit true makes the profile private; null and false both mean public.
        isPrivate = (privVal != null && privVal) ? true : false;
        // refreshVisibility now decides between the private placeholder and loading posts, using
        // the updated isPrivate.
        refreshVisibility();
        
        // Listen to privacy sub-collection documents
        User profileUser = user;
        // profileUser is the same object as this.user. Each document found under the private
        // subcollection refines the visibility switches and triggers another bindDetails; a
        // missing document leaves the values from the main document in place.
        firestore.collection("users").document(userId).collection("private").document("profile").get().addOnSuccessListener(snap2 -> {
            if (snap2 != null && snap2.exists()) {
                Boolean sGender = snap2.getBoolean("showGender");
                if (sGender != null) profileUser.setShowGender(sGender);
                Boolean sOrientation = snap2.getBoolean("showOrientation");
                if (sOrientation != null) profileUser.setShowOrientation(sOrientation);
                Boolean sDob = snap2.getBoolean("showDob");
                if (sDob != null) profileUser.setShowDob(sDob);
                
                Boolean aMsg = snap2.getBoolean("allowMessages");
                if (aMsg != null) profileUser.setAllowMessages(aMsg);
                Boolean aDisc = snap2.getBoolean("allowDiscovery");
                if (aDisc != null) profileUser.setAllowDiscovery(aDisc);
                
                bindDetails();
            }
        });

        firestore.collection("users").document(userId).collection("private").document("settings").get().addOnSuccessListener(snap2 -> {
            if (snap2 != null && snap2.exists()) {
                Boolean onlineVisible = snap2.getBoolean("onlineStatusVisible");
                if (onlineVisible != null) profileUser.setOnlineStatusVisible(onlineVisible);
                
                Boolean sDist = snap2.getBoolean("showDistance");
                if (sDist != null) profileUser.setShowDistance(sDist);
                
                bindDetails();
            }
        });
    }

    /**
     * Swaps the shimmer for the scroll content. Either view may be absent from the layout, so both
     * are null-checked.
     */
    public final void showContent() {
        if (shimmerLayout != null) {
            shimmerLayout.setVisibility(View.GONE);
        }
        if (scrollView != null) {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showContent runs first to dismiss the shimmer, then the scroll view is hidden again, so only
     * the not-found panel remains.
     */
    public final void showNotFound() {
        if (isFinishing() || isDestroyed()) return;
        showContent();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // Hide scrollView and show layoutUserNotFound
        if (scrollView != null) scrollView.setVisibility(View.GONE);
        View layoutNotFound = findViewById(R.id.layoutUserNotFound);
        if (layoutNotFound != null) {
            layoutNotFound.setVisibility(View.VISIBLE);
            
            View btnBack = layoutNotFound.findViewById(R.id.btnUserNotFoundBack);
            if (btnBack != null) {
                btnBack.setOnClickListener(v -> onBackPressed());
            }
        }
    }

    /**
     * Builds the bottom sheet from the profile fields known when the sheet opens, so opening it
     * before bindProfile completes shows the intent values.
     */
    public final void showShareDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.Theme_Sangfy);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_share_profile_options, null);
        dialog.setContentView(dialogView);

        CircleImageView imgShareTargetAvatar = dialogView.findViewById(R.id.imgShareTargetAvatar);
        TextView txtShareTargetName = dialogView.findViewById(R.id.txtShareTargetName);
        ImageView imgShareTargetVerified = dialogView.findViewById(R.id.imgShareTargetVerified);
        TextView txtShareTargetHandle = dialogView.findViewById(R.id.txtShareTargetHandle);
        ImageView btnCloseShareOptions = dialogView.findViewById(R.id.btnCloseShareOptions);
        android.view.View optSendInChat = dialogView.findViewById(R.id.optSendInChat);
        android.view.View optShareExternal = dialogView.findViewById(R.id.optShareExternal);
        android.view.View optCopyLink = dialogView.findViewById(R.id.optCopyLink);

        if (txtShareTargetName != null) {
            txtShareTargetName.setText(!TextUtils.isEmpty(displayName) ? displayName : "User");
        }
        if (txtShareTargetHandle != null) {
            String clean = cleanHandle(username);
            txtShareTargetHandle.setText(!clean.isEmpty() ? "@" + clean : "");
        }
        if (imgShareTargetVerified != null) {
            // Copies the header badge's current visibility instead of reading verification again.
            imgShareTargetVerified.setVisibility(verifiedBadge != null && verifiedBadge.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }

        int fallbackRes = R.drawable.avatar_male;
        // Uses the same URL substring rule as bindProfileState to pick the fallback avatar.
        if (avatarUrl != null && avatarUrl.contains("avatar_female")) {
            fallbackRes = R.drawable.avatar_female;
        }

        if (!isFinishing() && !isDestroyed()) {
            try {
                if (imgShareTargetAvatar != null) {
                    Glide.with(this)
                            .load(avatarUrl)
                            .placeholder(fallbackRes)
                            .error(fallbackRes)
                            .into(imgShareTargetAvatar);
                }
            } catch (Exception e) {}
        }

        if (btnCloseShareOptions != null) {
            btnCloseShareOptions.setOnClickListener(v -> dialog.dismiss());
        }

        if (optSendInChat != null) {
            optSendInChat.setOnClickListener(new ProfileActionClickListener(this, dialog, 4));
        }

        if (optShareExternal != null) {
            optShareExternal.setOnClickListener(v -> {
                // Each option dismisses the sheet first. The shared link is built from userId, not
                // from the handle.
                dialog.dismiss();
                String shareUrl = "https://app.example/user/" + userId;
                String shareText = (!TextUtils.isEmpty(displayName) ? displayName : "User") + " on Sangfy - Connect with amazing creators and exchange moments\n" + shareUrl;
                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out " + (!TextUtils.isEmpty(displayName) ? displayName : "User") + " on Sangfy");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(android.content.Intent.createChooser(intent, "Share Profile via"));
            });
        }

        if (optCopyLink != null) {
            optCopyLink.setOnClickListener(v -> {
                dialog.dismiss();
                String shareUrl = "https://app.example/user/" + userId;
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Sangfy Profile Link", shareUrl);
                    clipboard.setPrimaryClip(clip);
                    // The toast appears only when the clipboard service was available and the copy
                    // ran.
                    Toast.makeText(this, "✅ Link copied to clipboard!", Toast.LENGTH_SHORT).show();
                }
            });
        }

        dialog.show();
    }

    /**
     * Makes two independent reads: the viewer's following entry and sent-request entry for this
     * user. They may finish in either order, so each callback redraws the button from both flags.
     * Only the following result also reruns refreshVisibility, because access to a private profile
     * depends on it.
     */
    public final void loadFollowStatus() {
        if (isFinishing() || isDestroyed()) return;
        // Don't follow yourself
        if (userId.equals(currentUserId)) return;

        firestore.collection("users").document(currentUserId).collection("following").document(userId).get()
                .addOnSuccessListener(snap -> {
                    isFollowing = snap != null && snap.exists();
                    updateFollowButton();
                    refreshVisibility();
                });
        // A request sent earlier reads "Requested", so a tap cancels it rather than sending another.
        firestore.collection("users").document(currentUserId).collection("sent_follow_requests").document(userId).get()
                .addOnSuccessListener(snap -> {
                    hasPendingRequest = snap != null && snap.exists();
                    updateFollowButton();
                });
    }

    /**
     * Collects up to 20 posts by authorId, up to 20 by userId and, for other profiles, the
     * viewer's latest 50 posts filtered to those that tag this user. All of them go into one map
     * keyed by document ID. Each query starts in the previous success callback, and every failure
     * renders what was collected so far.
     */
    public final void loadPosts() {
        // With no ID nothing is queried, but the shimmer and the refresh spinner are still
        // cleared.
        if (userId == null || userId.isEmpty()) {
            showContent();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        Map<String, DocumentSnapshot> combinedPosts = new HashMap<>();
        String targetHandleLower = cleanHandle(username).toLowerCase();

        // 1. Fetch posts where authorId == userId
        firestore.collection("posts")
                .whereEqualTo("authorId", userId)
                .limit(20)
                .get()
                .addOnSuccessListener(snap -> {
                    for (DocumentSnapshot doc : snap.getDocuments()) {
                        combinedPosts.put(doc.getId(), doc);
                    }

                    // 2. Fetch posts where userId == userId
                    firestore.collection("posts")
                            .whereEqualTo("userId", userId)
                            .limit(20)
                            .get()
                            .addOnSuccessListener(snap2 -> {
                                // put replaces entries by document ID, so a post with both
                                // authorId and userId set to this user is kept once.
                                for (DocumentSnapshot doc : snap2.getDocuments()) {
                                    combinedPosts.put(doc.getId(), doc);
                                }

                                // Query mentions and merge them if target is not self
                                if (!userId.equals(currentUserId)) {
                                    // Only for other profiles, and only among posts whose author
                                    // is the viewer.
                                    firestore.collection("posts")
                                            .whereEqualTo("authorId", currentUserId)
                                            .limit(50)
                                            .get()
                                            .addOnSuccessListener(snap3 -> {
                                                for (DocumentSnapshot doc : snap3.getDocuments()) {
                                                    String caption = doc.getString("caption");
                                                    List<String> mentions = (List<String>) doc.get("mentions");
                                                    
                                                    boolean isTagged = false;
                                                    
                                                    // Scan for tagged mentions
                                                    if (mentions != null && mentions.contains(userId)) {
                                                        // An exact user ID in the mentions list counts as a
                                                        // tag; the caption is scanned only when that check
                                                        // fails.
                                                        isTagged = true;
                                                    } else if (caption != null) {
                                                        String lowCap = caption.toLowerCase();
                                                        // A caption counts as a tag when it contains "@"
                                                        // plus the lower-cased handle, or "@" plus the
                                                        // lower-cased display name with spaces removed. For
                                                        // the display name "Ana Lee", the text "@analee"
                                                        // matches.
                                                        if ((!targetHandleLower.isEmpty() && lowCap.contains("@" + targetHandleLower)) || 
                                                            (!TextUtils.isEmpty(displayName) && lowCap.contains("@" + displayName.toLowerCase().replace(" ", "")))) {
                                                            isTagged = true;
                                                        }
                                                    }

                                                    if (isTagged) {
                                                        combinedPosts.put(doc.getId(), doc);
                                                    }
                                                }
                                                renderPosts(combinedPosts);
                                            })
                                            .addOnFailureListener(e -> {
                                                renderPosts(combinedPosts);
                                            });
                                } else {
                                    renderPosts(combinedPosts);
                                }
                            })
                            .addOnFailureListener(e -> renderPosts(combinedPosts));
                })
                .addOnFailureListener(e -> renderPosts(combinedPosts));
    }

    /**
     * Turns the merged documents into ten index-aligned lists, one entry per post that has an
     * image, and installs a new adapter. Index i in every list describes the same post.
     */
    public final void renderPosts(Map<String, DocumentSnapshot> combinedPosts) {
        showContent();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        ArrayList<String> postImages = new ArrayList<>();
        ArrayList<String> postLikes = new ArrayList<>();
        ArrayList<String> postComments = new ArrayList<>();
        ArrayList<String> postViews = new ArrayList<>();
        ArrayList<String> postDates = new ArrayList<>();
        ArrayList<String> postCaptions = new ArrayList<>();
        ArrayList<String> postAuthorIdsList = new ArrayList<>();
        ArrayList<String> postUserNamesList = new ArrayList<>();
        ArrayList<String> postUserHandlesList = new ArrayList<>();
        ArrayList<String> postUserAvatarsList = new ArrayList<>();

        // Convert hashmap to list and sort by newest dates
        List<DocumentSnapshot> docList = new ArrayList<>(combinedPosts.values());
        // ModelComparator(21) sets the order, because HashMap values come out in no useful order.
        docList.sort(new ModelComparator(21));

        for (DocumentSnapshot doc : docList) {
            // The image URL falls back from thumbnailUrl to mediaUrl, imageUrl, the url of the
            // first media map, and then the first mediaUrls entry. A post with none of these is
            // left out of the grid.
            String imageUrl = doc.getString("thumbnailUrl");
            if (TextUtils.isEmpty(imageUrl)) imageUrl = doc.getString("mediaUrl");
            if (TextUtils.isEmpty(imageUrl)) imageUrl = doc.getString("imageUrl");

            if (TextUtils.isEmpty(imageUrl)) {
                java.util.List<java.util.Map<String, Object>> mediaList = (java.util.List<java.util.Map<String, Object>>) doc.get("media");
                if (mediaList != null && !mediaList.isEmpty()) {
                    Object urlObj = mediaList.get(0).get("url");
                    if (urlObj instanceof String) {
                        imageUrl = (String) urlObj;
                    }
                }
            }

            if (TextUtils.isEmpty(imageUrl)) {
                java.util.List<String> mediaUrls = (java.util.List<String>) doc.get("mediaUrls");
                if (mediaUrls != null && !mediaUrls.isEmpty()) {
                    imageUrl = mediaUrls.get(0);
                }
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                Long likesVal = doc.getLong("likesCount");
                if (likesVal == null) likesVal = doc.getLong("likeCount");
                // Counts are clamped at zero and stored as strings, with "0" when the field is
                // absent.
                String likesStr = likesVal != null ? String.valueOf(Math.max(0, likesVal)) : "0";

                Long commentsVal = doc.getLong("commentsCount");
                if (commentsVal == null) commentsVal = doc.getLong("commentCount");
                String commentsStr = commentsVal != null ? String.valueOf(Math.max(0, commentsVal)) : "0";

                Long viewsVal = doc.getLong("viewsCount");
                String viewsStr = viewsVal != null ? String.valueOf(Math.max(0, viewsVal)) : "0";

                postImages.add(imageUrl);
                postLikes.add(likesStr);
                postComments.add(commentsStr);
                postViews.add(viewsStr);
                postDates.add(doc.getId());
                String postCap = doc.getString("caption");
                if (postCap == null) postCap = doc.getString("content");
                postCaptions.add(postCap != null ? postCap : "");
                String authorIdFromDoc = doc.getString("authorId");
                if (authorIdFromDoc == null) {
                    authorIdFromDoc = doc.getString("userId");
                }
                // The author falls back from authorId to userId, then to an empty string.
                postAuthorIdsList.add(authorIdFromDoc != null ? authorIdFromDoc : "");
                
                postUserNamesList.add(doc.getString("userName"));
                postUserHandlesList.add(doc.getString("userHandle"));
                postUserAvatarsList.add(doc.getString("userAvatar"));
            }
        }

        // The shown post count becomes the number of image posts rendered here, replacing whatever
        // bindProfile or the aggregate wrote earlier.
        postsCountView.setText(String.valueOf(postImages.size()));

        ProfileFeedAdapter adapter = new ProfileFeedAdapter(
                postImages,
                postLikes,
                postComments,
                postViews,
                postDates,
                postCaptions,
                postAuthorIdsList,
                postUserNamesList,
                postUserHandlesList,
                postUserAvatarsList,
                userId,
                displayName,
                username,
                avatarUrl
        );
        postsGrid.setAdapter(adapter);
    }

    /**
     * Shows or hides the posts section and the message button from isPrivate, isFollowing and the
     * owner's allowMessages. It redraws the details first, because follow state changes which of
     * them are visible. Every visible path starts loadPosts, so each call reloads the grid.
     */
    public final void refreshVisibility() {
        // A banned account keeps the suspended view drawn by bindProfile.
        if (isBanned) return;
        bindDetails();
        
        if (privateBadgeView != null) {
            privateBadgeView.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
        }

        // The owner always sees their own posts and never a message button.
        if (userId.equals(currentUserId)) {
            if (privateLayout != null) privateLayout.setVisibility(View.GONE);
            if (postsLayout != null) postsLayout.setVisibility(View.VISIBLE);
            if (messageButton != null) messageButton.setVisibility(View.GONE);
            loadPosts();
            return;
        }

        // For a private profile the viewer does not follow, the private panel replaces the posts.
        // showContent is called here because no loadPosts call will reach renderPosts to dismiss
        // the shimmer.
        if (isPrivate && !isFollowing) {
            // Private and not following -> hide posts
            showContent();
            if (privateLayout != null) privateLayout.setVisibility(View.VISIBLE);
            if (postsLayout != null) postsLayout.setVisibility(View.GONE);
            if (postsGrid != null) postsGrid.setVisibility(View.GONE);
            if (messageButton != null) messageButton.setVisibility(View.GONE);
        } else {
            // Public or isFollowing -> show posts
            if (privateLayout != null) privateLayout.setVisibility(View.GONE);
            if (postsLayout != null) postsLayout.setVisibility(View.VISIBLE);
            if (postsGrid != null) postsGrid.setVisibility(View.VISIBLE);
            
            // Check if restricted profile
            String resolvedHandle = !TextUtils.isEmpty(username) ? username : displayName;
            boolean isRestricted = ThemeUtils.isRestrictedProfile(userId, resolvedHandle);
            boolean canMessage = !isRestricted;
            // Messaging is hidden for restricted profiles. Once the User is loaded, it is also
            // hidden when the owner disallows messages and the viewer does not follow them; before
            // that, only the restriction applies.
            if (canMessage && user != null) {
                // Hide/disable messaging if allowMessages is false AND not following
                if (!user.isAllowMessages() && !isFollowing) {
                    canMessage = false;
                }
            }
            if (messageButton != null) messageButton.setVisibility(canMessage ? View.VISIBLE : View.GONE);

            loadPosts();
        }
    }

    /**
     * Fills the gender, orientation, age and distance chips from this.user, hiding each chip that
     * has no value or may not be shown.
     */
    public final void bindDetails() {
        if (user == null) return;
        
        boolean isOwnProfile = userId.equals(currentUserId);
        
        // Check Gender Visibility
        boolean showGenderPriv = isOwnProfile;
        // The owner always sees gender, age and orientation. Other viewers need the User's show
        // flag to be true and the privacy level to allow them; for example, genderPrivacy
        // "followers" with isFollowing false hides gender.
        if (!showGenderPriv && user.isShowGender()) {
            if ("everyone".equalsIgnoreCase(genderPrivacy)) {
                showGenderPriv = true;
            } else if ("followers".equalsIgnoreCase(genderPrivacy) && isFollowing) {
                showGenderPriv = true;
            }
        }

        // Check DOB Visibility
        boolean showDobPriv = isOwnProfile;
        if (!showDobPriv && user.isShowDob()) {
            if ("everyone".equalsIgnoreCase(dobPrivacy)) {
                showDobPriv = true;
            } else if ("followers".equalsIgnoreCase(dobPrivacy) && isFollowing) {
                showDobPriv = true;
            }
        }

        // Check Orientation Visibility
        boolean showOrientationPriv = isOwnProfile;
        if (!showOrientationPriv && user.isShowOrientation()) {
            if ("everyone".equalsIgnoreCase(orientationPrivacy)) {
                showOrientationPriv = true;
            } else if ("followers".equalsIgnoreCase(orientationPrivacy) && isFollowing) {
                showOrientationPriv = true;
            }
        }

        // 1. Gender Display
        if (genderView != null) {
            String genderStr = user.getGender();
            String pronouns = user.getPronouns();
            if (showGenderPriv) {
                if (genderStr != null && !genderStr.trim().isEmpty()) {
                    // The prefix symbol depends on the gender value, compared case-insensitively:
                    // one for "Female", one for "Trans", and a default for anything else. The
                    // label text comes from GenderCache.normalizeGender.
                    String emoji = "\uD83D\uDC68 ";
                    if ("Female".equalsIgnoreCase(genderStr)) {
                        emoji = "\uD83D\uDC69 ";
                    } else if ("Trans".equalsIgnoreCase(genderStr)) {
                        emoji = "\uD83C\uDFF3\uFE0F\u200D\u26A7\uFE0F ";
                    }
                    String genderLabel = GenderCache.normalizeGender(this, genderStr);
                    genderLabel = FirestoreQueries.buildLabel(emoji, genderLabel);
                    
                    // Pronouns are appended after a bullet unless they equal the gender text. With
                    // no gender, the pronouns are shown alone.
                    if (pronouns != null && !pronouns.trim().isEmpty() && !pronouns.equalsIgnoreCase(genderStr)) {
                        genderLabel = FirestoreQueries.joinWithSeparator(genderLabel, " \u2022 ", pronouns);
                    }
                    genderView.setText(genderLabel);
                    genderView.setVisibility(View.VISIBLE);
                } else if (pronouns != null && !pronouns.trim().isEmpty()) {
                    genderView.setText(pronouns);
                    genderView.setVisibility(View.VISIBLE);
                } else {
                    genderView.setVisibility(View.GONE);
                }
            } else {
                genderView.setVisibility(View.GONE);
            }
        }

        // 2. Orientation Display
        if (orientationView != null) {
            String orientationStr = user.getOrientation();
            if (showOrientationPriv && orientationStr != null && !orientationStr.trim().isEmpty()) {
                String prettyOrientation = Hashing.toLabel(orientationStr);
                orientationView.setText(prettyOrientation);
                orientationView.setVisibility(View.VISIBLE);
            } else {
                orientationView.setVisibility(View.GONE);
            }
        }

        // 3. DOB / Age Display
        if (dobView != null) {
            int age = user.getAgeInt();
            // The age comes from User.getAgeInt; zero or less hides the chip.
            if (showDobPriv && age > 0) {
                dobView.setText("\uD83C\uDF82 " + age + " yrs");
                dobView.setVisibility(View.VISIBLE);
            } else {
                dobView.setVisibility(View.GONE);
            }
        }

        // 4. Distance Display
        if (distanceView != null) {
            if (user.isShowDistance()) {
                // The viewer's coordinates come from shared preferences, where 0 means unset, so
                // both must be non-zero. The owner needs only one non-zero coordinate.
                android.content.SharedPreferences prefs = getSharedPreferences("SangfyPrefs", MODE_PRIVATE);
                float myLat = prefs.getFloat("user_lat", 0);
                float myLng = prefs.getFloat("user_lng", 0);
                
                String distStr = null;
                if (myLat != 0 && myLng != 0 && (user.getLatitude() != 0.0 || user.getLongitude() != 0.0)) {
                    distStr = LocationHelper.distanceText(myLat, myLng, user.getLatitude(), user.getLongitude());
                }
                // When no distance was computed, the stored distance string is used unless it is
                // the text "null"; failing that, the location text is used.
                if (distStr == null && user.getDistance() != null && !user.getDistance().trim().isEmpty() && !user.getDistance().equalsIgnoreCase("null")) {
                    distStr = user.getDistance().trim();
                }
                if (distStr == null && user.getLocation() != null && !user.getLocation().trim().isEmpty()) {
                    distStr = user.getLocation().trim();
                }

                if (distStr != null && !distStr.isEmpty()) {
                    // A fixed prefix symbol is added only when the text does not already start
                    // with it, so a stored string with the prefix is not doubled.
                    if (!distStr.startsWith("\uD83D\uDCCD")) {
                        distStr = "\uD83D\uDCCD " + distStr;
                    }
                    distanceView.setText(distStr);
                    distanceView.setVisibility(View.VISIBLE);
                } else {
                    distanceView.setVisibility(View.GONE);
                }
            } else {
                distanceView.setVisibility(View.GONE);
            }
        }
    }

    public static String cleanHandle(String value) {
        return value == null ? "" : value.replace("@", "").trim();
    }

    /**
     * Negative input shows as "0". From 1,000 up the value gets one decimal and K, and from
     * 1,000,000 up one decimal and M: 1500 gives "1.5K", 2,345,678 gives "2.3M" and 999 gives
     * "999". String.format uses the default locale, so the decimal separator follows it.
     */
    public static String formatCount(long count) {
        long safe = Math.max(0, count);
        if (safe >= 1000000) {
            return String.format("%.1fM", safe / 1000000.0);
        } else if (safe >= 1000) {
            return String.format("%.1fK", safe / 1000.0);
        }
        return String.valueOf(safe);
    }

    /**
     * Runs the follow state machine: a follow is undone, a pending request is cancelled, a private
     * profile gets a request, and a public profile is followed directly. The local flags and the
     * button change before each Firestore write is issued.
     */
    public final void onFollowClicked() {
        if (userId.equals(currentUserId)) return;

        if (isFollowing) {
            // Unfollow
            isFollowing = false;
            hasPendingRequest = false;
            updateFollowButton();
            refreshVisibility();
            // The local count drops by one and is clamped at zero, so 0 stays 0.
            followersCount = Math.max(0, followersCount - 1);
            followersCountView.setText(formatCount(followersCount));
            
            // Both sides of the follow edge are deleted: the viewer's following entry and the
            // owner's followers entry.
            firestore.collection("users").document(currentUserId).collection("following").document(userId).delete();
            firestore.collection("users").document(userId).collection("followers").document(currentUserId).delete();
            Toast.makeText(this, "Unfollowed " + displayName, Toast.LENGTH_SHORT).show();
        } else if (hasPendingRequest) {
            // Cancel request
            hasPendingRequest = false;
            updateFollowButton();
            // Cancelling deletes the request from the owner's follow_requests and from the
            // viewer's sent_follow_requests, the same two documents that sending writes.
            firestore.collection("users").document(userId).collection("follow_requests").document(currentUserId).delete();
            firestore.collection("users").document(currentUserId).collection("sent_follow_requests").document(userId).delete();
            Toast.makeText(this, "Follow request cancelled", Toast.LENGTH_SHORT).show();
        } else {
            if (isPrivate) {
                // Send follow request
                hasPendingRequest = true;
                updateFollowButton();
                
                Map<String, Object> reqData = new HashMap<>();
                reqData.put("requesterId", currentUserId);
                // One serverTimestamp sentinel is shared by both documents; each write stores the
                // server time at which it is applied.
                FieldValue serverTimestamp = FieldValue.serverTimestamp();
                reqData.put("requestedAt", serverTimestamp);
                reqData.put("status", "pending");
                firestore.collection("users").document(userId).collection("follow_requests").document(currentUserId).set(reqData);

                Map<String, Object> sentData = new HashMap<>();
                sentData.put("targetId", userId);
                sentData.put("requestedAt", serverTimestamp);
                sentData.put("status", "pending");
                firestore.collection("users").document(currentUserId).collection("sent_follow_requests").document(userId).set(sentData);

                String targetId = userId;
                String requesterId = currentUserId;
                // The requester's users document is fetched and passed to FollowNotifier with the
                // value 0 here; the direct-follow path passes 1.
                FirestoreQueries.fetchDocument(firestore, "users", requesterId, 1)
                        .addOnSuccessListener(new FollowNotifier(this, requesterId, targetId, 0));
                Toast.makeText(this, "Follow request sent \u2728", Toast.LENGTH_SHORT).show();
            } else {
                // Follow directly
                isFollowing = true;
                updateFollowButton();
                refreshVisibility();

                // The following entry is read again first, so an edge that already exists is
                // neither rewritten nor handed to FollowNotifier a second time.
                firestore.collection("users").document(currentUserId).collection("following").document(userId).get().addOnSuccessListener(snap -> {
                    boolean alreadyFollowing = snap != null && snap.exists();
                    
                    if (!alreadyFollowing) {
                        firestore.collection("users").document(currentUserId).collection("following").document(userId).set(Collections.singletonMap("followedAt", FieldValue.serverTimestamp()));
                        firestore.collection("users").document(userId).collection("followers").document(currentUserId).set(Collections.singletonMap("followedAt", FieldValue.serverTimestamp()));
                        
                        FirestoreQueries.fetchDocument(firestore, "users", currentUserId, 1).addOnSuccessListener(new FollowNotifier(this, currentUserId, userId, 1));
                    }
                });
                Toast.makeText(this, "Following " + displayName + " \u2728", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns early for the owner, a banned account or any block, leaving the button as the
     * earlier state drew it. Otherwise isFollowing wins over hasPendingRequest, and the default
     * follow style comes last.
     */
    public final void updateFollowButton() {
        if (userId.equals(currentUserId)) return;
        if (isBanned) return;
        if (BlockManager.getInstance().isBlockedEither(userId)) return;
        
        followButton.setVisibility(View.VISIBLE);
        if (isFollowing) {
            followButton.setText("\u2713 Following");
            followButton.setBackgroundResource(R.drawable.bg_card_rounded);
            followButton.setTextColor(getColor(R.color.text_secondary));
        } else if (hasPendingRequest) {
            followButton.setText("Requested \u23F3");
            followButton.setBackgroundResource(R.drawable.bg_card_rounded);
            followButton.setTextColor(getColor(R.color.purple_light));
        } else {
            followButton.setText("+ Follow");
            followButton.setBackgroundResource(R.drawable.gradient_purple_pink);
            followButton.setTextColor(getColor(R.color.text_white));
        }
    }

    private void openChat() {
        android.content.Intent intent = new android.content.Intent(this, com.belrotro.sangfy.ChatActivity.class);
        // The conversation ID comes from BlockManager.combinedKey applied to the two UIDs.
        intent.putExtra("conversation_id", BlockManager.combinedKey(currentUserId, userId));
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", displayName);
        intent.putExtra("user_avatar", avatarUrl);
        startActivity(intent);
    }

    /**
     * Shows a confirmation dialog built on the custom layout. Unblocking goes through
     * BlockManager, and a success rebinds the whole screen so it leaves the blocking state.
     */
    public final void showUnblockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Sangfy);
        View v = getLayoutInflater().inflate(R.layout.dialog_custom_confirmation, null);
        builder.setView(v);
        AlertDialog dialog = builder.create();

        ImageView imgConfirmIcon = v.findViewById(R.id.imgConfirmIcon);
        View layoutConfirmIconBg = v.findViewById(R.id.layoutConfirmIconBg);
        TextView txtConfirmTitle = v.findViewById(R.id.txtConfirmTitle);
        TextView txtConfirmMessage = v.findViewById(R.id.txtConfirmMessage);
        AppCompatButton btnConfirmCancel = v.findViewById(R.id.btnConfirmCancel);
        AppCompatButton btnConfirmAction = v.findViewById(R.id.btnConfirmAction);

        String resolvedDisplayName = !TextUtils.isEmpty(displayName) ? displayName : "User";
        String clean = cleanHandle(username);
        // The message names the @handle when one is known, otherwise the display name, otherwise
        // "this user".
        String resolvedHandleOrName = !clean.isEmpty() ? "@" + clean : (!TextUtils.isEmpty(displayName) ? displayName : "this user");

        if (layoutConfirmIconBg != null) {
            layoutConfirmIconBg.setBackgroundResource(R.drawable.bg_option_icon_copy);
        }
        if (imgConfirmIcon != null) {
            imgConfirmIcon.setImageResource(R.drawable.ic_check_circle);
            imgConfirmIcon.setImageTintList(ColorStateList.valueOf(getColor(R.color.purple_light)));
        }
        if (txtConfirmTitle != null) {
            txtConfirmTitle.setText("Unblock " + resolvedDisplayName + " \uD83D\uDD13");
        }
        if (txtConfirmMessage != null) {
            FirestoreQueries.setConfirmText("Are you sure you want to unblock ", resolvedHandleOrName, "? You will be able to see each other's posts and message each other.", txtConfirmMessage);
        }
        if (btnConfirmAction != null) {
            btnConfirmAction.setText("Unblock");
            btnConfirmAction.setBackgroundResource(R.drawable.gradient_purple_pink);
            btnConfirmAction.setOnClickListener(bv -> {
                dialog.dismiss();
                BlockManager.getInstance().unblockUser(userId, new ResultCallback3() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(UserProfileActivity.this, "User unblocked", Toast.LENGTH_SHORT).show();
                        // Rebinding runs the block checks again; they now fall through to the
                        // normal profile load.
                        bindProfileState();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(UserProfileActivity.this, "Failed to unblock user", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        }
        if (btnConfirmCancel != null) {
            btnConfirmCancel.setOnClickListener(cv -> dialog.dismiss());
        }

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(android.view.Gravity.CENTER);
        }
        dialog.show();
        if (dialog.getWindow() != null) {
            // The width is 88% of the screen width, so 1080 px gives (int) 950.4 = 950. It is set
            // after show() so it applies to the window that is shown.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.88);
            dialog.getWindow().setLayout(width, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(android.view.Gravity.CENTER);
        }
    }

    /**
     * Tab 0 opens followers and tab 1 opens following, as the stat taps pass. The privacy and
     * follow state are sent along with the user ID and the handle or name.
     */
    public final void openFollowList(int tab) {
        android.content.Intent intent = new android.content.Intent(this, FollowersFollowingActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("username", !TextUtils.isEmpty(username) ? username : displayName);
        intent.putExtra("initial_tab", tab);
        intent.putExtra("is_private", isPrivate);
        intent.putExtra("is_following", isFollowing);
        startActivity(intent);
    }
}

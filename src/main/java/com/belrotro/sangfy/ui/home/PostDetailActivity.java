/*
 * Shows one post in full: its media, caption, like count, author and comment thread, filled at
 * once from launch-intent extras and then from the post's Firestore document. onCreate reads
 * extras (several key spellings, plus a deep-link path or `id` query), binds views and listeners,
 * and reads the post from the local cache first, falling back to the server through loadPost.
 * bindPost overwrites the shared fields and calls bindMedia again, which picks a looping ExoPlayer
 * video, a ViewPager2 carousel or a single image. togglePlayback, showPlayIndicator, onPause and
 * onDestroy drive and release the one player. Likes, bookmarks and comments update the screen
 * first and write to Firestore after, sending notifications to the author or the replied-to user.
 */
package com.belrotro.sangfy.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityLauncher;
import unnamed.BlockManager;
import unnamed.BlurEffectFactory;
import unnamed.EdgeToEdgeHelper;
import unnamed.FeedAdapter;
import unnamed.FirestoreQueries;
import unnamed.GlideRequestOptions;
import unnamed.MediaPrefetchCache;
import unnamed.SessionActivity;
import com.belrotro.sangfy.security.InputSanitizer;
import unnamed.UserRepository;

/**
 * Screen for a single post, built on SessionActivity. Nearly all state sits in public fields that
 * the click listeners, Firestore callbacks and the static showPostOptions read when they run, not
 * when they are created.
 */
public class PostDetailActivity extends SessionActivity {

    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_INT = 0;

    // ── Firebase ──
    public FirebaseFirestore firestore;
    public FirebaseAuth      auth;

    // ── Views ──
    public ImageView             btnBack;
    public ImageView imgAuthorAvatar, imgVerified;
    public ImageView             imgPostMedia, imgPostMediaBackdrop,
                                 imgBigHeart, btnLike, btnComment,
                                 btnShare, btnBookmark;
    public ViewPager2            viewPagerMedia;
    public ConstraintLayout      layoutMediaContainer;
    public PlayerView            playerView;
    public ProgressBar           progressVideoLoading;
    public ImageView             imgVideoPlayIndicator, btnPostVolume;
    public TextView              txtMediaCount, txtAuthorName, txtAuthorHandle;
    public ImageView btnOptions;
    public TextView              txtLikesCount, txtCaption, txtReadMoreCaption;
    public TextView              txtCommentsTitle;
    public ImageView             imgMyAvatar, btnSendComment;
    public EditText              etCommentInput;
    public RecyclerView          rvComments;
    /**
     * Shown only while neither the extras nor a document have supplied anything to display.
     * bindPost and showPostNotFound hide it.
     */
    public View                  layoutPostLoader;
    public NestedScrollView      scrollViewPost;

    // ── Adapter for comments ──
    public FeedAdapter commentAdapter;

    // ── Data ──
    public String  postId;
    /**
     * Author uid. It starts from the extras, and bindPost can replace it with the document's
     * authorId, userId or user_id. Ownership checks, the block guard, FeedAdapter and like and
     * comment notifications all depend on it.
     */
    public String  authorId;
    public String  userName;
    public String  userHandle;
    public String  userAvatar;
    public boolean authorVerified = false;
    public String  caption;
    /**
     * First media URL. bindPost resets it to mediaUrls.get(0) whenever the document yields any
     * URL. Video sniffing, notifications and the report screen read it.
     */
    public String  mediaUrl;
    /** All carousel image URLs. */
    public ArrayList<String> mediaUrls = new ArrayList<>();

    /**
     * Displayed like count. toggleLike moves it by one, never below zero, before the network
     * writes. bindPost replaces it with the stored value.
     */
    public int     likesCount    = 0;
    /**
     * Mirrors the comment total in the title. submitComment raises it at once and lowers it again
     * if the write fails. bindPost overwrites it with the document count.
     */
    public int     commentsCount = 0;
    /**
     * Local like state for the current user. The like-document read in onCreate can only set it to
     * true. toggleLike flips it before any network call, and its callbacks check it again after
     * their read.
     */
    public boolean liked          = false;
    public boolean hasLoaded      = false;

    // ── Media ──
    public boolean          isVideo      = false;
    /**
     * Video starts silent. The volume button flips this flag, and bindMedia maps it to player
     * volume 0 or 1 each time it reuses the player.
     */
    public boolean          muted        = true;
    /**
     * Created lazily by the first video bindMedia call. onPause pauses it; onDestroy releases it
     * and sets it back to null.
     */
    public ExoPlayer        player;
    /**
     * URL of the item now in the player. bindMedia compares against it so that binding the same
     * video twice (extras, then document) does not reload and restart playback.
     */
    public String           lastVideoUrl = "";

    // ── Current user profile ──
    public String  currentUserName    = "";
    /**
     * These and currentUserName are filled from the signed-in user's profile document. getString
     * can store null in them, which is why later readers test with TextUtils.isEmpty and fall back
     * to the FirebaseAuth profile.
     */
    public String  currentUserHandle  = "";
    public String  currentUserAvatar  = "";
    public boolean currentUserVerified = false;

    // ── Caption expand/collapse ──
    public boolean captionExpanded = false;

    // ── Comments list ──
    public final ArrayList<Comment> comments = new ArrayList<>();

    // ── Reply state — set when user taps "Reply" on a comment ──
    public Comment replyingTo = null;   // null = top-level comment

    /**
     * Shared user cache. onCreate and submitComment write fresh User objects into it, and
     * isPending helps decide whether a post counts as a placeholder with no real author.
     */
    public final UserRepository userRepository = UserRepository.getInstance();

    /**
     * Double-tap heart. It pops from 0.2x to 1.3x in 220 ms with an overshoot, then shrinks to
     * zero and fades in 200 ms. It returns without animating when the layout has no heart view.
     */
    public final void animateBigHeart() {
        if (imgBigHeart == null) return;
        imgBigHeart.setVisibility(View.VISIBLE);
        imgBigHeart.setAlpha(1f);
        imgBigHeart.setScaleX(0.2f);
        imgBigHeart.setScaleY(0.2f);
        imgBigHeart.animate()
                .scaleX(1.3f).scaleY(1.3f)
                .setDuration(220)
                .setInterpolator(new OvershootInterpolator(2.5f))
                .withEndAction(() -> imgBigHeart.animate()
                        .scaleX(0f).scaleY(0f).alpha(0f)
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .withEndAction(() -> {
                            // Hiding the view and restoring alpha and scale to 1 gives the next
                            // double tap a known starting state. Without this, setScale 0.2 alone
                            // would leave alpha at zero.
                            imgBigHeart.setVisibility(View.GONE);
                            imgBigHeart.setAlpha(1f);
                            imgBigHeart.setScaleX(1f);
                            imgBigHeart.setScaleY(1f);
                        })
                        .start())
                .start();
    }

    // ── Like button micro-pop ──
    public final void animateLikeButton() {
        // Small pop on the like button: from 0.6x it overshoots to 1.3x in 160 ms, then settles
        // back to 1x in 180 ms. There is no null check, so btnLike must already be bound, which
        // onCreate does before any listener can fire.
        btnLike.setScaleX(0.6f);
        btnLike.setScaleY(0.6f);
        btnLike.animate().scaleX(1.3f).scaleY(1.3f)
                .setDuration(160)
                .setInterpolator(new OvershootInterpolator(3f))
                .withEndAction(() -> btnLike.animate()
                        .scaleX(1f).scaleY(1f)
                        .setDuration(180)
                        .start())
                .start();
    }

    /**
     * Order matters here. Edge-to-edge and the soft-input mode come before setContentView, and
     * views are bound before extras are read. Extras come before the block check, so authorId is
     * known, and listeners are wired before the Firestore reads whose callbacks touch the views.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the comment box at the
        // bottom stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_post_detail);

        // Edge-to-edge insets on root
        View root = findViewById(R.id.rootPostDetail);
        if (root != null) {
            // Pads the root by the system-bar insets on the left, top and right but not the
            // bottom, so content runs under the navigation bar. Returning the insets unconsumed
            // lets child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                Insets sb = insets.getSystemWindowInsets();
                v.setPadding(sb.left, sb.top, sb.right, 0);
                return insets;
            });
        }

        firestore = FirebaseFirestore.getInstance();
        auth      = FirebaseAuth.getInstance();

        // ── Bind views ──
        btnBack               = findViewById(R.id.btnBackPostDetail);
        btnOptions            = findViewById(R.id.btnOptionsPostDetail);

        imgAuthorAvatar       = findViewById(R.id.imgAuthorAvatarDetail);
        imgVerified           = findViewById(R.id.imgVerifiedDetail);

        imgPostMedia          = findViewById(R.id.imgPostMediaDetail);
        imgPostMediaBackdrop  = findViewById(R.id.imgPostMediaBackdropDetail);
        // Blur the backdrop — API 31+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && imgPostMediaBackdrop != null) {
            try { imgPostMediaBackdrop.setRenderEffect(BlurEffectFactory.create(Shader.TileMode.CLAMP)); }
            catch (Throwable ignored) {}
        }
        viewPagerMedia        = findViewById(R.id.viewPagerMediaDetail);
        layoutMediaContainer  = findViewById(R.id.layoutMediaContainerDetail);
        playerView            = findViewById(R.id.playerViewDetail);
        progressVideoLoading  = findViewById(R.id.progressVideoLoadingDetail);
        imgVideoPlayIndicator = findViewById(R.id.imgVideoPlayIndicatorDetail);
        btnPostVolume         = findViewById(R.id.btnPostVolumeDetail);
        txtMediaCount         = findViewById(R.id.txtMediaCountDetail);

        imgBigHeart           = findViewById(R.id.imgBigHeartDetail);
        btnLike               = findViewById(R.id.btnLikeDetail);
        btnComment            = findViewById(R.id.btnCommentDetail);
        btnShare              = findViewById(R.id.btnShareDetail);
        btnBookmark           = findViewById(R.id.btnBookmarkDetail);

        txtAuthorName         = findViewById(R.id.txtAuthorNameDetail);
        txtAuthorHandle       = findViewById(R.id.txtAuthorHandleDetail);

        txtLikesCount         = findViewById(R.id.txtLikesCountDetail);
        txtCaption            = findViewById(R.id.txtCaptionDetail);
        txtReadMoreCaption    = findViewById(R.id.txtReadMoreCaption);

        txtCommentsTitle      = findViewById(R.id.txtCommentsTitleDetail);

        imgMyAvatar           = findViewById(R.id.imgMyAvatarDetail);
        etCommentInput        = findViewById(R.id.etCommentInputDetail);
        btnSendComment        = findViewById(R.id.btnSendCommentDetail);

        rvComments            = findViewById(R.id.rvCommentsDetail);

        layoutPostLoader      = findViewById(R.id.layoutPostDetailLoader);
        scrollViewPost        = findViewById(R.id.scrollViewPostDetail);

        // Back just finishes the activity. Player cleanup happens in onDestroy.
        btnBack.setOnClickListener(v -> finish());

        // ── Read intent extras — several key spellings are supported ──
        Intent intent = getIntent();
        // Each field below takes the first non-null extra in its key chain, so the key order sets
        // the priority. An empty string counts as found, because only null moves on to the next
        // key.
        if (intent != null) {
            // Post ID — try every supported key
            postId = intent.getStringExtra("post_id");
            if (postId == null) postId = intent.getStringExtra("POST_ID");
            if (postId == null) postId = intent.getStringExtra("postId");
            if (postId == null) postId = intent.getStringExtra("id");

            // Deep link: .../post/<postId>, .../posts/<postId>, .../p/<postId> or ?id=<postId>
            Uri launchUri = intent.getData();
            // A deep link overrides any post_id extra. The path is split on "/", so "/post/abc123"
            // gives ["", "post", "abc123"]. The segment after the first "post", "posts" or "p"
            // marker (case-insensitive) becomes the id, here "abc123".
            if (launchUri != null) {
                String launchPath = launchUri.getPath();
                if (launchPath != null) {
                    String[] pathParts = launchPath.split("/");
                    for (int i = 0; i < pathParts.length; i++) {
                        if ("post".equalsIgnoreCase(pathParts[i])
                                || "posts".equalsIgnoreCase(pathParts[i])
                                || "p".equalsIgnoreCase(pathParts[i])) {
                            if (i + 1 < pathParts.length && !TextUtils.isEmpty(pathParts[i + 1])) {
                                postId = pathParts[i + 1];
                                break;
                            }
                        }
                    }
                    // Reached only when no extra and no marker supplied an id. The last path
                    // segment is then used, so "/abc" yields "abc".
                    if (postId == null) {
                        String last = launchUri.getLastPathSegment();
                        if (!TextUtils.isEmpty(last)) postId = last;
                    }
                }
                // An `id` query parameter beats both the extras and the path. For example
                // "?id=xyz" sets postId to "xyz", but a value containing "/" is ignored and the
                // earlier result stays.
                String queryId = launchUri.getQueryParameter("id");
                if (!TextUtils.isEmpty(queryId) && !queryId.contains("/")) postId = queryId;
            }

            // User ID
            authorId = intent.getStringExtra("user_id");
            // Like the post id, the author id takes the first non-null of four keys. A null here
            // skips the block guard and makes the post count as a placeholder below.
            if (authorId == null) authorId = intent.getStringExtra("EXTRA_USER_ID");
            if (authorId == null) authorId = intent.getStringExtra("userId");
            if (authorId == null) authorId = intent.getStringExtra("authorId");

            // User name
            userName = intent.getStringExtra("user_name");
            if (userName == null) userName = intent.getStringExtra("EXTRA_USER_NAME");
            if (userName == null) userName = intent.getStringExtra("userName");
            if (userName == null) userName = intent.getStringExtra("name");

            // Handle
            userHandle = intent.getStringExtra("user_username");
            if (userHandle == null) userHandle = intent.getStringExtra("username");
            if (userHandle == null) userHandle = intent.getStringExtra("userHandle");

            // Avatar
            userAvatar = intent.getStringExtra("user_photo");
            if (userAvatar == null) userAvatar = intent.getStringExtra("user_avatar");
            if (userAvatar == null) userAvatar = intent.getStringExtra("EXTRA_USER_AVATAR");
            if (userAvatar == null) userAvatar = intent.getStringExtra("userAvatar");
            if (userAvatar == null) userAvatar = intent.getStringExtra("photoUrl");
            if (userAvatar == null) userAvatar = intent.getStringExtra("avatarUrl");

            // Missing boolean and int extras default to false and 0, so a bare deep link shows "0
            // likes" until bindPost reads the document.
            authorVerified = intent.getBooleanExtra("is_verified", false);

            caption = intent.getStringExtra("caption");

            mediaUrl = intent.getStringExtra("media_url");
            if (mediaUrl == null) mediaUrl = intent.getStringExtra("mediaUrl");
            if (mediaUrl == null) mediaUrl = intent.getStringExtra("thumbnailUrl");
            if (mediaUrl == null) mediaUrl = intent.getStringExtra("thumbnail_url");
            if (mediaUrl == null) mediaUrl = intent.getStringExtra("imageUrl");

            // These counts are shown at once. bindPost replaces them only when the document
            // carries a number.
            likesCount    = intent.getIntExtra("likes_count", 0);
            commentsCount = intent.getIntExtra("comments_count", 0);

            // Either video flag turns video mode on. Otherwise the URL is lower-cased and searched
            // for common video markers, so ".../clip.MOV?x=1" becomes video because it contains
            // ".mov".
            isVideo = intent.getBooleanExtra("is_video", false) || intent.getBooleanExtra("isVideo", false);
            if (!isVideo && !TextUtils.isEmpty(mediaUrl)) {
                String urlLower = mediaUrl.toLowerCase();
                if (urlLower.endsWith(".mp4") || urlLower.contains("/video/")
                        || urlLower.contains(".mp4") || urlLower.contains(".mov")
                        || urlLower.contains(".mkv") || urlLower.contains(".webm")
                        || urlLower.contains(".3gp")) {
                    isVideo = true;
                }
            }

            // The carousel list comes from either list extra, else a one-item list holding
            // mediaUrl. If neither exists it stays the empty default list, which bindMedia treats
            // as no media when the URL is empty too.
            if (intent.getStringArrayListExtra("media_urls") != null)
                mediaUrls = intent.getStringArrayListExtra("media_urls");
            else if (intent.getStringArrayListExtra("mediaUrls") != null)
                mediaUrls = intent.getStringArrayListExtra("mediaUrls");
            else if (mediaUrl != null && !mediaUrl.isEmpty()) {
                mediaUrls = new ArrayList<>();
                mediaUrls.add(mediaUrl);
            }
            if (intent.getStringArrayListExtra("public_ids") != null)
                intent.getStringArrayListExtra("public_ids");
        }

        // Guard: if this post is from a blocked user, show error and finish
        if (authorId != null && BlockManager.getInstance().isBlockedEither(authorId)) {
            // Finishing and returning at once keeps the rest of onCreate from binding content,
            // starting the player or starting Firestore reads for a post whose author is blocked
            // in either direction.
            Toast.makeText(this, "This post is unavailable.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        FirebaseUser firebaseUser = auth.getCurrentUser();
        // A signed-out user gets an empty uid. Ownership comparisons then simply fail instead of
        // dereferencing null, and the profile fetch below is skipped.
        String currentUid = firebaseUser != null ? firebaseUser.getUid() : "";

        // Determine if we already have enough data to display without waiting
        boolean hasInitialData = !TextUtils.isEmpty(userName)
                || !TextUtils.isEmpty(caption)
                || !TextUtils.isEmpty(mediaUrl);

        // Show loader only when no pre-loaded data available
        if (layoutPostLoader != null) layoutPostLoader.setVisibility(
                hasInitialData ? View.GONE : View.VISIBLE);
        // Content and loader are shown as opposites. With no name, caption or media in the extras,
        // the loader stays up until bindPost shows the content or showPostNotFound replaces both.
        if (scrollViewPost != null) scrollViewPost.setVisibility(
                hasInitialData ? View.VISIBLE : View.GONE);

        // ── Populate views immediately from extras ──

        // Show ⋮ options for the post owner, or for posts without a resolved real author
        boolean isPlaceholderPost = TextUtils.isEmpty(authorId)
                || userRepository.isPending(authorId)
                || "Sangfy User".equals(userName);
        // The options button also appears for placeholder posts: no author id, an author still
        // pending in the repository, or the placeholder display name. showPostOptions checks again
        // and offers only delete for those.
        boolean isOwnPost = (!TextUtils.isEmpty(authorId) && authorId.equals(currentUid))
                || isPlaceholderPost;
        if (isOwnPost) {
            btnOptions.setVisibility(View.VISIBLE);
            btnOptions.setOnClickListener(v -> showPostOptions(this));
        } else {
            btnOptions.setVisibility(View.GONE);
        }

        // Null extras become blank text, and a handle gets an "@" prefix only when one exists.
        txtAuthorName.setText(userName != null ? userName : "");
        txtAuthorHandle.setText(userHandle != null ? "@" + userHandle : "");
        if (imgVerified != null) imgVerified.setVisibility(authorVerified ? View.VISIBLE : View.GONE);

        setCaption(caption);
        txtLikesCount.setText(likesCount + " likes");

        // Glide loads are guarded by isFinishing/isDestroyed and wrapped in try/catch. A load
        // started against a destroyed activity throws, and a failed avatar load should not crash
        // the screen. The placeholder and error drawables cover a null URL.
        if (!isFinishing() && !isDestroyed()) {
            try {
                Glide.with(this)
                        .load(userAvatar)
                        .placeholder(R.drawable.avatar_male)
                        .error(R.drawable.avatar_male)
                        .into(imgAuthorAvatar);
            } catch (Exception ignored) {}
        }

        // Author avatar / name / handle → profile
        View.OnClickListener openUserProfile = v ->
                com.belrotro.sangfy.ui.profile.UserProfileActivity.launch(this, authorId, userName, userHandle, userAvatar, authorVerified);
        // The lambda reads authorId, userName and the other fields when it is clicked. Values
        // refreshed later by bindPost or the profile fetch are therefore the ones passed to the
        // profile screen.
        imgAuthorAvatar.setOnClickListener(openUserProfile);
        txtAuthorName.setOnClickListener(openUserProfile);
        txtAuthorHandle.setOnClickListener(openUserProfile);

        // Load current user profile for the comment input box
        if (!TextUtils.isEmpty(currentUid)) {
            // Loads the signed-in user's profile so that comments and like notifications carry the
            // stored name, handle and avatar. The result is also cached as a User, with "You"
            // standing in when the name is null.
            FirestoreQueries.fetchDocument(firestore, "users", currentUid, 1)
                    .addOnSuccessListener(doc -> {
                        if (isFinishing() || isDestroyed() || doc == null) return;
                        currentUserName     = doc.getString("name");
                        currentUserHandle   = doc.getString("username");
                        currentUserAvatar   = doc.getString("photoUrl");
                        currentUserVerified = Boolean.TRUE.equals(doc.getBoolean("isVerified"));
                        {
                            User freshUser = new User();
                            freshUser.setUid(currentUid);
                            freshUser.setId(currentUid);
                            freshUser.setDisplayName(currentUserName != null ? currentUserName : "You");
                            freshUser.setUsername(currentUserHandle);
                            freshUser.setPhotoUrl(currentUserAvatar);
                            freshUser.setIsVerified(currentUserVerified);
                            userRepository.cacheUser(currentUid, freshUser);
                        }
                        // The input-row avatar is replaced only when the profile has a photo URL;
                        // otherwise the layout's default image stays.
                        if (!TextUtils.isEmpty(currentUserAvatar) && imgMyAvatar != null && !isFinishing() && !isDestroyed()) {
                            try {
                                Glide.with(this)
                                        .load(currentUserAvatar)
                                        .placeholder(R.drawable.avatar_male)
                                        .error(R.drawable.avatar_male)
                                        .into(imgMyAvatar);
                            } catch (Exception ignored) {}
                        }
                    });
        }

        // First render from the extras: the first carousel URL if any, else mediaUrl, which may be
        // null. bindMedia hides all media views when both are empty.
        bindMedia(!mediaUrls.isEmpty() ? mediaUrls.get(0) : mediaUrl, isVideo);

        // Single gesture detector for the whole media area:
        //   • Single tap → toggle play/pause
        //   • Double tap → like
        GestureDetector mediaTapDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Must return true so the gesture detector keeps tracking.
                        return true;
                    }
                    // Single taps are reported only after the double-tap timeout passes, so a
                    // double tap does not also toggle playback.
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        togglePlayback();
                        return true;
                    }
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // A double tap only ever likes; it never unlikes. The heart plays even
                        // when the post is already liked.
                        if (!liked) toggleLike();
                        animateBigHeart();
                        return true;
                    }
                });
        // One detector serves the container, the image and the player view, so a tap anywhere on
        // the media reaches the same play and like logic. The listener returns the detector's
        // result.
        View.OnTouchListener mediaTapListener = (v, event) -> mediaTapDetector.onTouchEvent(event);
        if (layoutMediaContainer != null) layoutMediaContainer.setOnTouchListener(mediaTapListener);
        if (imgPostMedia != null) imgPostMedia.setOnTouchListener(mediaTapListener);
        if (playerView != null) playerView.setOnTouchListener(mediaTapListener);
        // The play indicator toggles directly on click, without waiting for the double-tap
        // timeout.
        if (imgVideoPlayIndicator != null) imgVideoPlayIndicator.setOnClickListener(v -> togglePlayback());
        if (btnPostVolume != null) {
            // Flips the mute flag, swaps the icon and applies 0 or 1 volume to a live player. The
            // flag persists, so a later bindMedia on the same player keeps the choice.
            btnPostVolume.setOnClickListener(v -> {
                muted = !muted;
                btnPostVolume.setImageResource(muted ? R.drawable.ic_speaker_off : R.drawable.ic_speaker_on);
                if (player != null) player.setVolume(muted ? 0f : 1f);
            });
        }

        btnLike.setOnClickListener(v -> toggleLike());
        // Scrolls so the comments title's bottom edge reaches the top, focuses the input and asks
        // for the keyboard. SHOW_IMPLICIT lets the system decline.
        btnComment.setOnClickListener(v -> {
            // Scroll to comment section and show keyboard
            scrollViewPost.smoothScrollTo(0, txtCommentsTitle.getBottom());
            etCommentInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(etCommentInput, InputMethodManager.SHOW_IMPLICIT);
        });
        // Builds a plain-text share: the caption (or a generic line) as subject, and the caption
        // plus a post link as body. The link falls back to the bare site address when postId is
        // empty.
        btnShare.setOnClickListener(v -> {
            Intent si = new Intent(Intent.ACTION_SEND);
            si.setType("text/plain");
            String title = !TextUtils.isEmpty(caption) ? caption : "Check out this post";
            String body  = TextUtils.isEmpty(postId)
                    ? "https://app.example"
                    : "https://app.example/post/" + postId;
            si.putExtra(Intent.EXTRA_SUBJECT, title);
            si.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + body);
            startActivity(Intent.createChooser(si, "Share post"));
        });
        // Bookmark toggle. It needs a post id and a signed-in user, and turns the icon pink before
        // the read. If a bookmark document exists it is deleted and the icon turns white.
        // Otherwise one is written, keyed by postId, so each user has at most one per post.
        btnBookmark.setOnClickListener(v -> {
            if (postId == null || auth.getCurrentUser() == null) return;
            String bUid = auth.getCurrentUser().getUid();
            // Optimistic icon update
            btnBookmark.setColorFilter(Color.parseColor("#EC4899"));

            firestore.collection("users").document(bUid)
                    .collection("bookmarks").document(postId).get()
                    .addOnSuccessListener(doc -> {
                        if (isFinishing() || isDestroyed()) return;
                        if (doc.exists()) {
                            firestore.collection("users").document(bUid)
                                    .collection("bookmarks").document(postId).delete();
                            btnBookmark.setColorFilter(Color.parseColor("#FFFFFF"));
                        } else {
                            Map<String, Object> b = new HashMap<>();
                            b.put("postId",    postId);
                            b.put("userId",    bUid);
                            b.put("createdAt", FieldValue.serverTimestamp());
                            firestore.collection("users").document(bUid)
                                    .collection("bookmarks").document(postId).set(b);
                        }
                    });
        });
        // Makes sure the field accepts focus and input. bindPost may disable it again when the
        // owner has turned comments off.
        etCommentInput.setFocusable(true);
        etCommentInput.setFocusableInTouchMode(true);
        etCommentInput.setEnabled(true);
        // The field grows to at most four lines once focused, keeping the send row on screen for
        // long comments.
        etCommentInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etCommentInput.setMaxLines(4);
            }
        });
        // The keyboard's Send action submits like the send button does. Other actions return false
        // so the default handling still applies.
        etCommentInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submitComment();
                return true;
            }
            return false;
        });

        // The adapter gets the same comments list this activity fills and trims, plus the author
        // id. Its reply callback stores the target comment in replyingTo and shows it in the hint.
        // submitComment clears both after sending.
        commentAdapter = new FeedAdapter(comments, authorId, comment -> {
            // Set reply context
            replyingTo = comment;
            etCommentInput.setHint("Replying to " + comment.getUsername());
            etCommentInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(etCommentInput, InputMethodManager.SHOW_IMPLICIT);
        });
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setAdapter(commentAdapter);

        btnSendComment.setOnClickListener(v -> submitComment());

        // ── Load post: cache first, server on cache miss ──
        if (postId != null) {
            // The post is read from the local Firestore cache first for a fast render. A cache
            // miss or failure falls back to loadPost, which asks the server. On a cache hit the
            // post itself is not fetched from the server here; only the author profile is
            // refreshed, inside bindPost.
            firestore.collection("posts")
                    .document(postId)
                    .get(Source.CACHE)
                    .addOnSuccessListener(doc -> {
                        if (doc != null && doc.exists()) bindPost(doc);
                        else loadPost();
                    })
                    .addOnFailureListener(ignored -> loadPost());

            // Check if already liked & bookmarked by current user
            FirebaseUser me = auth.getCurrentUser();
            // Restores like and bookmark state from this user's documents. These reads can only
            // mark a post as liked or bookmarked; an absent document leaves the defaults as they
            // are.
            if (me != null && postId != null) {
                firestore.collection("posts").document(postId)
                        .collection("likes").document(me.getUid())
                        .get().addOnSuccessListener(likeDoc -> {
                    if (!isFinishing() && !isDestroyed() && likeDoc.exists()) {
                        liked = true;
                        btnLike.setImageResource(R.drawable.ic_heart_filled);
                        btnLike.setColorFilter(Color.parseColor("#EC4899"));
                    }
                });
                firestore.collection("users").document(me.getUid())
                        .collection("bookmarks").document(postId)
                        .get().addOnSuccessListener(bmDoc -> {
                    if (!isFinishing() && !isDestroyed() && bmDoc.exists()) {
                        btnBookmark.setColorFilter(Color.parseColor("#EC4899"));
                    }
                });
            }
        }

        // ── Load comments ──
        if (postId != null) {
            // Fetches up to 50 comments with no explicit ordering, so Firestore returns them by
            // document ID. For IDs written by submitComment ("c_" plus epoch milliseconds of equal
            // digit length) that order matches creation time.
            firestore.collection("posts")
                    .document(postId)
                    .collection("comments")
                    .limit(50)
                    .get()
                    .addOnSuccessListener(snap -> {
                        if (isFinishing() || isDestroyed()) return;
                        if (snap == null) return;
                        // The list is cleared and rebuilt, then the adapter is told everything
                        // changed. A comment added optimistically before this read returns is
                        // replaced by whatever the server holds.
                        comments.clear();
                        for (DocumentSnapshot doc : snap.getDocuments()) {
                            Comment c = new Comment();
                            c.setId(doc.getId());
                            c.setPostId(postId);
                            c.setUserId(doc.getString("userId"));
                            c.setUsername(doc.getString("username"));
                            c.setDisplayName(doc.getString("displayName"));
                            c.setAvatarUrl(doc.getString("avatarUrl"));
                            c.setText(doc.getString("text"));
                            // The client-side createdAtMillis is used rather than the server
                            // timestamp. Numeric fields are copied only when present, so absent
                            // counts keep the Comment defaults.
                            Long ts = doc.getLong("createdAtMillis");
                            if (ts != null) c.setCreatedAt(ts);
                            Long rc = doc.getLong("repliesCount");
                            if (rc != null) c.setRepliesCount(rc.intValue());
                            Long lc = doc.getLong("likesCount");
                            if (lc != null) c.setLikesCount(lc);
                            c.setParentCommentId(doc.getString("parentCommentId"));
                            c.setReplyToUsername(doc.getString("replyToUsername"));
                            comments.add(c);
                        }
                        commentAdapter.notifyDataSetChanged();
                    })
                    .addOnFailureListener(err -> {
                        // Failures only show a toast. The list keeps whatever it already holds.
                        if (isFinishing() || isDestroyed()) return;
                        Toast.makeText(
                                this,
                                "Could not load comments. Please check your connection.",
                                Toast.LENGTH_SHORT).show();
                    });
        }
    }

    /**
     * Server read of the post. bindPost itself handles a missing document by showing the not-found
     * view, and a failed read goes straight to that view.
     */
    public final void loadPost() {
        if (isFinishing() || isDestroyed() || postId == null) return;
        firestore.collection("posts")
                .document(postId)
                .get()
                .addOnSuccessListener(this::bindPost)
                .addOnFailureListener(ignored -> showPostNotFound());
    }

    /**
     * Applies the post document to the screen. The steps run in order: caption, media URLs, video
     * type, stats, comment gate, author info, content visibility, media, owner menu, and a fresh
     * author profile. The media URLs must be parsed before video detection, because the URL sniff
     * reads mediaUrl.
     */
    public final void bindPost(DocumentSnapshot doc) {
        if (isFinishing() || isDestroyed() || doc == null || !doc.exists()) {
            showPostNotFound();
            return;
        }

        // Hides a not-found view that an earlier failed read may have shown.
        View notFound = findViewById(R.id.layoutPostNotFound);
        if (notFound != null) notFound.setVisibility(View.GONE);

        // Caption falls back to "content". The field is only overwritten when a value exists, so a
        // document without either keeps the caption from the extras.
        String postCaption = doc.getString("caption");
        if (TextUtils.isEmpty(postCaption)) postCaption = doc.getString("content");
        if (postCaption != null) {
                caption = postCaption;
                setCaption(caption);
            }

            // ── Parse media URLs — "mediaUrls" and "media" array formats ──
            ArrayList<String> parsedUrls = new ArrayList<>();

            // Format 1: mediaUrls (flat string array)
            List<String> urls = (List<String>) doc.get("mediaUrls");
            // Format 1: a flat list of URL strings. Blank entries are skipped. The unchecked cast
            // assumes the field holds strings.
            if (urls != null && !urls.isEmpty()) {
                for (String url : urls) {
                    if (!TextUtils.isEmpty(url)) {
                        parsedUrls.add(url);
                    }
                }
            }

            // Format 2: media[] array of maps with "url" key
            List<Map<String, Object>> mediaArr =
                    (List<Map<String, Object>>) doc.get("media");
            // Format 2 applies only when format 1 gave nothing. Each map's "url" is kept when it
            // is a non-empty string, and null maps are skipped.
            if (parsedUrls.isEmpty() && mediaArr != null && !mediaArr.isEmpty()) {
                for (Map<String, Object> m : mediaArr) {
                    if (m == null) continue;
                    Object u = m.get("url");
                    if (u instanceof String && !TextUtils.isEmpty((String) u)) {
                        parsedUrls.add((String) u);
                    }
                }
            }

            // Format 3: single mediaUrl / thumbnailUrl fallback
            String singleMedia = doc.getString("thumbnailUrl");
            // Format 3 picks the first non-empty of thumbnailUrl, mediaUrl and imageUrl, and is
            // used only when both lists gave nothing.
            if (TextUtils.isEmpty(singleMedia)) singleMedia = doc.getString("mediaUrl");
            if (TextUtils.isEmpty(singleMedia)) singleMedia = doc.getString("imageUrl");
            if (parsedUrls.isEmpty() && !TextUtils.isEmpty(singleMedia)) {
                parsedUrls.add(singleMedia);
            }

            // Apply parsed URLs
            if (!parsedUrls.isEmpty()) {
                // The extras' media survive when the document has none of the three formats,
                // because mediaUrls and mediaUrl are only replaced by a non-empty result.
                mediaUrls = parsedUrls;
                mediaUrl  = mediaUrls.get(0);
            }

            // Detect video — check all formats
            String mediaType = doc.getString("mediaType");
            // Video checks run in order: mediaType or type equal to "video" (any case), the first
            // media entry's type, the isVideo flag, then the URL sniff. The result overwrites
            // isVideo, so a video flag from the extras can be turned off by the document.
            if (TextUtils.isEmpty(mediaType)) mediaType = doc.getString("type");
            boolean detectedVideo = "video".equalsIgnoreCase(mediaType);

            if (!detectedVideo && mediaArr != null && !mediaArr.isEmpty()) {
                // String.valueOf turns a missing type into the text "null", which simply fails the
                // comparison.
                Object t = mediaArr.get(0).get("type");
                detectedVideo = "video".equalsIgnoreCase(String.valueOf(t));
            }
            if (!detectedVideo && Boolean.TRUE.equals(doc.getBoolean("isVideo"))) {
                detectedVideo = true;
            }
            if (!detectedVideo && !TextUtils.isEmpty(mediaUrl)) {
                String lowerMedia = mediaUrl.toLowerCase();
                detectedVideo = lowerMedia.endsWith(".mp4")
                        || lowerMedia.contains("/video/")
                        || lowerMedia.contains(".mp4")
                        || lowerMedia.contains(".mov")
                        || lowerMedia.contains(".mkv")
                        || lowerMedia.contains(".webm")
                        || lowerMedia.contains(".3gp");
            }
            isVideo = detectedVideo;

            // ── Stats ──
            Long fLikes = doc.getLong("likesCount");
            if (fLikes == null) fLikes = doc.getLong("likeCount");
            if (fLikes != null) {
                // Falls back to likeCount and clamps at zero, so a stored -3 shows "0 likes".
                likesCount = Math.max(0, fLikes.intValue());
                txtLikesCount.setText(likesCount + " likes");
            }
            Long fComments = doc.getLong("commentsCount");
            if (fComments == null) fComments = doc.getLong("commentCount");
            if (fComments != null) {
                // The stored comment count replaces the local one. Until a document carries a
                // count, the title keeps its layout text, because only this line and submitComment
                // set it.
                int authoritative = Math.max(0, fComments.intValue());
                commentsCount = authoritative;
                txtCommentsTitle.setText("Comments (" + commentsCount + ")");
            }

            // ── Comment gate — disable input if owner turned off comments ──
            Map<String, Object> settings =
                    (Map<String, Object>) doc.get("settings");
            // Comments stay open unless settings.allowComments is a real Boolean false. A string
            // "false", for example, is ignored.
            boolean allowComments = true;
            if (settings != null && settings.containsKey("allowComments")) {
                Object v = settings.get("allowComments");
                if (v instanceof Boolean) allowComments = (Boolean) v;
            }
            if (!allowComments) {
                etCommentInput.setEnabled(false);
                etCommentInput.setHint("Comments are turned off");
                btnSendComment.setEnabled(false);
                btnSendComment.setAlpha(0.4f);
            } else {
                etCommentInput.setEnabled(true);
                etCommentInput.setHint("Add a comment...");
                btnSendComment.setEnabled(true);
                btnSendComment.setAlpha(1f);
            }

            // ── Author info (may be more up-to-date than intent extras) ──
            String fName   = doc.getString("userName");   if (TextUtils.isEmpty(fName))   fName   = doc.getString("name");
            // Each author field tries two or three document keys. Only non-empty values replace
            // what the extras supplied.
            String fHandle = doc.getString("userHandle"); if (TextUtils.isEmpty(fHandle)) fHandle = doc.getString("username");
            String fAvatar = doc.getString("userAvatar");
            if (TextUtils.isEmpty(fAvatar)) fAvatar = doc.getString("avatarUrl");
            if (TextUtils.isEmpty(fAvatar)) fAvatar = doc.getString("photoUrl");

            if (!TextUtils.isEmpty(fName)) {
                userName = fName;
                txtAuthorName.setText(fName);
            }
            if (!TextUtils.isEmpty(fHandle)) {
                userHandle = fHandle;
                txtAuthorHandle.setText("@" + fHandle);
            }
            if (!TextUtils.isEmpty(fAvatar)) {
                userAvatar = fAvatar;
                if (!isFinishing() && !isDestroyed()) {
                    try {
                        Glide.with(this)
                                .load(fAvatar)
                                .placeholder(R.drawable.avatar_male)
                                .error(R.drawable.avatar_male)
                                .into(imgAuthorAvatar);
                    } catch (Exception ignored) {}
                }
            }

            // ── Show content, hide loader ──
            if (layoutPostLoader != null) layoutPostLoader.setVisibility(View.GONE);
            // A document was found, so content replaces the loader even when the extras had
            // nothing to show. bindMedia then renders the parsed media, reusing the player when
            // the video URL has not changed.
            if (scrollViewPost != null) scrollViewPost.setVisibility(View.VISIBLE);

            // ── Resolve media ──
            bindMedia(mediaUrl, isVideo);

            // ── Owner always sees the ⋮ menu ──
            String docAuthorId = doc.getString("authorId");
            // The author id falls back through authorId, userId and user_id. The adapter's
            // secondaryItems is set to that id and the list is redrawn. The options button is
            // shown for the owner but never hidden here, so a placeholder post keeps the menu it
            // got in onCreate.
            if (TextUtils.isEmpty(docAuthorId)) docAuthorId = doc.getString("userId");
            if (TextUtils.isEmpty(docAuthorId)) docAuthorId = doc.getString("user_id");
            if (!TextUtils.isEmpty(docAuthorId)) {
                authorId = docAuthorId;
                commentAdapter.secondaryItems = docAuthorId;
                commentAdapter.notifyDataSetChanged();
                FirebaseUser me = auth.getCurrentUser();
                String myUid = me != null ? me.getUid() : "";
                if (docAuthorId.equals(myUid)) {
                    btnOptions.setVisibility(View.VISIBLE);
                    btnOptions.setOnClickListener(v -> showPostOptions(PostDetailActivity.this));
                }
            }

            // Refresh author profile for fresh avatar + name
            if (!TextUtils.isEmpty(docAuthorId)) {
                // Third source for the author: their user document, after the extras and the post
                // document. As before, only non-empty fields overwrite, so a profile missing a
                // photo keeps the avatar already shown.
                FirestoreQueries.fetchDocument(firestore, "users", docAuthorId, 1)
                        .addOnSuccessListener(userDoc -> {
                            if (isFinishing() || isDestroyed() || userDoc == null || !userDoc.exists()) return;
                            String freshName   = userDoc.getString("name");
                            String freshHandle = userDoc.getString("username");
                            String freshAvatar = userDoc.getString("photoUrl");
                            if (!TextUtils.isEmpty(freshName)) {
                                userName = freshName;
                                txtAuthorName.setText(freshName);
                            }
                            if (!TextUtils.isEmpty(freshHandle)) {
                                userHandle = freshHandle;
                                txtAuthorHandle.setText("@" + freshHandle);
                            }
                            if (!TextUtils.isEmpty(freshAvatar)) {
                                userAvatar = freshAvatar;
                                if (!isFinishing() && !isDestroyed()) {
                                    try {
                                        Glide.with(this)
                                                .load(freshAvatar)
                                                .placeholder(R.drawable.avatar_male)
                                                .error(R.drawable.avatar_male)
                                                .into(imgAuthorAvatar);
                                    } catch (Exception ignored) {}
                                }
                            }
                        });
            }
    }

    /**
     * Hides both loader and content and shows the not-found layout, whose back button finishes the
     * screen. It does nothing once the activity is finishing.
     */
    public final void showPostNotFound() {
        if (isFinishing() || isDestroyed()) return;
        View loader = layoutPostLoader;
        if (loader != null) loader.setVisibility(View.GONE);
        if (scrollViewPost != null) scrollViewPost.setVisibility(View.GONE);
        View notFound = findViewById(R.id.layoutPostNotFound);
        if (notFound != null) {
            notFound.setVisibility(View.VISIBLE);
            View backBtn = notFound.findViewById(R.id.btnPostNotFoundBack);
            if (backBtn != null) backBtn.setOnClickListener(b -> finish());
        }
    }

    /**
     * Renders media in one of three modes: video (when isVideo and url is non-empty), carousel
     * (more than one image URL), or a single image. It is called once from the extras and again
     * from bindPost, so every branch sets visibility for the views the other modes may have shown.
     */
    public final void bindMedia(String url, boolean isVideo) {
        // With no URL and no list, every media view is hidden, including the counter and player
        // controls.
        if (TextUtils.isEmpty(url) && (mediaUrls == null || mediaUrls.isEmpty())) {
            if (imgPostMediaBackdrop != null) imgPostMediaBackdrop.setVisibility(View.GONE);
            if (imgPostMedia != null) imgPostMedia.setVisibility(View.GONE);
            if (viewPagerMedia != null) viewPagerMedia.setVisibility(View.GONE);
            if (playerView != null) playerView.setVisibility(View.GONE);
            if (btnPostVolume != null) btnPostVolume.setVisibility(View.GONE);
            if (progressVideoLoading != null) progressVideoLoading.setVisibility(View.GONE);
            if (imgVideoPlayIndicator != null) imgVideoPlayIndicator.setVisibility(View.GONE);
            if (txtMediaCount != null) txtMediaCount.setVisibility(View.GONE);
            return;
        }

        com.bumptech.glide.request.RequestOptions fitGlideOpts = GlideRequestOptions.DEFAULT_OPTIONS;

        // The parameter shadows the field here; the field is set true only when a URL is present.
        // With an empty URL this branch only hides the pager.
        if (isVideo) {
            // Hide ViewPager
            if (viewPagerMedia != null) viewPagerMedia.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(url)) {
                this.isVideo = true;

                // Show volume button
                if (btnPostVolume != null) {
                    btnPostVolume.setVisibility(View.VISIBLE);
                    btnPostVolume.setImageResource(
                            muted ? R.drawable.ic_speaker_off : R.drawable.ic_speaker_on);
                }

                // Always show player view for video
                if (playerView != null) playerView.setVisibility(View.VISIBLE);

                // Load blurred backdrop for video
                loadBackdrop(url);

                // Show thumbnail image as base layer
                if (imgPostMedia != null) {
                    // The thumbnail sits under the player as a base layer, loaded at the 720-pixel
                    // resized URL with the thumbnailOf URL as a Glide preview. The player listener
                    // hides it on STATE_READY.
                    imgPostMedia.setVisibility(View.VISIBLE);
                    String videoSmallUrl = ActivityLauncher.resizedUrl(720, url);
                    String videoThumb = ActivityLauncher.thumbnailOf(url);
                    if (!isFinishing() && !isDestroyed()) {
                        try {
                            Glide.with(this)
                                    .load(videoSmallUrl)
                                    .thumbnail(Glide.with(this).load(videoThumb))
                                    .apply(fitGlideOpts)
                                    .placeholder(R.drawable.bg_image_placeholder)
                                    .error(R.drawable.bg_image_placeholder)
                                    .fitCenter()
                                    .into(imgPostMedia);
                        } catch (Exception ignored) {}
                    }
                }

                // The first video bind creates the player, loops the single item, applies the mute
                // state, attaches it to the view, starts playback and records the URL. Later binds
                // take the else branch and reuse it.
                if (player == null) {
                    player = MediaPrefetchCache.createPlayer(this);
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                    player.setVolume(muted ? 0f : 1f);
                    if (playerView != null) {
                        playerView.setPlayer(player);
                        playerView.setVisibility(View.VISIBLE);
                    }
                    // READY hides the spinner and the thumbnail base layer, BUFFERING shows the
                    // spinner, and ENDED shows the play icon. onIsPlayingChanged keeps the
                    // indicator in step with any play or pause, whatever caused it.
                    player.addListener(new Player.Listener() {
                        @Override
                        public void onPlaybackStateChanged(int state) {
                            if (isFinishing() || isDestroyed()) return;
                            if (state == Player.STATE_READY) {
                                if (progressVideoLoading != null) progressVideoLoading.setVisibility(View.GONE);
                                if (imgPostMedia != null) imgPostMedia.setVisibility(View.GONE);
                            } else if (state == Player.STATE_BUFFERING) {
                                if (progressVideoLoading != null) progressVideoLoading.setVisibility(View.VISIBLE);
                            } else if (state == Player.STATE_ENDED) {
                                showPlayIndicator(true);
                            }
                        }
                        @Override
                        public void onIsPlayingChanged(boolean isPlaying) {
                            if (isFinishing() || isDestroyed()) return;
                            showPlayIndicator(!isPlaying);
                        }
                    });
                    player.setMediaItem(MediaItem.fromUri(Uri.parse(ActivityLauncher.streamUrl(url))));
                    player.setPlayWhenReady(true);
                    player.prepare();
                    player.play();
                    lastVideoUrl = url;
                } else {
                    // On reuse, a different URL swaps the item and restarts playback. The same
                    // URL, as when the cached and server documents agree, only reapplies volume
                    // and resumes if paused.
                    if (!url.equals(lastVideoUrl)) {
                        player.setMediaItem(MediaItem.fromUri(Uri.parse(ActivityLauncher.streamUrl(url))));
                        player.setPlayWhenReady(true);
                        player.prepare();
                        player.play();
                        lastVideoUrl = url;
                    } else {
                        player.setVolume(muted ? 0f : 1f);
                        if (!player.isPlaying()) player.play();
                    }
                }
            }
        } else {
            // IMAGE POST
            // Pause player if switching from video
            if (player != null) {
                // Pausing rather than releasing keeps the player for a later switch back to video.
                // onDestroy releases it.
                try { player.pause(); } catch (Exception ignored) {}
            }
            if (playerView != null) playerView.setVisibility(View.GONE);
            if (btnPostVolume != null) btnPostVolume.setVisibility(View.GONE);
            if (progressVideoLoading != null) progressVideoLoading.setVisibility(View.GONE);
            if (imgVideoPlayIndicator != null) imgVideoPlayIndicator.setVisibility(View.GONE);

            // More than one URL makes a carousel. The backdrop starts from the first slide, and
            // the counter starts at "1/N".
            if (mediaUrls != null && mediaUrls.size() > 1) {
                // CAROUSEL: show ViewPager2
                if (imgPostMedia != null) imgPostMedia.setVisibility(View.GONE);
                loadBackdrop(mediaUrls.get(0)); // backdrop for first slide while pager loads
                if (viewPagerMedia != null) {
                    viewPagerMedia.setVisibility(View.VISIBLE);
                    FeedAdapter vpAdapter = new FeedAdapter(mediaUrls, null,
                            () -> { if (this.isVideo) togglePlayback(); });
                    viewPagerMedia.setAdapter(vpAdapter);
                    viewPagerMedia.registerOnPageChangeCallback(
                            new ViewPager2.OnPageChangeCallback() {
                                // Selecting position 2 of 5 shows "3/5" and moves the backdrop to
                                // that slide. The bounds check guards against a position past the
                                // list.
                                @Override public void onPageSelected(int position) {
                                    if (txtMediaCount != null)
                                        txtMediaCount.setText((position + 1) + "/" + mediaUrls.size());
                                    // Backdrop for the newly active slide
                                    if (position < mediaUrls.size())
                                        loadBackdrop(mediaUrls.get(position));
                                }
                            });
                }
                if (txtMediaCount != null) {
                    txtMediaCount.setVisibility(View.VISIBLE);
                    txtMediaCount.setText("1/" + mediaUrls.size());
                }
            } else if (!TextUtils.isEmpty(url)) {
                // Single image
                if (viewPagerMedia != null) viewPagerMedia.setVisibility(View.GONE);
                loadBackdrop(url);

                // Single image loaded at the 1080-pixel resized URL, with thumbnailOf as a quick
                // Glide preview, fitted inside the view.
                if (imgPostMedia != null) {
                    imgPostMedia.setVisibility(View.VISIBLE);
                    String imageMidUrl = ActivityLauncher.resizedUrl(1080, url);
                    String imageThumb = ActivityLauncher.thumbnailOf(url);
                    if (!isFinishing() && !isDestroyed()) {
                        try {
                            Glide.with(this)
                                    .load(imageMidUrl)
                                    .thumbnail(Glide.with(this).load(imageThumb))
                                    .apply(fitGlideOpts)
                                    .placeholder(R.drawable.bg_image_placeholder)
                                    .error(R.drawable.bg_image_placeholder)
                                    .fitCenter()
                                    .into(imgPostMedia);
                        } catch (Exception ignored) {}
                    }
                }
                if (txtMediaCount != null) txtMediaCount.setVisibility(View.GONE);

            } else {
                // No media
                if (imgPostMediaBackdrop != null) imgPostMediaBackdrop.setVisibility(View.GONE);
                // Reached when url is empty but mediaUrls holds exactly one entry; the entry guard
                // has already handled an empty list. Player views were hidden at the top of this
                // branch.
                if (viewPagerMedia != null) viewPagerMedia.setVisibility(View.GONE);
                if (imgPostMedia != null) imgPostMedia.setVisibility(View.GONE);
                if (txtMediaCount != null) txtMediaCount.setVisibility(View.GONE);
            }
        }
    }

    // ── Tap on media toggles play/pause ──
    public final void togglePlayback() {
        // No-op without a player, so taps on image posts do nothing here. The indicator is set
        // directly as well as by the player listener.
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
            showPlayIndicator(true);
        } else {
            player.play();
            showPlayIndicator(false);
        }
    }

    // ── Like toggle ──
    public final void toggleLike() {
        // Optimistic toggle: the flag, count, icon, tint and pop change first, and Firestore
        // follows. Each direction reads the user's like document before writing, so the stored
        // count moves only when the document's existence actually changes.
        liked = !liked;
        // 7 likes becomes 8 on like and back to 7 on unlike. At 0, an unlike stays at 0.
        likesCount = liked ? likesCount + 1 : Math.max(0, likesCount - 1);
        // Update like count text and icon color; animate
        txtLikesCount.setText(likesCount + " likes");
        if (liked) {
            btnLike.setImageResource(R.drawable.ic_heart_filled);
            btnLike.setColorFilter(Color.parseColor("#EC4899"));
            animateLikeButton();
        } else {
            btnLike.setImageResource(R.drawable.ic_heart_outline);
            btnLike.setColorFilter(Color.parseColor("#FFFFFF"));
            animateLikeButton();
        }

        if (postId != null) {
            FirebaseUser me = auth.getCurrentUser();
            String myUid = me != null ? me.getUid() : "me";
            if (liked) {
                // Read-then-write so a like is never counted twice
                firestore.collection("posts").document(postId)
                        .collection("likes").document(myUid)
                        .get()
                        .addOnSuccessListener(doc -> {
                            if (doc.exists()) return; // already liked
                            if (!liked) return; // unliked again before this read returned
                            Map<String, Object> likeData = new HashMap<>();
                            likeData.put("userId", myUid);
                            likeData.put("createdAt", FieldValue.serverTimestamp());
                            likeData.put("createdAtMillis", System.currentTimeMillis());
                            Map<String, Object> upd = new HashMap<>();
                            upd.put("likesCount", FieldValue.increment(1));
                            // One batch writes the post's like record, the user's own like record
                            // and the count increment, so all three apply together or none do.
                            WriteBatch lb = firestore.batch();
                            lb.set(firestore.collection("posts").document(postId).collection("likes").document(myUid), likeData);
                            // The profile's Likes tab lists the posts under the user's own likes, as a feed like writes them.
                            lb.set(firestore.collection("users").document(myUid).collection("likes").document(postId), likeData);
                            lb.update(firestore.collection("posts").document(postId), upd);
                            lb.commit();
                            // Notify author
                            if (TextUtils.isEmpty(authorId) || authorId.equals(myUid)) return;
                            // The liker's photo comes from the auth profile. The name prefers the
                            // stored profile name, then the auth display name, then "Someone".
                            String myPhoto = me != null && me.getPhotoUrl() != null ? me.getPhotoUrl().toString() : "";
                            String likerName = currentUserName;
                            if (TextUtils.isEmpty(likerName)) {
                                likerName = me != null && me.getDisplayName() != null ? me.getDisplayName() : "Someone";
                            }
                            Map<String, Object> notif = new HashMap<>();
                            notif.put("userId", authorId);
                            notif.put("actorId", myUid);
                            notif.put("actorName", likerName);
                            notif.put("actorAvatar", myPhoto);
                            notif.put("actorPhoto", myPhoto);
                            notif.put("type", "like");
                            notif.put("title", "New Like ❤️");
                            notif.put("message", "liked your post");
                            notif.put("postId", postId);
                            // mediaUrl is included only when non-empty, so image-less posts send a
                            // notification without that key.
                            if (mediaUrl != null && !mediaUrl.isEmpty()) notif.put("mediaUrl", mediaUrl);
                            notif.put("createdAt", FieldValue.serverTimestamp());
                            notif.put("read", false);
                            notif.put("isRead", false);
                            // The same map is added twice with generated IDs: once in the
                            // top-level notifications collection and once under the author's user
                            // document.
                            firestore.collection("notifications").add(notif);
                            firestore.collection("users").document(authorId)
                                    .collection("notifications").add(notif);
                        });
            } else {
                firestore.collection("posts").document(postId)
                        .collection("likes").document(myUid)
                        .get()
                        .addOnSuccessListener(doc -> {
                            // Reading first means an unlike with no stored like makes no write, so
                            // the count is not pushed down for a like that was never saved.
                            if (!doc.exists()) return; // not liked
                            Map<String, Object> upd = new HashMap<>();
                            upd.put("likesCount", FieldValue.increment(-1));
                            WriteBatch lb = firestore.batch();
                            lb.delete(firestore.collection("posts").document(postId).collection("likes").document(myUid));
                            lb.delete(firestore.collection("users").document(myUid).collection("likes").document(postId));
                            lb.update(firestore.collection("posts").document(postId), upd);
                            lb.commit();
                        });
            }
        }
    }

    // ── Comment submission ──
    public final void submitComment() {
        // Everything runs inside one try. Any exception, such as a missing view, ends in the same
        // failure toast instead of a crash.
        try {
            // Cap the text at 1000 characters before anything reaches Firestore.
            String text = InputSanitizer.sanitizeComment(etCommentInput.getText().toString());
            // Text that sanitizes to empty, or a missing post id, returns silently and leaves the
            // input as typed.
            if (TextUtils.isEmpty(text) || postId == null) return;

            FirebaseUser user  = auth.getCurrentUser();
            String uid         = user != null ? user.getUid() : "";
            // Name order: stored profile name, auth display name, then "You", then sanitized. The
            // handle strips any "@" from the stored one or derives it from the name, so "Night
            // Owl" becomes "night_owl" before sanitizing and gains an "@" prefix.
            String rawName     = !TextUtils.isEmpty(currentUserName) ? currentUserName
                    : (user != null && user.getDisplayName() != null ? user.getDisplayName() : "You");
            String myName      = InputSanitizer.sanitizeName(rawName);
            String myHandle    = "@" + InputSanitizer.sanitizeUsername(
                    !TextUtils.isEmpty(currentUserHandle)
                            ? currentUserHandle.replace("@", "")
                            : myName.toLowerCase().replaceAll("\\s+", "_"));
            String myAvatar    = !TextUtils.isEmpty(currentUserAvatar) ? currentUserAvatar
                    : (user != null && user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "");

            // Reply fields — empty string when top-level
            String replyToId       = replyingTo != null ? replyingTo.getId()       : "";
            // Reply fields are empty strings, not null, for a top-level comment, so the stored
            // document always has the same keys.
            String replyToUsername = replyingTo != null ? replyingTo.getUsername() : "";
            String replyToUserId   = replyingTo != null ? replyingTo.getUserId()   : "";

            // The same ID is used for the local item and the Firestore document, which lets later
            // reads line up with the optimistic entry.
            String commentId = "c_" + System.currentTimeMillis();
            // The host flag marks comments written by the post's author.
            boolean isHost  = uid.equals(authorId);

            // ── Update the user cache immediately ──
            User freshMe = new User();
            freshMe.setUid(uid);
            freshMe.setId(uid);
            freshMe.setDisplayName(myName);
            // substring(1) drops the "@" added above, so the cache holds the bare username.
            freshMe.setUsername(myHandle.substring(1));
            freshMe.setPhotoUrl(myAvatar);
            freshMe.setIsVerified(currentUserVerified);
            userRepository.cacheUser(uid, freshMe);

            // ── Instant comment on top ──
            Comment newComment = new Comment(commentId, postId, uid, myHandle, myName, myAvatar,
                    text, System.currentTimeMillis(), 0L, replyToId, replyToUsername, isHost, currentUserVerified);
            // The comment appears before the write starts. On failure it is removed from the
            // shared list further down.
            commentAdapter.addComment(newComment);

            etCommentInput.setText("");
            // The count is raised optimistically and lowered again, never below zero, in the
            // failure callback.
            commentsCount++;
            txtCommentsTitle.setText("Comments (" + commentsCount + ")");

            // One serverTimestamp sentinel fills createdAt and updatedAt. createdAtMillis carries
            // client time, which is the field the comment loader reads.
            FieldValue serverTime = FieldValue.serverTimestamp();
            Map<String, Object> commentData = new HashMap<>();
            commentData.put("id",                commentId);
            commentData.put("postId",            postId);
            commentData.put("userId",            uid);
            commentData.put("text",              text);
            commentData.put("username",          myHandle);
            commentData.put("displayName",       myName);
            commentData.put("avatarUrl",         myAvatar);
            commentData.put("createdAt",         serverTime);
            commentData.put("createdAtMillis",   System.currentTimeMillis());
            commentData.put("updatedAt",         serverTime);
            commentData.put("likesCount",        0);
            commentData.put("repliesCount",      0);
            commentData.put("isEdited",          false);
            commentData.put("isPinned",          false);
            commentData.put("parentCommentId",   replyToId);
            commentData.put("replyToUsername",   replyToUsername);
            commentData.put("replyToUserId",     replyToUserId);
            commentData.put("isHost",            isHost);
            // Only add the replyTo map when this is actually a reply
            if (!TextUtils.isEmpty(replyToId)) {
                Map<String, Object> replyTo = new HashMap<>();
                replyTo.put("commentId", replyToId);
                replyTo.put("userId",    replyToUserId);
                replyTo.put("username",  replyToUsername);
                commentData.put("replyTo", replyTo);
            }

            // No success listener is attached; the success toast below appears before the write
            // completes. Failure removes newComment from the list, lowers the count and shows a
            // toast, but only while the activity is alive.
            firestore.collection("posts").document(postId)
                    .collection("comments").document(commentId)
                    .set(commentData)
                    .addOnFailureListener(e -> {
                        if (isFinishing() || isDestroyed()) return;
                        comments.remove(newComment);
                        commentAdapter.notifyDataSetChanged();
                        commentsCount = Math.max(0, commentsCount - 1);
                        txtCommentsTitle.setText("Comments (" + commentsCount + ")");
                        Toast.makeText(this, "Failed to post comment", Toast.LENGTH_SHORT).show();
                    });

            // Notify the replied-to user, or else the post author
            String notifActorId     = uid;
            String notifActorName   = myName;
            String notifActorAvatar = myAvatar;
            String notifText        = text;
            final String finalPostId = postId;
            final String finalText   = notifText;
            String pMediaUrl = mediaUrl;
            // A reply to another user notifies that user. Anything else (a top-level comment, a
            // reply to oneself, or a reply whose user id is empty) notifies the post author unless
            // the author is the commenter. Text over 40 characters is cut to its first 40 plus
            // "…".
            if (replyingTo != null && !replyToUserId.isEmpty() && !replyToUserId.equals(uid)) {
                Map<String, Object> replyNotif = new HashMap<>();
                replyNotif.put("userId", replyToUserId);
                replyNotif.put("actorId", notifActorId);
                replyNotif.put("actorName", notifActorName);
                replyNotif.put("actorAvatar", notifActorAvatar);
                replyNotif.put("actorPhoto", notifActorAvatar);
                replyNotif.put("type", "reply");
                replyNotif.put("title", "New Reply 💬");
                replyNotif.put("message", "replied: \"" +
                        (finalText.length() > 40 ? finalText.substring(0, 40) + "…" : finalText) + "\"");
                replyNotif.put("postId", finalPostId);
                if (pMediaUrl != null && !pMediaUrl.isEmpty()) replyNotif.put("mediaUrl", pMediaUrl);
                replyNotif.put("createdAt", serverTime);
                replyNotif.put("read", false); replyNotif.put("isRead", false);
                firestore.collection("notifications").add(replyNotif);
                firestore.collection("users").document(replyToUserId).collection("notifications").add(replyNotif);
            } else if (authorId != null && !authorId.equals(uid)) {
                Map<String, Object> commentNotif = new HashMap<>();
                commentNotif.put("userId", authorId);
                commentNotif.put("actorId", notifActorId);
                commentNotif.put("actorName", notifActorName);
                commentNotif.put("actorAvatar", notifActorAvatar);
                commentNotif.put("actorPhoto", notifActorAvatar);
                commentNotif.put("type", "comment");
                commentNotif.put("title", "New Comment 💬");
                commentNotif.put("message", "commented: \"" +
                        (finalText.length() > 40 ? finalText.substring(0, 40) + "…" : finalText) + "\"");
                commentNotif.put("postId", finalPostId);
                if (pMediaUrl != null && !pMediaUrl.isEmpty()) commentNotif.put("mediaUrl", pMediaUrl);
                commentNotif.put("createdAt", serverTime);
                commentNotif.put("read", false); commentNotif.put("isRead", false);
                firestore.collection("notifications").add(commentNotif);
                firestore.collection("users").document(authorId).collection("notifications").add(commentNotif);
            }

            // Clear reply state after sending
            replyingTo = null;
            etCommentInput.setHint("Add a comment...");

            // Shown as soon as the write is queued, not after the server confirms it.
            Toast.makeText(this, "Comment posted 💬", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Failed to post comment", Toast.LENGTH_SHORT).show();
        }
    }

    // ── Play/Pause indicator ──
    public final void showPlayIndicator(boolean show) {
        // Cancelling first stops a fade still running from an earlier call. Its end action runs
        // only on normal completion, so it cannot hide a play icon shown now. True shows a steady
        // play icon; false flashes the pause icon and fades it out over 600 ms.
        if (imgVideoPlayIndicator == null) return;
        imgVideoPlayIndicator.animate().cancel();
        if (show) {
            imgVideoPlayIndicator.setImageResource(R.drawable.ic_play_arrow);
            imgVideoPlayIndicator.setVisibility(View.VISIBLE);
            imgVideoPlayIndicator.setAlpha(0.9f);
        } else {
            imgVideoPlayIndicator.setImageResource(R.drawable.ic_pause);
            imgVideoPlayIndicator.setVisibility(View.VISIBLE);
            imgVideoPlayIndicator.setAlpha(1f);
            imgVideoPlayIndicator.animate()
                    .alpha(0f)
                    .setDuration(600)
                    .withEndAction(() -> imgVideoPlayIndicator.setVisibility(View.GONE))
                    .start();
        }
    }

    /**
     * Empty text hides both the caption and its toggle. Otherwise the caption is either fully
     * expanded with "Show less", or clamped to two ellipsized lines with "Read more" shown only
     * when text was cut.
     */
    public final void setCaption(String text) {
        if (txtCaption == null) return;
        if (TextUtils.isEmpty(text)) {
            txtCaption.setVisibility(View.GONE);
            if (txtReadMoreCaption != null) txtReadMoreCaption.setVisibility(View.GONE);
            return;
        }

        txtCaption.setVisibility(View.VISIBLE);
        txtCaption.setText(text);

        if (captionExpanded) {
            txtCaption.setMaxLines(Integer.MAX_VALUE);
            txtCaption.setEllipsize(null);
            if (txtReadMoreCaption != null) {
                txtReadMoreCaption.setVisibility(View.VISIBLE);
                txtReadMoreCaption.setText("Show less");
            }
        } else {
            txtCaption.setMaxLines(2);
            txtCaption.setEllipsize(TextUtils.TruncateAt.END);
            // Only show "Read more" if text actually overflows
            if (txtReadMoreCaption != null) {
                // post() defers the check until the TextView has laid out the new text, so
                // getEllipsisCount sees the two-line clamp. A layout still null at that point
                // counts as not overflowing and hides the toggle.
                txtCaption.post(() -> {
                    android.text.Layout layout = txtCaption.getLayout();
                    boolean overflows = layout != null
                            && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
                    txtReadMoreCaption.setVisibility(overflows ? View.VISIBLE : View.GONE);
                    txtReadMoreCaption.setText("Read more");
                });
            }
        }

        if (txtReadMoreCaption != null) {
            // The listener captures this call's text and re-enters setCaption with the flipped
            // flag. A later call, such as from bindPost, replaces it with the newer caption.
            txtReadMoreCaption.setOnClickListener(v -> {
                captionExpanded = !captionExpanded;
                setCaption(text);
            });
        }
    }

    // ── Backdrop behind the media; the blur itself is the render effect set in onCreate ──
    public final void loadBackdrop(String url) {
        // An empty URL or missing view leaves the current backdrop as it is. The view is made
        // visible before the finishing check, then an 80 by 80 center-cropped thumbnail is loaded;
        // the render-effect blur hides the low detail.
        if (imgPostMediaBackdrop == null || TextUtils.isEmpty(url)) return;
        imgPostMediaBackdrop.setVisibility(View.VISIBLE);

        if (isFinishing() || isDestroyed()) return;
        try {
            Glide.with(this)
                    .load(ActivityLauncher.thumbnailOf(url))
                    .override(80, 80)
                    .centerCrop()
                    .apply(GlideRequestOptions.DEFAULT_OPTIONS)
                    .into(imgPostMediaBackdrop);
        } catch (Exception ignored) {}
    }

    // ── Options bottom sheet (⋮) — edit / delete / copy link / report ──
    public static void showPostOptions(PostDetailActivity activity) {
        // Static, and reads everything through the passed activity, so ownership is judged from
        // the current authorId and userName. Clearing the sheet container's background lets the
        // inflated layout's own background show.
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        View sheetView = activity.getLayoutInflater()
                .inflate(R.layout.bottom_sheet_post_options, null);
        sheet.setContentView(sheetView);
        if (sheet.getWindow() != null) {
            sheet.getWindow()
                    .findViewById(R.id.design_bottom_sheet)
                    .setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        View btnEdit   = sheetView.findViewById(R.id.optionEditPost);
        View btnDelete = sheetView.findViewById(R.id.optionDeletePost);
        View btnCopy   = sheetView.findViewById(R.id.optionCopyLink);
        View btnReport = sheetView.findViewById(R.id.optionReportPost);

        FirebaseUser user = activity.auth.getCurrentUser();
        // Owner means signed in with a uid equal to authorId. The placeholder test repeats the one
        // in onCreate.
        boolean isOwner = user != null && activity.authorId != null
                && user.getUid().equals(activity.authorId);

        boolean isPlaceholderPost = TextUtils.isEmpty(activity.authorId)
                || activity.userRepository.isPending(activity.authorId)
                || "Sangfy User".equals(activity.userName);

        // Edit is owner-only; delete is shown for the owner and for placeholder posts.
        if (!isOwner && !isPlaceholderPost) {
            // Outcomes: owner sees edit and delete; a placeholder post that isn't owned sees
            // delete only; anyone else sees neither. Copy link and report are shown in every case.
            btnEdit.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else {
            btnEdit.setVisibility(isOwner ? View.VISIBLE : View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
        }
        // Edit
        btnEdit.setOnClickListener(v -> {
            // Edit currently only dismisses the sheet and shows a toast.
            sheet.dismiss();
            Toast.makeText(activity, "✏️ Edit post — coming soon!", Toast.LENGTH_SHORT).show();
        });

        // Delete — removes the post, as the feed's delete does (nothing reads a soft-delete flag)
        btnDelete.setOnClickListener(v -> {
            // Delete asks for confirmation first. On success it toasts and finishes the screen; on
            // failure it only toasts. A null post id makes the positive button do nothing.
            sheet.dismiss();
            new AlertDialog.Builder(activity, R.style.ThemeOverlay_Sangfy_ModernDialog)
                    .setTitle("Delete Post")
                    .setMessage("Are you sure you want to delete this post? This cannot be undone.")
                    .setPositiveButton("Delete", (d, w) -> {
                        if (activity.postId == null) return;
                        activity.firestore.collection("posts").document(activity.postId)
                                .delete()
                                .addOnSuccessListener(r -> {
                                    Toast.makeText(activity, "Post deleted", Toast.LENGTH_SHORT).show();
                                    activity.finish();
                                })
                                .addOnFailureListener(e -> Toast.makeText(
                                        activity, "Failed to delete post", Toast.LENGTH_SHORT).show());
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        // Copy link
        btnCopy.setOnClickListener(v -> {
            // Copies a link built from postId, with an empty id when none is known, as plain text.
            // The toast appears only when the clipboard service is available.
            sheet.dismiss();
            String link = "https://app.example/post/"
                    + (activity.postId != null ? activity.postId : "");
            android.content.ClipboardManager cm =
                    (android.content.ClipboardManager) activity.getSystemService(
                            android.content.Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(android.content.ClipData.newPlainText("Post link", link));
                Toast.makeText(activity, "Link copied", Toast.LENGTH_SHORT).show();
            }
        });

        // Report
        btnReport.setOnClickListener(v -> {
            sheet.dismiss();
            // The report screen gets post id, author id, author name and the media URL as
            // thumbnail, each falling back to an empty string.
            Intent ri = new Intent(activity, ReportPostActivity.class);
            ri.putExtra(ReportPostActivity.EXTRA_POST_ID,
                    activity.postId    != null ? activity.postId    : "");
            ri.putExtra(ReportPostActivity.EXTRA_AUTHOR_ID,
                    activity.authorId  != null ? activity.authorId  : "");
            ri.putExtra(ReportPostActivity.EXTRA_AUTHOR_NAME,
                    activity.userName  != null ? activity.userName  : "");
            ri.putExtra(ReportPostActivity.EXTRA_THUMBNAIL_URL,
                    activity.mediaUrl  != null ? activity.mediaUrl  : "");
            activity.startActivity(ri);
        });

        sheet.show();
    }

    @Override
    public final void onDestroy() {
        // The player is stopped, cleared and released, then nulled so no callback can reach it.
        // Detaching it from the view afterwards drops the view's reference too.
        super.onDestroy();
        if (player != null) {
            try {
                player.setPlayWhenReady(false);
                player.stop();
                player.clearMediaItems();
                player.release();
            } catch (Exception ignored) {}
            player = null;
        }
        if (playerView != null) playerView.setPlayer(null);
    }

    @Override
    public final void onPause() {
        // Pausing on leave and showing the play icon means playback resumes only through
        // togglePlayback or another bindMedia call in this class.
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
            showPlayIndicator(true);
        }
    }
}

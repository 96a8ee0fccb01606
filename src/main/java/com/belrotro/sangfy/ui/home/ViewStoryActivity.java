/*
 * Plays a user's stories full screen, one at a time, with sponsored native-ad entries mixed into
 * the sequence. onCreate fills the stories list from Intent extras or a Firestore query, inserts
 * ad entries, builds one progress bar per entry and calls showStory for index 0. showStory renders
 * an image with Glide or a video with the shared ExoPlayer, starts a StoryProgressTimer, preloads
 * the next two entries and switches the UI between owner controls and viewer interactions. Pause,
 * resume, reply, share, delete and viewer-list actions all read currentIndex and the stories list,
 * which is how the separate listener classes act on the story on screen.
 */
package com.belrotro.sangfy.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Story;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.ActivityLauncher;
import unnamed.SessionActivity;
import unnamed.BlockManager;
import unnamed.ContinuationCallback;
import unnamed.ConversationLookupListener;
import unnamed.ClickHandler;
import unnamed.DeviceListFailureListener;
import unnamed.DialogDismissListener3;
import unnamed.EdgeToEdgeHelper;
import unnamed.EventDispatcher2;
import unnamed.FailureHandler;
import unnamed.FeedAdapter;
import unnamed.FirestoreQueries;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.firestore.ListenerRegistration;
import unnamed.MediaDataManager;
import unnamed.MediaPrefetchCache;
import unnamed.MediaPrefetchTask;
import unnamed.MultiModeAdapter;
import unnamed.MultiTextWatcher;
import unnamed.PathBuilder;
import unnamed.ReplyFocusListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchTextWatcher;
import unnamed.SendButtonUpdater;
import unnamed.SheetDismissListener;
import unnamed.StoryActivityClickListener;
import unnamed.StoryErrorListener;
import unnamed.StoryPlayerListener;
import unnamed.StoryProgressTimer;
import unnamed.StoryReplyListener;
import unnamed.StoryResultListener;
import unnamed.StoryShareTask;
import unnamed.StringFormatter;
import unnamed.TaggedAdapter;
import unnamed.TaskSuccessListener;
import unnamed.ViewTouchHandler;
import com.google.firebase.firestore.SetOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;

/**
 * Extends SessionActivity, and the listener classes constructed in its methods take this activity
 * plus an integer argument. Many fields are public, so those classes read and change state such as
 * currentIndex, the timer and the durations directly.
 */
public class ViewStoryActivity extends SessionActivity {

    /**
     * Taken from the default Firestore instance in onCreate and used for every read, write and
     * snapshot listener here.
     */
    public FirebaseFirestore firestore;
    public FirebaseAuth auth;

    /**
     * Built once in onCreate and reused for every video entry; onDestroy releases it and sets it
     * to null, and the callers here null-check it first.
     */
    public ExoPlayer player;

    // Views
    public ImageView mediaImage;
    public PlayerView playerView;
    public ProgressBar bufferingBar;
    public LinearLayout progressBarContainer;
    public CircleImageView avatarImage;
    public TextView usernameText;
    public ImageView verifiedIcon, deleteButton;
    public ImageView optionsButton;
    public ImageView closeButton;
    public TextView timeText, subtitleText;
    public LinearLayout interactionsLayout, viewsLayout, creatorBottomBar;
    public EditText replyInput;
    public ImageView sendButton, likeButton, shareButton;
    public TextView viewsCountText, addStoryButton;

    public View prevTouchArea, nextTouchArea;

    // Ads views
    public NativeAdView adView;
    public ImageView adFallbackImage;

    /**
     * Entries in display order, including any sponsored entries added by insertAdStories; index
     * positions here match progressBars and currentIndex.
     */
    public final ArrayList<Story> stories = new ArrayList<>();
    /**
     * Rebuilt by buildProgressBars with one bar per entry in stories, so the bar for entry i is
     * progressBars.get(i) as long as the two lists are the same size.
     */
    public final ArrayList<ProgressBar> progressBars = new ArrayList<>();

    /**
     * Index into stories of the entry on screen; showStory sets it before rendering, and
     * showNextStory, startTimer, replies, sharing and deletion read it.
     */
    public int currentIndex = 0;
    /**
     * The user whose stories are shown: taken from the user_id extra, otherwise from the first
     * entry's author, and used to load the header profile and to query stories when none were
     * passed in.
     */
    public String ownerId = "";

    // Timers & Listeners
    public CountDownTimer timer;
    /**
     * Snapshot listener on the owner's current story document; showStory removes the old
     * registration before adding a new one, so at most one is held, and onDestroy removes it.
     */
    public ListenerRegistration storyListener;

    // State tracking
    public boolean isFirstLoad = false;
    /**
     * Both durations are in milliseconds; showStory sets them to the same value for each entry,
     * and resumeStory restarts the timer from currentDurationMs.
     */
    public long defaultDurationMs = 5000;
    public long currentDurationMs = 5000;
    /**
     * Set by pauseStory and cleared by startTimer and resumeStory; onResume only resumes playback
     * when it is set.
     */
    public boolean wasPaused = false;
    public boolean isTimerFinished = false;

    // Header state from before a sponsored story took it over, restored for the next regular story
    private boolean headerShowsAd = false;
    /**
     * Saved only when a sponsored entry takes over the header, so two ad entries in a row do not
     * overwrite the saved regular header with ad values.
     */
    private CharSequence headerNameBeforeAd;
    private Drawable headerAvatarBeforeAd;
    private int headerVerifiedBeforeAd = View.GONE;

    /**
     * Position of the entry used as the owner fallback in onCreate.
     */
    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window setup is in place before the layout is
        // inflated.
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_story);

        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();

        // Bind views
        RelativeLayout canvas = (RelativeLayout) findViewById(R.id.layoutStoryCanvas);
        mediaImage = (ImageView) findViewById(R.id.imgStoryMedia);
        playerView = (PlayerView) findViewById(R.id.playerViewStory);
        bufferingBar = (ProgressBar) findViewById(R.id.progressStoryBuffering);
        progressBarContainer = (LinearLayout) findViewById(R.id.layoutStoryProgressBars);
        avatarImage = (CircleImageView) findViewById(R.id.imgStoryAvatar);
        usernameText = (TextView) findViewById(R.id.txtStoryUsername);
        verifiedIcon = (ImageView) findViewById(R.id.imgStoryVerified);
        timeText = (TextView) findViewById(R.id.txtStoryTime);
        subtitleText = (TextView) findViewById(R.id.txtStorySubtitle);
        deleteButton = (ImageView) findViewById(R.id.btnDeleteStory);
        optionsButton = (ImageView) findViewById(R.id.btnStoryOptions);
        closeButton = (ImageView) findViewById(R.id.btnCloseStory);
        interactionsLayout = (LinearLayout) findViewById(R.id.layoutStoryInteractions);
        creatorBottomBar = (LinearLayout) findViewById(R.id.layoutCreatorBottomBar);
        replyInput = (EditText) findViewById(R.id.etStoryReplyInput);
        sendButton = (ImageView) findViewById(R.id.btnSendStoryInline);
        likeButton = (ImageView) findViewById(R.id.btnStoryLike);
        shareButton = (ImageView) findViewById(R.id.btnStoryShare);
        viewsLayout = (LinearLayout) findViewById(R.id.layoutStoryViews);
        viewsCountText = (TextView) findViewById(R.id.txtStoryViewsCount);
        addStoryButton = (TextView) findViewById(R.id.btnAddStoryBottom);

        prevTouchArea = findViewById(R.id.touchAreaPrev);
        nextTouchArea = findViewById(R.id.touchAreaNext);

        // Native ad views
        adView = (NativeAdView) findViewById(R.id.nativeAdViewStory);
        adFallbackImage = (ImageView) findViewById(R.id.imgStoryAdFallbackMedia);

        // Set listeners
        if (closeButton != null) closeButton.setOnClickListener(new StoryActivityClickListener(this, 8));
        if (likeButton != null) likeButton.setOnClickListener(new StoryActivityClickListener(this, 1));
        if (replyInput != null) {
            replyInput.setOnFocusChangeListener(new ReplyFocusListener(this, 5));
            replyInput.addTextChangedListener(new MultiTextWatcher(this, 6));
            replyInput.setOnEditorActionListener(new SearchEditorActionListener(this, 4));
        }
        if (sendButton != null) sendButton.setOnClickListener(new StoryActivityClickListener(this, 2));
        if (shareButton != null) shareButton.setOnClickListener(new StoryActivityClickListener(this, 3));
        if (optionsButton != null) optionsButton.setOnClickListener(new StoryActivityClickListener(this, 4));

        // Asks the shared AdManager to refresh ads before any sponsored entry can be shown.
        AdManager.getInstance().refreshAds(this);

        // Initialize player
        player = MediaPrefetchCache.createPlayer(this);
        // Repeat mode 0 is Player.REPEAT_MODE_OFF, so a video plays through once instead of
        // looping.
        player.setRepeatMode(0);
        if (playerView != null) playerView.setPlayer(player);

        // StoryPlayerListener receives this activity, so player events can act on its state.
        ExoPlayer pRef = player;
        StoryPlayerListener listener = new StoryPlayerListener(this);
        pRef.addListener(listener);

        // Load values from Intent
        Intent intentIn = getIntent();
        if (intentIn != null) {
            // Extras are checked in priority order: a full stories_list, then a single story, then
            // a media_url or story_id pair; only the first extra present is used.
            if (getIntent().hasExtra("stories_list")) {
                List<Story> prefetched = (List<Story>) getIntent().getSerializableExtra("stories_list");
                if (prefetched != null && !prefetched.isEmpty()) {
                    stories.addAll(prefetched);
                }
            } else if (getIntent().hasExtra("story")) {
                Story story = (Story) getIntent().getSerializableExtra("story");
                if (story != null) {
                    stories.add(story);
                }
            } else if (getIntent().hasExtra("media_url") || getIntent().hasExtra("story_id")) {
                // A story is built locally only when media_url is non-empty; with just a story_id
                // the list stays empty and the document is fetched from Firestore below.
                String storyId = getIntent().getStringExtra("story_id");
                String mediaUrl = getIntent().getStringExtra("media_url");
                String mediaType = getIntent().getStringExtra("media_type");
                String uId = getIntent().getStringExtra("user_id");

                if (!TextUtils.isEmpty(mediaUrl)) {
                    Story st = new Story();
                    // Without a story_id the local entry gets an id made from the current time,
                    // for example story_1700000000000, and the media type defaults to image.
                    st.setStoryId(storyId != null ? storyId : "story_" + System.currentTimeMillis());
                    st.setMediaUrl(mediaUrl);
                    st.setMediaType(mediaType != null ? mediaType : "image");
                    st.setUserId(uId);
                    stories.add(st);
                }
            }

            // The user_id extra always replaces ownerId, even with null, and the first entry's
            // author fills it in when the result is empty; ads are then inserted, so the owner
            // fallback never reads an ad entry.
            ownerId = getIntent().getStringExtra("user_id");
            if (TextUtils.isEmpty(ownerId) && !stories.isEmpty()) {
                ownerId = stories.get(INITIAL_INDEX).getUserId();
            }

            // Inject ads after stories are populated
            insertAdStories();
        }

        // Reached with an empty list when there is an owner or a story_id extra: a non-empty
        // story_id is fetched as one document, otherwise up to 20 of the owner's stories are
        // queried, and the result listeners take over.
        if (stories.isEmpty() && (!TextUtils.isEmpty(ownerId) || (getIntent() != null && getIntent().hasExtra("story_id")))) {
            String targetStoryId = getIntent() != null ? getIntent().getStringExtra("story_id") : null;
            if (!TextUtils.isEmpty(targetStoryId)) {
                FirestoreQueries.queryDocument(firestore, "stories", targetStoryId, 1)
                        .addOnSuccessListener(new StoryResultListener(this, 2))
                        .addOnFailureListener(new StoryErrorListener(this, 2));
            } else if (!TextUtils.isEmpty(ownerId)) {
                firestore.collection("stories")
                        .whereEqualTo("userId", ownerId)
                        .limit(20L)
                        .get()
                        .addOnSuccessListener(new StoryResultListener(this, 3))
                        .addOnFailureListener(new StoryErrorListener(this, 3));
            } else {
                // Happens when the story_id extra exists but is empty and there is no owner id, so
                // nothing can be loaded.
                Toast.makeText(this, "No active stories found", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            if (stories.isEmpty()) {
                Toast.makeText(this, "No active stories found", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // The list is ready, so the header, progress bars and tap zones are set up before
                // the first entry is shown; buildProgressBars must run before showStory so the
                // current bar exists.
                loadOwnerProfile();
                buildProgressBars();
                setupTouchAreas();
                showStory(currentIndex);
            }
        }
    }

    /**
     * Reads users/{ownerId} once; the result listener fills the header. Nothing is requested when
     * ownerId is empty.
     */
    public final void loadOwnerProfile() {
        if (!TextUtils.isEmpty(ownerId)) {
            firestore.collection("users").document(ownerId).get()
                    .addOnSuccessListener(new StoryResultListener(this, 0));
        }
    }

    /**
     * Clears old bars first, so calling it again after the list changes leaves exactly one bar per
     * entry.
     */
    public final void buildProgressBars() {
        if (progressBarContainer == null) return;
        progressBarContainer.removeAllViews();
        progressBars.clear();

        int n = stories.size();
        for (int i = 0; i < n; i++) {
            ProgressBar pb = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            // Zero width with weight 1 shares the container width equally, e.g. four entries each
            // take a quarter minus the gaps.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            if (i > 0) {
                // Every bar except the first gets a start margin of 4, which LayoutParams reads as
                // pixels, not dp.
                lp.setMarginStart(4);
            }
            pb.setLayoutParams(lp);
            pb.setMax(100);
            pb.setProgressDrawable(getResources().getDrawable(R.drawable.bg_pill_active));
            pb.setProgress(0);
            progressBarContainer.addView(pb);
            progressBars.add(pb);
        }
    }

    /**
     * The same touch handler is shared by both zones; the click listeners are set separately for
     * the previous and next zones.
     */
    public final void setupTouchAreas() {
        if (prevTouchArea != null) {
            prevTouchArea.setOnClickListener(new StoryActivityClickListener(this, 5));
        }
        if (nextTouchArea != null) {
            nextTouchArea.setOnClickListener(new StoryActivityClickListener(this, 6));
        }
        android.view.View.OnTouchListener longPressListener = new ViewTouchHandler(this, 2);
        if (prevTouchArea != null) {
            prevTouchArea.setOnTouchListener(longPressListener);
        }
        if (nextTouchArea != null) {
            nextTouchArea.setOnTouchListener(longPressListener);
        }
    }

    /**
     * Renders the entry at index, or finishes the activity when index is outside the list; this is
     * also how stepping past the last entry ends the viewer.
     */
    public final void showStory(int index) {
        if (index < 0 || index >= stories.size()) {
            finish();
            return;
        }

        currentIndex = index;
        Story story = stories.get(index);
        // A null entry returns without rendering or starting a timer.
        if (story == null) return;

        FirebaseUser currentUser = auth != null ? auth.getCurrentUser() : null;
        String currentUserId = currentUser != null ? currentUser.getUid() : "";
        // The viewer is the owner only when the entry has a non-empty author id equal to the
        // signed-in uid; when nobody is signed in the uid is the empty string, so the check is
        // false.
        boolean isOwnStory = !TextUtils.isEmpty(story.getUserId()) && story.getUserId().equals(currentUserId);
        boolean isPrivateStory = "private".equalsIgnoreCase(story.getVisibility());

        // Private entries are skipped for anyone but their author by moving on; if every remaining
        // entry is private, showNextStory ends up finishing the activity.
        if (!isOwnStory && isPrivateStory) {
            showNextStory();
            return;
        }

        // Highlight progress bars
        for (int i = 0; i < progressBars.size(); i++) {
            ProgressBar pb = progressBars.get(i);
            if (i < index) {
                pb.setProgress(100);
            } else if (i > index) {
                pb.setProgress(0);
            } else {
                pb.setProgress(0);
            }
        }

        // A missing or non-positive duration falls back by media type, and the value in seconds is
        // capped at 30 before converting, e.g. 45 becomes 30000 ms and 0 for a video becomes 15000
        // ms.
        long duration = story.getDuration();
        if (duration <= 0) {
            duration = "video".equalsIgnoreCase(story.getMediaType()) ? 15 : 5;
        }
        currentDurationMs = Math.min(duration, 30) * 1000L;
        defaultDurationMs = currentDurationMs;
        isTimerFinished = false;

        // Sponsored entries stop any video, hide both media views and fill the header with ad
        // values, then return early, so no preload, owner controls or view record happens for
        // them.
        if (story.isAd()) {
            if (player != null) {
                player.stop();
            }
            if (playerView != null) playerView.setVisibility(View.GONE);
            if (bufferingBar != null) bufferingBar.setVisibility(View.GONE);
            if (mediaImage != null) mediaImage.setVisibility(View.GONE);

            // Only the first ad in a run saves the header; the regular-story branch below restores
            // it and clears headerShowsAd.
            if (!headerShowsAd) {
                headerNameBeforeAd = usernameText.getText();
                headerAvatarBeforeAd = avatarImage != null ? avatarImage.getDrawable() : null;
                headerVerifiedBeforeAd = verifiedIcon != null ? verifiedIcon.getVisibility() : View.GONE;
                headerShowsAd = true;
            }
            usernameText.setText(story.getAdTitle());
            if (verifiedIcon != null) verifiedIcon.setVisibility(View.VISIBLE);
            timeText.setText("Sponsored \uD83C\uDFF7\uFE0F");
            if (avatarImage != null) avatarImage.setImageResource(R.drawable.app_logo);

            if (deleteButton != null) deleteButton.setVisibility(View.GONE);
            if (addStoryButton != null) addStoryButton.setVisibility(View.GONE);
            if (viewsLayout != null) viewsLayout.setVisibility(View.GONE);

            if (adView != null) {
                adView.setVisibility(View.GONE);
                // An empty network, "random", or a network whose flag is off in the ad config is
                // replaced by AdManager.chooseNetwork, and the choice is stored on the entry so
                // showing it again reuses the same network.
                final String storedNetwork = story.getAdNetwork();
                String netToUse = storedNetwork;
                if (TextUtils.isEmpty(netToUse) || "random".equalsIgnoreCase(netToUse) ||
                        ("yandex".equalsIgnoreCase(netToUse) && !AdManager.getInstance().getConfig().yandexEnabled) ||
                        ("admob".equalsIgnoreCase(netToUse) && !AdManager.getInstance().getConfig().admobEnabled)) {
                    netToUse = AdManager.getInstance().chooseNetwork();
                    story.setAdNetwork(netToUse);
                }

                AdManager adManager = AdManager.getInstance();
                NativeAdView targetAdView = adView;
                ImageView fallbackImage = adFallbackImage;
                // The same callback object goes to whichever loader runs and is told to
                // restoreStory when no ad is loaded at all.
                TaggedAdapter adCallback = new TaggedAdapter(this, 28);
                // With ads off in the config, or a network of "none", the ad view stays hidden and
                // the callback is called right away.
                if (!adManager.config.adsEnabled) {
                    targetAdView.setVisibility(View.GONE);
                    adCallback.restoreStory();
                } else {
                    String network;
                    if (netToUse != null && !netToUse.trim().isEmpty()) {
                        network = netToUse.trim();
                    } else {
                        network = adManager.chooseNetwork();
                    }
                    if ("none".equalsIgnoreCase(network)) {
                        targetAdView.setVisibility(View.GONE);
                        adCallback.restoreStory();
                    } else {
                        // "yandex" goes to loadYandexStoryNative and "admob" to
                        // loadStoryNativeSlot, "random" flips a coin, and any other name
                        // alternates on the shared networkCounter, so an even count such as 0
                        // picks loadStoryNativeSlot and an odd count picks Yandex.
                        boolean yandexEnabled = adManager.config.yandexEnabled;
                        boolean admobEnabled = adManager.config.admobEnabled;
                        // Each loader receives the other network's flag for falling back
                        if ("yandex".equalsIgnoreCase(network)) {
                            adManager.loadYandexStoryNative(targetAdView, fallbackImage, this, admobEnabled, adCallback);
                        } else if ("admob".equalsIgnoreCase(network)) {
                            adManager.loadStoryNativeSlot(targetAdView, fallbackImage, this, yandexEnabled, adCallback);
                        } else if ("random".equalsIgnoreCase(network)) {
                            if (adManager.random.nextBoolean()) {
                                adManager.loadStoryNativeSlot(targetAdView, fallbackImage, this, yandexEnabled, adCallback);
                            } else {
                                adManager.loadYandexStoryNative(targetAdView, fallbackImage, this, admobEnabled, adCallback);
                            }
                        } else if (adManager.networkCounter.getAndIncrement() % 2 == 0) {
                            adManager.loadStoryNativeSlot(targetAdView, fallbackImage, this, yandexEnabled, adCallback);
                        } else {
                            adManager.loadYandexStoryNative(targetAdView, fallbackImage, this, admobEnabled, adCallback);
                        }
                    }
                }
            } else {
                // Without an ad view in the layout, the sponsored entry still advances on its own
                // timer.
                startTimer(currentDurationMs);
            }
            return;
        } else {
            if (adView != null) adView.setVisibility(View.GONE);
            // Puts back the name, verified badge and avatar saved before the ad took over the
            // header.
            if (headerShowsAd) {
                usernameText.setText(headerNameBeforeAd);
                if (verifiedIcon != null) verifiedIcon.setVisibility(headerVerifiedBeforeAd);
                if (avatarImage != null) avatarImage.setImageDrawable(headerAvatarBeforeAd);
                headerShowsAd = false;
            }
        }

        // Relative time from the entry's timestamp, computed by timeAgo at render time.
        timeText.setText(timeAgo(story.getTimestamp()));

        String mediaType = story.getMediaType();
        String mediaUrl = story.getMediaUrl();

        // Cancels the previous entry's timer before the new media starts, so an old countdown
        // cannot advance past the new entry.
        if (timer != null) {
            timer.cancel();
        }

        // Video needs both the video type and a non-empty URL; a video entry with an empty URL
        // takes the image branch and runs on the timer.
        boolean isVideo = "video".equalsIgnoreCase(mediaType);
        RequestOptions cropOptions = RequestOptions.centerCropTransform();

        // No timer is started on the video path, unlike the image path, which calls startTimer
        // directly.
        if (isVideo && !TextUtils.isEmpty(mediaUrl)) {
            mediaImage.setVisibility(View.GONE);
            if (playerView != null) playerView.setVisibility(View.VISIBLE);
            if (bufferingBar != null) bufferingBar.setVisibility(View.VISIBLE);

            // The URL is normalized by ActivityLauncher before being wrapped in a MediaItem;
            // setMediaItem replaces the previous item and prepare starts loading with
            // playWhenReady already on.
            String normUrl = ActivityLauncher.normalizeVideoUrl(mediaUrl);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(normUrl));
            if (player != null) {
                player.setMediaItem(mediaItem);
                player.setPlayWhenReady(true);
                player.prepare();
            }
        } else {
            if (player != null) {
                player.stop();
            }
            if (playerView != null) playerView.setVisibility(View.GONE);
            mediaImage.setVisibility(View.VISIBLE);
            if (bufferingBar != null) bufferingBar.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mediaUrl)) {
                // The image loads from a sized URL while a thumbnail URL from the same source is
                // loaded as a Glide thumbnail, so a small version can show first.
                String loadUrl = ActivityLauncher.buildImageUrl(1080, mediaUrl);
                String bgUrl = ActivityLauncher.buildThumbnailUrl(mediaUrl);
                ((RequestBuilder) Glide.with(ViewStoryActivity.this)
                        .load(loadUrl)
                        .thumbnail(Glide.with(ViewStoryActivity.this).load(bgUrl))
                        .apply(cropOptions))
                        .into(mediaImage);
            }

            // Image entries, and entries with no media URL, start the countdown immediately.
            startTimer(currentDurationMs);
        }

        // Preload the next two stories
        for (int nextIndex = index + 1; nextIndex <= index + 2 && nextIndex < stories.size(); nextIndex++) {
            // Looks at most two entries past the current one and skips null entries and empty
            // URLs.
            Story nextStory = stories.get(nextIndex);
            if (nextStory == null || TextUtils.isEmpty(nextStory.getMediaUrl())) {
                continue;
            }
            if ("video".equalsIgnoreCase(nextStory.getMediaType())) {
                String nextVideoUrl = nextStory.getMediaUrl();
                // The video is prefetched only when add reports the URL as new, so each URL is
                // queued once on the shared executor while prefetchedUrls holds it.
                if (!TextUtils.isEmpty(nextVideoUrl) && MediaPrefetchCache.prefetchedUrls.add(nextVideoUrl)) {
                    MediaPrefetchTask prefetchTask = new MediaPrefetchTask(this, nextVideoUrl);
                    MediaPrefetchCache.executor.execute(prefetchTask);
                }
            } else {
                // Images are preloaded through the application context, with Integer.MIN_VALUE as
                // Glide's original-size marker, using the same crop options as the visible load so
                // the request can match the cache.
                String nextImageUrl = ActivityLauncher.buildImageUrl(1080, nextStory.getMediaUrl());
                ((RequestBuilder) Glide.with(getApplicationContext())
                        .load(nextImageUrl)
                        .apply(cropOptions))
                        .preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
        }

        // Calls getCurrentUser on auth without the null check used above, and the own-story test
        // here compares against the entry author directly.
        FirebaseUser finalUser = auth.getCurrentUser();
        boolean finalIsOwnStory = finalUser != null && finalUser.getUid().equals(story.getUserId());

        // Falls back to getId when getStoryId is empty, the same rule used for delete and replies.
        String targetStoryId = !TextUtils.isEmpty(story.getStoryId()) ? story.getStoryId() : story.getId();

        if (finalIsOwnStory) {
            if (deleteButton != null) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new StoryActivityClickListener(this, 0));
            }
            if (creatorBottomBar != null) creatorBottomBar.setVisibility(View.VISIBLE);
            if (interactionsLayout != null) interactionsLayout.setVisibility(View.GONE);
            if (subtitleText != null) subtitleText.setVisibility(View.GONE);

            if (addStoryButton != null) {
                addStoryButton.setVisibility(View.VISIBLE);
                addStoryButton.setOnClickListener(new StoryActivityClickListener(this, 7));
            }
            if (viewsLayout != null) {
                viewsLayout.setVisibility(View.VISIBLE);
                long vCount = story.getViewersCount();
                showViewsCount(vCount);
                viewsLayout.setOnClickListener(new ClickHandler(2, this, targetStoryId));
            }

            // The old snapshot listener is removed before a new one is added, so only the current
            // entry's document is watched.
            if (storyListener != null) {
                storyListener.remove();
            }
            if (!TextUtils.isEmpty(targetStoryId)) {
                storyListener = firestore.collection("stories")
                        .document(targetStoryId)
                        .addSnapshotListener(new EventDispatcher2(8, this, story));
            }
        } else {
            if (deleteButton != null) deleteButton.setVisibility(View.GONE);
            if (addStoryButton != null) addStoryButton.setVisibility(View.GONE);
            if (viewsLayout != null) viewsLayout.setVisibility(View.GONE);
            if (creatorBottomBar != null) creatorBottomBar.setVisibility(View.GONE);
            if (interactionsLayout != null) interactionsLayout.setVisibility(View.VISIBLE);
            if (subtitleText != null) subtitleText.setVisibility(story.isAd() ? View.VISIBLE : View.GONE);

            // For a signed-in viewer on someone else's entry, the view document
            // stories/{id}/views/{uid} is read first and the success listener handles the result.
            if (finalUser != null) {
                String viewerId = finalUser.getUid();
                if (!TextUtils.isEmpty(viewerId) && !TextUtils.isEmpty(targetStoryId)) {
                    // Make sure user is not the owner
                    if (!viewerId.equals(story.getUserId())) {
                        StringFormatter.subcollectionRef(firestore, "stories", targetStoryId, "views", viewerId)
                                .get()
                                .addOnSuccessListener(new TaskSuccessListener(this, viewerId, targetStoryId, 27));
                    }
                }
            }
        }
    }

    /**
     * Any running timer is cancelled first, so only one countdown drives the current bar at a
     * time.
     */
    public final void startTimer(long durationMs) {
        if (timer != null) {
            timer.cancel();
        }
        wasPaused = false;

        // Passes null as the bar when currentIndex has no matching bar, for example before the
        // bars are built.
        ProgressBar currentPb = (currentIndex >= 0 && currentIndex < progressBars.size()) ? progressBars.get(currentIndex) : null;
        timer = new StoryProgressTimer(ViewStoryActivity.this, durationMs, currentPb);
        timer.start();
    }

    /**
     * Advances by one or finishes after the last entry; showStory may in turn call this again to
     * skip private entries.
     */
    public final void showNextStory() {
        if (timer != null) {
            timer.cancel();
        }

        if (currentIndex < stories.size() - 1) {
            showStory(currentIndex + 1);
        } else {
            finish();
        }
    }

    /**
     * Pauses first so the timer cannot advance while the delete is in flight; the success and
     * failure listeners handle what follows.
     */
    public final void deleteCurrentStory() {
        pauseStory();
        if (currentIndex >= 0 && currentIndex < stories.size()) {
            Story story = stories.get(currentIndex);
            // An entry with neither id cannot be deleted remotely, so the viewer simply closes.
            String storyId = !TextUtils.isEmpty(story.getStoryId()) ? story.getStoryId() : story.getId();
            if (TextUtils.isEmpty(storyId)) {
                finish();
                return;
            }
            boolean isShared = story.isSharedPost() || !TextUtils.isEmpty(story.getSharedPostId());
            String mediaUrl = story.getMediaUrl();
            String mediaType = story.getMediaType();
            // Shared posts keep their media, only own uploads are removed
            if (!isShared && !TextUtils.isEmpty(mediaUrl)) {
                "video".equalsIgnoreCase(mediaType);
                // Media is purged only for entries that are not shared posts, judged by the flag
                // or a non-empty shared post id, and only when a media URL exists.
                MediaDataManager.getInstance().purgeMedia(mediaUrl);
            }
            // Deletes stories/{storyId}; an index outside the list skips everything and finishes.
            firestore.collection("stories").document(storyId).delete()
                    .addOnSuccessListener(new StoryResultListener(this, 1))
                    .addOnFailureListener(new StoryErrorListener(this, 0));
            return;
        }
        finish();
    }

    /**
     * Marks the pause so onResume knows to continue, cancels the countdown and pauses any video.
     */
    public final void pauseStory() {
        wasPaused = true;
        if (timer != null) {
            timer.cancel();
        }
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Video is resumed only when the current entry is a video, and the timer restarts from
     * currentDurationMs; at 100 ms or less it moves on instead.
     */
    public final void resumeStory() {
        wasPaused = false;
        if (player != null && currentIndex < stories.size()) {
            if ("video".equalsIgnoreCase(stories.get(currentIndex).getMediaType())) {
                player.play();
            }
        }

        if (currentDurationMs > 100) {
            startTimer(currentDurationMs);
        } else {
            showNextStory();
        }
    }

    /**
     * Returns true only when the reply box had focus, after clearing focus, hiding the keyboard
     * and resuming playback; otherwise it changes nothing.
     */
    public final boolean hideKeyboardIfFocused() {
        if (replyInput != null && replyInput.hasFocus()) {
            replyInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
            }
            resumeStory();
            return true;
        }
        return false;
    }

    /**
     * Writes a story_reply message into the given conversation and does nothing when nobody is
     * signed in; StoryReplyListener receives the ids, text, time and name after the write
     * succeeds.
     */
    public final void sendStoryReplyMessage(String conversationId, String authorId, String authorName, Story story,
                                            String replyText, boolean isFollower) {
        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser == null) {
            return;
        }

        String senderId = currentUser.getUid();
        // document() with no path makes a new random id on the client, so the message id is known
        // before the write and is reused as the document path below.
        String messageId = firestore.collection("conversations").document(conversationId).collection("messages").document().getId();
        long now = System.currentTimeMillis();
        String storyId = !TextUtils.isEmpty(story.getStoryId()) ? story.getStoryId() : story.getId();
        boolean isVideo = story.isVideo();
        String mediaUrl = story.getMediaUrl();

        // The avatar falls back from the entry's avatar URL to a String tag on the header avatar
        // view, then to the user_avatar extra.
        String avatarUrl = story.getAvatarUrl();
        if (TextUtils.isEmpty(avatarUrl)) {
            if (avatarImage != null && avatarImage.getTag() instanceof String) {
                avatarUrl = (String) avatarImage.getTag();
            } else {
                avatarUrl = "";
            }
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = getIntent().getStringExtra("user_avatar");
        }

        // A missing name or the placeholder "User" is replaced by the entry's username or the
        // user_name extra; a null result becomes "User", so the concat below always has a value.
        String username;
        if (TextUtils.isEmpty(authorName) || "User".equals(authorName)) {
            if (!TextUtils.isEmpty(story.getUsername())) {
                username = story.getUsername();
            } else if (getIntent().hasExtra("user_name")) {
                username = getIntent().getStringExtra("user_name");
            } else {
                username = authorName;
            }
        } else {
            username = authorName;
        }
        if (username == null) {
            username = "User";
        }

        HashMap<String, Object> message = FirestoreQueries.hashMapOf("messageId", messageId, "senderId", senderId);
        message.put("type", "story_reply");
        message.put("messageType", "story_reply");
        message.put("text", replyText);
        // text and ciphertext hold the same reply text, and isEncrypted is written as false.
        message.put("ciphertext", replyText);
        message.put("replyToMessageId", storyId != null ? storyId : "");
        message.put("replyToSenderName", username.concat("'s Story"));
        message.put("replyToText", isVideo ? "\uD83C\uDFA5 Story" : "\uD83D\uDCF7 Story");
        message.put("sharedStoryId", storyId == null ? "" : storyId);
        message.put("sharedStoryMediaUrl", mediaUrl == null ? "" : mediaUrl);
        message.put("sharedStoryType", isVideo ? "video" : "image");
        message.put("sharedStoryAuthorId", !TextUtils.isEmpty(story.getUserId()) ? story.getUserId() : authorId);
        message.put("sharedStoryAuthorName", username);
        message.put("sharedStoryAuthorAvatar", avatarUrl == null ? "" : avatarUrl);
        message.put("viewMode", "permanent");
        Boolean no = Boolean.FALSE;
        message.put("isViewed", no);
        message.put("isEdited", no);
        message.put("isDeleted", no);
        message.put("isEncrypted", no);
        // createdAt is filled in by the server, while createdAtMillis keeps the local clock value
        // that is also passed to the success listener.
        message.put("createdAt", FieldValue.serverTimestamp());
        message.put("createdAtMillis", now);

        // Merge mode only updates the listed fields if a document with this id already exists.
        StringFormatter.subcollectionRef(firestore, "conversations", conversationId, "messages", messageId)
                .set(message, SetOptions.merge())
                .addOnSuccessListener(new StoryReplyListener(this, conversationId, senderId, authorId, replyText, now,
                        messageId, isFollower, username))
                .addOnFailureListener(new StoryErrorListener(this, 1));
    }

    /**
     * Empty text returns at once and leaves the box as is; any other text clears the box, hides
     * the keyboard and resumes playback even when the reply is refused.
     */
    public final void sendReply() {
        if (replyInput == null) return;
        String text = FirestoreQueries.textOf(replyInput);
        if (TextUtils.isEmpty(text)) return;

        FirebaseUser currentUser = auth.getCurrentUser();
        if (currentUser == null) {
            Toast.makeText(this, "Please log in to reply", Toast.LENGTH_SHORT).show();
        } else {
            String currentUserId = currentUser.getUid();
            Story story = (currentIndex >= 0 && currentIndex < stories.size()) ? stories.get(currentIndex) : null;

            // Sponsored entries get no reply, and the author falls back to ownerId when the entry
            // has no user id.
            if (story != null && !story.isAd()) {
                String targetUserId = story.getUserId();
                if (TextUtils.isEmpty(targetUserId)) {
                    targetUserId = ownerId;
                }

                if (TextUtils.isEmpty(targetUserId)) {
                    Toast.makeText(this, "Unable to find story author", Toast.LENGTH_SHORT).show();
                } else if (currentUserId.equals(targetUserId)) {
                    Toast.makeText(this, "You cannot reply to your own story", Toast.LENGTH_SHORT).show();
                } else if (BlockManager.getInstance().isBlockedEither(targetUserId)) {
                    Toast.makeText(this, "You cannot send messages to this user", Toast.LENGTH_SHORT).show();
                } else {
                    // Orders the two uids with compareTo so both users get the same conversation
                    // id; the smaller id goes first, e.g. for "a1" and "b2" both sides pass "a1"
                    // first.
                    String convId = currentUserId.compareTo(targetUserId) < 0
                            ? FirestoreQueries.joinIds(currentUserId, "_", targetUserId)
                            : FirestoreQueries.joinIds(targetUserId, "_", currentUserId);

                    // Uses the header name text, or "User" when the header is empty, as the name
                    // passed on to the lookup listener.
                    String senderName = "User";
                    if (usernameText != null && !TextUtils.isEmpty(usernameText.getText())) {
                        senderName = usernameText.getText().toString();
                    }

                    // Reads users/{me}/followers/{author} and hands the conversation id, name,
                    // entry and text to ConversationLookupListener once the read completes,
                    // success or failure.
                    StringFormatter.subcollectionRef(firestore, "users", currentUserId, "followers", targetUserId)
                            .get()
                            .addOnCompleteListener(new ConversationLookupListener(this, convId, currentUserId, senderName, targetUserId, story, text));
                }
            }
        }
        replyInput.setText("");
        replyInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
        }
        resumeStory();
    }

    /**
     * Returns without a sheet when the index is out of range or the entry is null or sponsored.
     */
    public final void showShareSheet() {
        if (currentIndex < 0 || currentIndex >= stories.size()) return;
        Story story = stories.get(currentIndex);
        if (story == null || story.isAd()) return;

        // Playback pauses while the sheet is open; the dismiss listener is attached below.
        pauseStory();
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.Theme_Sangfy);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_share_profile, null);
        dialog.setContentView(view);

        TextView title = (TextView) view.findViewById(R.id.txtShareProfileTitle);
        if (title != null) title.setText("Share Story");
        TextView subtitle = (TextView) view.findViewById(R.id.txtShareProfileSubtitle);
        if (subtitle != null) subtitle.setText("Select people or groups to share this story with");

        RecyclerView rvShareProfileUsers = (RecyclerView) view.findViewById(R.id.rvShareProfileUsers);
        ProgressBar progressShareProfile = (ProgressBar) view.findViewById(R.id.progressShareProfile);
        TextView txtNoProfilesFound = (TextView) view.findViewById(R.id.txtNoProfilesFound);
        EditText etSearchProfileToShare = (EditText) view.findViewById(R.id.etSearchProfileToShare);
        ImageView btnCloseShareProfileSheet = (ImageView) view.findViewById(R.id.btnCloseShareProfileSheet);

        View layoutSendMultipleBar = view.findViewById(R.id.layoutSendMultipleBar);
        AppCompatButton btnSendMultipleProfiles = (AppCompatButton) view.findViewById(R.id.btnSendMultipleProfiles);

        if (btnCloseShareProfileSheet != null) {
            btnCloseShareProfileSheet.setOnClickListener(new DialogDismissListener3(dialog, 16));
        }

        // The updater gets the send bar and button, and the adapter is built with it so its
        // selection changes can reach them.
        SendButtonUpdater updateBtnUI = new SendButtonUpdater(layoutSendMultipleBar, btnSendMultipleProfiles, 2);

        MultiModeAdapter shareAdapter = new MultiModeAdapter(updateBtnUI);

        if (btnSendMultipleProfiles != null) {
            btnSendMultipleProfiles.setOnClickListener(new ActionClickListener(this, shareAdapter, story, dialog, 20));
        }

        if (rvShareProfileUsers != null) {
            rvShareProfileUsers.setLayoutManager(new LinearLayoutManager(this));
            rvShareProfileUsers.setAdapter(shareAdapter);
        }

        if (progressShareProfile != null) {
            progressShareProfile.setVisibility(View.VISIBLE);
        }

        FirebaseUser currentUser = auth.getCurrentUser();
        String myUid = currentUser != null ? currentUser.getUid() : "";

        ArrayList<String> profileIds = new ArrayList<>();
        // Loads up to 40 user documents; the success task receives the caller's uid, an empty id
        // list, the progress bar, adapter and empty-state text.
        firestore.collection("users")
                .limit(40L)
                .get()
                .addOnSuccessListener(new StoryShareTask(this, myUid, profileIds, progressShareProfile, shareAdapter, txtNoProfilesFound, 14))
                .addOnFailureListener(new DeviceListFailureListener(progressShareProfile, txtNoProfilesFound, 3));

        // Typing in the search box is routed to the share adapter's watcher.
        if (etSearchProfileToShare != null) {
            etSearchProfileToShare.addTextChangedListener(new MultiTextWatcher(shareAdapter, 4));
        }

        dialog.setOnDismissListener(new SheetDismissListener(this, 0));
        dialog.show();
    }

    /**
     * Only the entry's author opens this sheet; it returns early when the entry has an author id
     * that differs from the signed-in uid, but an entry with no author id still passes.
     */
    public final void showViewersSheet(String storyId) {
        FirebaseUser currentUser = auth.getCurrentUser();
        String currentUserId = currentUser != null ? currentUser.getUid() : "";

        // This check and the count read below guard only the upper bound, since currentIndex is
        // not set below zero in this class.
        if (currentIndex < stories.size()) {
            Story story = stories.get(currentIndex);
            if (story != null && !TextUtils.isEmpty(story.getUserId()) && !story.getUserId().equals(currentUserId)) {
                return;
            }
        }

        pauseStory();
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_story_viewers, null);
        dialog.setContentView(view);

        TextView txtViewersSubtitle = (TextView) view.findViewById(R.id.txtStoryViewersSubtitle);
        ImageView btnCloseViewersSheet = (ImageView) view.findViewById(R.id.btnCloseViewersSheet);
        ProgressBar progressViewersLoading = (ProgressBar) view.findViewById(R.id.progressViewersLoading);
        TextView txtNoViewers = (TextView) view.findViewById(R.id.txtNoViewers);
        RecyclerView rvStoryViewers = (RecyclerView) view.findViewById(R.id.rvStoryViewers);

        // The subtitle uses the count stored on the entry, e.g. 1 gives "1 view" and 3 gives "3
        // views", before the list itself loads.
        long totalViews = 0;
        if (currentIndex < stories.size()) {
            totalViews = stories.get(currentIndex).getViewersCount();
        }

        if (txtViewersSubtitle != null) {
            StringBuilder summary = new StringBuilder();
            summary.append(totalViews).append(totalViews == 1 ? " view" : " views");
            txtViewersSubtitle.setText(summary.toString());
        }

        if (btnCloseViewersSheet != null) {
            btnCloseViewersSheet.setOnClickListener(new DialogDismissListener3(dialog, 17));
        }

        // rvStoryViewers is used without a null check, so the sheet layout has to contain this
        // view.
        rvStoryViewers.setLayoutManager(new LinearLayoutManager(this));

        FeedAdapter viewersAdapter = new FeedAdapter(ViewStoryActivity.this, new ContinuationCallback(26, this, dialog));
        rvStoryViewers.setAdapter(viewersAdapter);

        if (progressViewersLoading != null) {
            progressViewersLoading.setVisibility(View.VISIBLE);
        }
        if (txtNoViewers != null) {
            txtNoViewers.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(storyId)) {
            // Reads stories/{storyId}/views newest first by viewedAt; the success task gets the
            // sheet view, loading bar, empty text, subtitle and adapter.
            PathBuilder.buildPath(firestore, "stories", storyId, "views")
                    .orderBy("viewedAt", Query.Direction.DESCENDING)
                    .get()
                    .addOnSuccessListener(new StoryShareTask((Object) this, (Object) view, (Object) progressViewersLoading, (Object) txtNoViewers, (Object) txtViewersSubtitle, (Object) viewersAdapter, 15))
                    .addOnFailureListener(new FailureHandler(this, progressViewersLoading, txtNoViewers, 7));
        } else {
            // Without a story id nothing is queried and the empty state shows at once.
            if (progressViewersLoading != null) {
                progressViewersLoading.setVisibility(View.GONE);
            }
            if (txtNoViewers != null) {
                txtNoViewers.setVisibility(View.VISIBLE);
            }
        }

        dialog.setOnDismissListener(new SheetDismissListener(this, 1));
        dialog.show();
    }

    /**
     * Singular only for exactly 1, so 0 shows "0 views".
     */
    public final void showViewsCount(long viewersCount) {
        if (viewsCountText != null) {
            if (viewersCount == 1) {
                StringBuilder summary = new StringBuilder();
                summary.append(viewersCount).append(" view");
                viewsCountText.setText(summary.toString());
            } else {
                StringBuilder summary = new StringBuilder();
                summary.append(viewersCount).append(" views");
                viewsCountText.setText(summary.toString());
            }
        }
    }

    /**
     * Inserts one sponsored entry after every interval regular entries, using storyAdInterval from
     * the ad config or 3 when that is not positive; it does nothing when the list is empty or ads
     * are off.
     */
    public final void insertAdStories() {
        if (stories.isEmpty()) return;
        AdConfig config = AdManager.getInstance().getConfig();
        if (!config.adsEnabled) return;
        int interval = config.storyAdInterval;
        if (interval <= 0) interval = 3;
        if (interval <= 0) interval = 3;

        ArrayList<Story> mixed = new ArrayList<>();
        int counter = 0;
        // With an interval of 3 and seven entries the result is s0 s1 s2 ad s3 s4 s5 ad s6, nine
        // in all, and no ad follows a final group shorter than the interval.
        for (int i = 0; i < stories.size(); i++) {
            mixed.add(stories.get(i));
            counter++;
            if (counter >= interval) {
                Story ad = new Story();
                // Ids join the current time with the loop index, so ads created in one call get
                // distinct ids even within the same millisecond.
                ad.setStoryId("ad_story_" + System.currentTimeMillis() + "_" + i);
                ad.setAd(true);
                ad.setAdNetwork(AdManager.getInstance().chooseNetwork());
                ad.setAdTitle("Sponsored \uD83C\uDF10");
                ad.setDuration(5);
                mixed.add(ad);
                counter = 0;
            }
        }
        // The list is replaced in place because it is final; progressBars must be rebuilt
        // afterwards to stay aligned with it.
        stories.clear();
        stories.addAll(mixed);
    }

    /**
     * Always pauses, which sets wasPaused so onResume resumes when the activity returns.
     */
    @Override
    public final void onPause() {
        super.onPause();
        pauseStory();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes only after a pause and not while finishing, so the first onResume after onCreate
        // does not restart the countdown.
        if (wasPaused && !isFinishing()) {
            resumeStory();
        }
    }

    /**
     * Stops the countdown, releases the player, removes the snapshot listener and destroys the ad
     * view.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (timer != null) timer.cancel();
        if (player != null) {
            player.stop();
            // The player field is set to null after release, and the methods above check it before
            // use.
            player.release();
            player = null;
        }
        if (storyListener != null) storyListener.remove();
        if (adView != null) {
            // Any Throwable from destroying the ad view is caught and ignored.
            try {
                adView.destroy();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Formats a millisecond timestamp against the current clock; zero or negative means no
     * timestamp and returns "Just now".
     */
    public static String timeAgo(long t) {
        if (t <= 0) return "Just now";
        long diff = System.currentTimeMillis() - t;
        // A difference under one minute, including a timestamp in the future, returns "Just now".
        if (diff < 60_000) return "Just now";
        // Whole units are passed with the suffix, e.g. 150000 ms gives 2 with "m ago" and 7200000
        // ms gives 2 with "h ago".
        if (diff < 3_600_000) return StringFormatter.appendUnit(new StringBuilder(), diff / 60_000, "m ago");
        if (diff < 86_400_000) return StringFormatter.appendUnit(new StringBuilder(), diff / 3_600_000, "h ago");
        // Any age of 24 hours or more returns "1d ago", no matter how old.
        return "1d ago";
    }
}

/*
 * Screen for composing and posting a story as text on a coloured canvas, as an image, or as a
 * video with a caption. onCreate binds the views, registers the pickers and permission request,
 * then calls setComposerMode. In either media mode with no media yet, setComposerMode goes through
 * requestMediaPermission and openMediaGallery to the gallery sheet, and updateMediaPreview shows
 * what was picked. Most state lives in public fields (composerMode, mediaUri, audience, palette,
 * font and alignment indexes) that the listener and callback objects act on. submitStory closes
 * the screen and passes the upload to MediaDataManager with an UploadResultHandler, which finishes
 * the post.
 */
package com.belrotro.sangfy.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;

import java.util.Locale;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.SessionActivity;
import unnamed.CodecGlProgram;
import unnamed.EdgeToEdgeHelper;
import unnamed.FirestoreQueries;
import unnamed.GalleryBottomSheetDialog;
import androidx.core.content.ContextCompat;
import unnamed.MediaDataManager;
import unnamed.StoryClickListener;
import unnamed.RewardsCallbackHandler;
import unnamed.StoryMediaCallback;
import unnamed.StoryTextTouchListener;
import unnamed.TaskDispatchRunnable;
import unnamed.UploadResultHandler;
import unnamed.MediaPreparedListener;

public class CreateStoryActivity extends SessionActivity {

    public static final int DEFAULT_MODE = 0;
    public static final int NO_OP_VALUE = 0;

    public FirebaseAuth auth;

    public View
            postButton,
            closeButton,
            textControls,
            togglePaletteButton,
            toggleFontButton,
            toggleAlignButton,
            changeMediaButton,
            captionGalleryButton,
            audienceChip,
            postingProgressLayout;
    public TextView textModeTab, imageModeTab, videoModeTab;

    public RelativeLayout storyCanvas, mediaCanvas;
    public EditText storyTextInput, mediaCaptionInput;
    public ImageView mediaImagePreview, audienceIcon;
    public VideoView videoPlayer;

    public View mediaCaptionBar;
    public TextView audienceLabel;

    /**
     * Composer mode selector: 0 shows the text canvas, 1 the image composer and 2 the video
     * composer; setComposerMode switches only on these three values.
     */
    public int composerMode = 0;
    /**
     * Matched case-insensitively by updateAudienceLabel and lower-cased by submitStory;
     * "followers" and "private" get their own labels, and any other value is shown as Everyone.
     */
    public String audience = "public";

    /**
     * Opaque ARGB background colours for the text canvas, selected by paletteIndex; with the
     * initial index 0, onCreate paints the canvas with the first entry.
     */
    public final int[] paletteColors = {
            0xFF005C4B, 0xFF008069, 0xFF5B21B6, 0xFF881337,
            0xFF1E293B, 0xFFC2410C, 0xFFD97706, 0xFF334155
    };
    public int paletteIndex = 0;
    /**
     * Typefaces to cycle through via fontIndex; the array holds four entries, so any index taken
     * from fontIndex must stay in the range 0 to 3.
     */
    public final Typeface[] fonts = {Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE, Typeface.SANS_SERIF};
    public int fontIndex = 0, alignIndex = 0;

    /**
     * Picked media for both image and video modes; null means nothing has been chosen yet, which
     * makes setComposerMode open the picker and updateMediaPreview hide the preview views.
     */
    public Uri mediaUri = null;
    public long selectedDuration = 0L;
    /**
     * Remembers whether the last media request was for a video, since the permission result comes
     * back later through permissionLauncher and not in the same call.
     */
    public boolean pendingVideoPick = false;

    public ActivityResultLauncher imagePickerLauncher;
    public ActivityResultLauncher videoPickerLauncher;
    public ActivityResultLauncher permissionLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_story);

        FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();

        // Every lookup below may return null if the layout lacks the id, which is why each
        // listener and visibility change further down is guarded by a null check.
        postButton = findViewById(R.id.btnPostStory);
        closeButton = findViewById(R.id.btnCloseStory);
        textControls = findViewById(R.id.layoutTextControls);
        togglePaletteButton = findViewById(R.id.btnTogglePalette);
        toggleFontButton = findViewById(R.id.btnToggleFont);
        toggleAlignButton = findViewById(R.id.btnToggleAlign);
        changeMediaButton = findViewById(R.id.btnChangeMedia);

        textModeTab = findViewById(R.id.tabModeText);
        imageModeTab = findViewById(R.id.tabModeImage);
        videoModeTab = findViewById(R.id.tabModeVideo);

        storyCanvas = findViewById(R.id.layoutStoryCanvas);
        storyTextInput = findViewById(R.id.etStoryText);
        mediaCanvas = findViewById(R.id.layoutMediaCanvas);
        mediaImagePreview = findViewById(R.id.imgPreviewMedia);
        videoPlayer = findViewById(R.id.videoPreviewPlayer);

        mediaCaptionBar = findViewById(R.id.layoutMediaCaptionBar);
        mediaCaptionInput = findViewById(R.id.etMediaCaption);
        captionGalleryButton = findViewById(R.id.btnCaptionGalleryIcon);
        postingProgressLayout = findViewById(R.id.layoutPostingProgress);
        TextView txtPostingProgressMessage = findViewById(R.id.txtPostingProgressMessage);

        // Each StoryClickListener gets this activity and an integer selector, so one listener
        // class serves many buttons; the number given to each view decides which action it runs.
        if (closeButton != null) closeButton.setOnClickListener(new StoryClickListener(this, 7));
        if (postButton != null) postButton.setOnClickListener(new StoryClickListener(this, 8));
        if (changeMediaButton != null)
            changeMediaButton.setOnClickListener(new StoryClickListener(this, 9));
        if (captionGalleryButton != null)
            captionGalleryButton.setOnClickListener(new StoryClickListener(this, 10));

        audienceChip = findViewById(R.id.chipStoryAudience);
        audienceIcon = findViewById(R.id.imgStoryAudienceIcon);
        TextView txtStoryAudienceTitle = findViewById(R.id.txtStoryAudienceTitle);
        audienceLabel = findViewById(R.id.txtStoryAudienceLabel);

        if (audienceChip != null) audienceChip.setOnClickListener(new StoryClickListener(this, 0));
        updateAudienceLabel();

        // Activity result launchers have to be registered before the activity reaches STARTED, so
        // all three are created here in onCreate rather than when first needed.
        imagePickerLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.GetContent(),
                        new StoryMediaCallback(this, 0));

        videoPickerLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.GetContent(),
                        new StoryMediaCallback(this, 1));

        permissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        new StoryMediaCallback(this, 2));

        if (textModeTab != null)
            textModeTab.setOnClickListener(new StoryClickListener(this, 4));
        if (imageModeTab != null) imageModeTab.setOnClickListener(new StoryClickListener(this, 5));
        if (videoModeTab != null) videoModeTab.setOnClickListener(new StoryClickListener(this, 6));

        if (storyCanvas != null) storyCanvas.setBackgroundColor(paletteColors[paletteIndex]);

        if (togglePaletteButton != null)
            togglePaletteButton.setOnClickListener(new StoryClickListener(this, 3));

        if (toggleFontButton != null)
            toggleFontButton.setOnClickListener(new StoryClickListener(this, 1));
        if (toggleAlignButton != null)
            toggleAlignButton.setOnClickListener(new StoryClickListener(this, 2));

        if (storyTextInput != null) storyTextInput.setOnTouchListener(new StoryTextTouchListener(this));

        // The optional "mode" extra picks the starting tab case-insensitively: "photo" or "image"
        // give mode 1, "video" gives mode 2, and a missing or unknown value, or a missing intent,
        // gives the text mode 0.
        String requestedMode = getIntent() != null
                ? getIntent().getStringExtra("mode")
                : null;

        if ("photo".equalsIgnoreCase(requestedMode)
                || "image".equalsIgnoreCase(requestedMode)) {

            // setComposerMode runs last because modes 1 and 2 can call permissionLauncher.launch
            // at once, and that launcher is only assigned above; starting with mode "video"
            // therefore opens the permission request or gallery straight away.
            setComposerMode(1);

        } else if ("video".equalsIgnoreCase(requestedMode)) {

            setComposerMode(2);

        } else {

            setComposerMode(0);

        }
    }

    /**
     * Checks storage or media read access and opens the gallery sheet if it is held; otherwise it
     * launches a permission request and stops here.
     */
    public final void requestMediaPermission(boolean isVideo) {

        pendingVideoPick = isVideo;

        // From Android 13 the per-type permission matching the requested kind is checked, for
        // example READ_MEDIA_VIDEO when isVideo is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            boolean mediaAccess =
                    ContextCompat.checkSelfPermission(
                            this,
                            isVideo
                                    ? Manifest.permission.READ_MEDIA_VIDEO
                                    : Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED;

            // On API 34 and above, partial access granted as user-selected photos and videos is
            // also enough to open the gallery.
            if (!mediaAccess
                    && Build.VERSION.SDK_INT >= 34) {

                mediaAccess =
                        ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        ) == PackageManager.PERMISSION_GRANTED;
            }

            if (mediaAccess) {

                openMediaGallery(isVideo);

            } else {

                // On Android 13 and above the request always asks for both image and video
                // permissions, whichever kind was asked for.
                permissionLauncher.launch(new String[] {

                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                });
            }

        } else {

            // Below Android 13 a single READ_EXTERNAL_STORAGE grant covers both images and videos.
            boolean access =
                    ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission
                                    .READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED;

            if (access) {

                openMediaGallery(isVideo);

            } else {

                permissionLauncher.launch(new String[]{

                        Manifest.permission
                                .READ_EXTERNAL_STORAGE
                });
            }
        }
    }

    /**
     * Shows mediaUri in the view that matches composerMode. In mode 0 with a Uri set, only the
     * change-media button is made visible and neither preview view is touched.
     */
    public final void updateMediaPreview() {

        // No media: hide both previews and the change-media button so an empty media canvas is
        // shown.
        if (mediaUri == null) {

            if (mediaImagePreview != null)
                mediaImagePreview.setVisibility(View.GONE);

            if (videoPlayer != null)
                videoPlayer.setVisibility(View.GONE);

            if (changeMediaButton != null)
                changeMediaButton.setVisibility(View.GONE);

            return;
        }

        if (changeMediaButton != null)
            changeMediaButton.setVisibility(View.VISIBLE);

        if (composerMode == 1) {

            if (mediaImagePreview != null) {

                mediaImagePreview.setVisibility(View.VISIBLE);

                // Glide loads the Uri asynchronously, tied to this activity's lifecycle.
                Glide.with(CreateStoryActivity.this)
                        .load(mediaUri)
                        .into(mediaImagePreview);
            }

            if (videoPlayer != null)
                videoPlayer.setVisibility(View.GONE);

        } else if (composerMode == 2) {

            if (mediaImagePreview != null)
                mediaImagePreview.setVisibility(View.GONE);

            if (videoPlayer != null) {

                videoPlayer.setVisibility(View.VISIBLE);

                // Setting the Uri starts preparing the video; MediaPreparedListener is told when
                // it is ready to play.
                videoPlayer.setVideoURI(mediaUri);

                videoPlayer.setOnPreparedListener(
                        new MediaPreparedListener(this, 0));
            }
        }
    }

    /**
     * Opens the in-app gallery bottom sheet; its callback, a RewardsCallbackHandler bound to this
     * activity with selector 4, receives the pick.
     */
    public final void openMediaGallery(boolean isVideo) {

        GalleryBottomSheetDialog sheetDialog =
                new GalleryBottomSheetDialog();

        sheetDialog.callback =
                new RewardsCallbackHandler(this, 4);

        Bundle args = new Bundle();

        args.putBoolean(
                "arg_is_video",
                isVideo);

        // A 59-second limit is passed in the arguments whether or not the sheet is for video.
        args.putLong(
                "arg_max_duration_sec",
                59L);

        sheetDialog.setArguments(args);

        // The fragment tag lets the fragment manager find this sheet again under
        // "story_gallery_sheet".
        sheetDialog.show(
                getSupportFragmentManager(),
                "story_gallery_sheet");
    }

    /**
     * Stores the mode, updates tab colours and shows or hides the canvases and controls; a mode
     * other than 0, 1 or 2 only stores the value and pauses video.
     */
    public final void setComposerMode(int mode) {

        composerMode = mode;

        // Any playing video is paused first so it stops when the user leaves the video tab.
        if (videoPlayer != null
                && videoPlayer.isPlaying()) {

            videoPlayer.pause();
        }

        // The active tab gets the story_green resource colour; the other two get a fixed grey.
        int ACTIVE_COLOR =
                getResources()
                        .getColor(R.color.story_green);

        int INACTIVE_COLOR =
                0xFF94A3B8;

        if (mode == 0) {

            if (textModeTab != null)
                textModeTab.setTextColor(ACTIVE_COLOR);

            if (imageModeTab != null)
                imageModeTab.setTextColor(INACTIVE_COLOR);

            if (videoModeTab != null)
                videoModeTab.setTextColor(INACTIVE_COLOR);

            if (storyCanvas != null)
                storyCanvas.setVisibility(View.VISIBLE);

            if (mediaCanvas != null)
                mediaCanvas.setVisibility(View.GONE);

            if (textControls != null)
                textControls.setVisibility(View.VISIBLE);

            if (mediaCaptionBar != null)
                mediaCaptionBar.setVisibility(View.GONE);

            if (changeMediaButton != null)
                changeMediaButton.setVisibility(View.GONE);

        } else if (mode == 1) {

            if (textModeTab != null)
                textModeTab.setTextColor(INACTIVE_COLOR);

            if (imageModeTab != null)
                imageModeTab.setTextColor(ACTIVE_COLOR);

            if (videoModeTab != null)
                videoModeTab.setTextColor(INACTIVE_COLOR);

            if (storyCanvas != null)
                storyCanvas.setVisibility(View.GONE);

            if (mediaCanvas != null)
                mediaCanvas.setVisibility(View.VISIBLE);

            if (textControls != null)
                textControls.setVisibility(View.GONE);

            if (mediaCaptionBar != null)
                mediaCaptionBar.setVisibility(View.VISIBLE);

            // With no media yet, switching to the image tab starts the image permission and picker
            // flow; otherwise the preview is refreshed from the existing mediaUri.
            if (mediaUri == null)
                requestMediaPermission(false);
            else
                updateMediaPreview();

        } else if (mode == 2) {

            if (textModeTab != null)
                textModeTab.setTextColor(INACTIVE_COLOR);

            if (imageModeTab != null)
                imageModeTab.setTextColor(INACTIVE_COLOR);

            if (videoModeTab != null)
                videoModeTab.setTextColor(ACTIVE_COLOR);

            if (storyCanvas != null)
                storyCanvas.setVisibility(View.GONE);

            if (mediaCanvas != null)
                mediaCanvas.setVisibility(View.VISIBLE);

            if (textControls != null)
                textControls.setVisibility(View.GONE);

            if (mediaCaptionBar != null)
                mediaCaptionBar.setVisibility(View.VISIBLE);

            // Same as the image branch, with true so the video permission is checked and the
            // gallery opens in video mode.
            if (mediaUri == null)
                requestMediaPermission(true);
            else
                updateMediaPreview();
        }
    }

    /**
     * Keeps the audience chip's text and icon in step with the audience field; it returns early
     * and does nothing when either view is missing.
     */
    public final void updateAudienceLabel() {

        if (audienceLabel == null || audienceIcon == null)
            return;

        // For example "Followers" matches here because the comparison ignores case, while null or
        // "public" fall to the Everyone branch.
        if ("followers".equalsIgnoreCase(audience)) {

            audienceLabel.setText("(Followers)");

            audienceIcon.setImageResource(
                    R.drawable.ic_people);

            audienceIcon.setColorFilter(
                    ContextCompat.getColor(
                            this,
                            R.color.story_green));

        } else if ("private".equalsIgnoreCase(audience)) {

            audienceLabel.setText("(Only Me)");

            audienceIcon.setImageResource(
                    R.drawable.ic_lock);

            audienceIcon.setColorFilter(
                    ContextCompat.getColor(
                            this,
                            R.color.story_green));

        } else {

            audienceLabel.setText("(Everyone)");

            audienceIcon.setImageResource(
                    R.drawable.ic_globe);

            audienceIcon.setColorFilter(
                    ContextCompat.getColor(
                            this,
                            R.color.story_green));
        }
    }

    /**
     * Starts the upload of the chosen media and closes the composer at once; the post itself is
     * finished later by UploadResultHandler with the values gathered here.
     */
    public final void submitStory(String type, long durationSec, Uri media) {

        // The application context is taken before finish() and passed to the async upload, since
        // it outlives this activity.
        Context appCtx = getApplicationContext();

        // Exact, case-sensitive match: only "video" counts as video, and any other type, such as
        // "VIDEO", is sent with the non-video media type 5.
        boolean isVideo =
                "video".equals(type);

        String caption =
                (mediaCaptionInput != null)
                        ? FirestoreQueries
                        .textOf(mediaCaptionInput)
                        : "";

        // Normalises the audience with Locale.ROOT so lower-casing does not depend on the device
        // locale; null or empty becomes "public".
        String finalAudience =
                !TextUtils.isEmpty(audience)
                        ? audience.toLowerCase(
                        Locale.ROOT)
                        : "public";

        FirebaseUser currentUser = auth.getCurrentUser();

        // When no Firebase user is signed in, the literal id "user_me" is used as the creator.
        String creatorId =
                currentUser != null
                        ? currentUser.getUid()
                        : "user_me";

        int uploadMediaType =
                isVideo
                        ? 6
                        : 5;

        // Mark an upload as in progress for this media and notify on the main thread (the Home banner listens).
        com.belrotro.sangfy.network.cloudinary.UploadStatusManager.getInstance().notifyUploadStarted(media);

        // The screen closes before the upload call, so the upload keeps running after this
        // activity is gone; the upload status notice above is how the home screen learns of it.
        finish();

        MediaDataManager.getInstance()
                .processUriAsync(

                        appCtx,

                        media,

                        uploadMediaType,

                        creatorId,

                        new UploadResultHandler(
                                appCtx,
                                creatorId,
                                type,
                                durationSec,
                                caption,
                                finalAudience));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // stopPlayback releases the VideoView's player once the activity is destroyed.
        if (videoPlayer != null)
            videoPlayer.stopPlayback();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Pausing when the activity leaves the foreground keeps the video from playing in the
        // background.
        if (videoPlayer != null
                && videoPlayer.isPlaying())
            videoPlayer.pause();
    }
}

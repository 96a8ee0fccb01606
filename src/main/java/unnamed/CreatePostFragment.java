/*
 * Drives a post-composer screen: the user writes a caption, attaches up to three photos or videos,
 * picks a visibility and a location, and submits. Picked media go from addPickedMedia into the
 * pendingMedia queue. queueMedia drains that queue one item at a time: it checks a video's length,
 * or sends an image through a uCrop step whose result lands in cropLauncher and triggers the next
 * item. selectedMedia is the shared list read by the preview slots, the limit checks and the
 * submit path. On submit, submitPost uploads each Uri in turn, recursing on success, and after the
 * last one writes a single Firestore post document. onCreateView also loads Firestore caches of
 * users, hashtags and locations, which feed the inline # and @ suggestions and the mention lookup.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.belrotro.sangfy.network.cloudinary.CloudinaryResponse;
import com.belrotro.sangfy.network.cloudinary.CloudinaryUploadManager;
import com.belrotro.sangfy.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseUser;

/**
 * Holds the composer's state in public fields shared by the view listeners, the media queue and
 * the upload chain.
 */
public class CreatePostFragment extends androidx.fragment.app.Fragment {

    /**
     * Fallback hashtag suggestions, used by loadHashtagSuggestions only while allHashtags is
     * empty, for example before the hashtags query returns or when it returns no documents.
     */
    public static final java.util.List<String> TRENDING_TAGS = java.util.Arrays.asList(
            "sangfy", "photography", "travel", "fitness", "music", "fashion",
            "explore", "vibes", "art", "nature", "summer", "friends", "love",
            "style", "foodie", "motivation", "nightlife", "party", "reels", "trending"
    );

    /**
     * Both are set in onCreateView; every method that reaches Firestore or the signed-in user
     * relies on onCreateView having run first.
     */
    public FirebaseFirestore firestore;
    public FirebaseAuth auth;
    /**
     * Profile of the signed-in user, filled asynchronously from the users collection; it stays
     * null until that read succeeds, and submitPost then falls back to placeholder name and handle
     * values.
     */
    public com.belrotro.sangfy.models.User currentUser;

    public android.widget.ImageView authorAvatar;
    public android.widget.ImageView authorVerified;
    public android.widget.TextView authorName;
    public android.widget.TextView authorUsername;

    public android.widget.EditText contentInput;
    public android.widget.TextView charCount;
    public android.widget.TextView headerVisibility;
    public android.widget.TextView selectedVisibility;
    public android.widget.TextView selectedLocation;

    public View suggestionsCard;
    public android.widget.TextView suggestionHeader;
    public androidx.recyclerview.widget.RecyclerView suggestionsRecycler;
    public MultiTypeAdapter suggestionsAdapter;

    /**
     * Preview card k (1 to 3) shows selectedMedia item k-1 and is visible only when the list holds
     * at least k items.
     */
    public View mediaPreview1;
    public View mediaPreview2;
    public View mediaPreview3;
    public android.widget.ImageView mediaImage1;
    public android.widget.ImageView mediaImage2;
    public android.widget.ImageView mediaImage3;
    public View removeMedia1Button;
    public View removeMedia2Button;
    public View removeMedia3Button;
    /**
     * submitButton, postButtonContent and uploadProgressCard change together: submitting disables
     * the button, hides its content and shows the progress card, and each error path reverses all
     * three.
     */
    public View submitButton;
    public View postButtonContent;
    public View uploadProgressCard;

    /**
     * Default location choices for the location sheet, replaced wholesale by the names from the
     * locations collection when that query returns at least one document, which is why this is a
     * mutable list.
     */
    public final java.util.ArrayList<String> locationOptions = new java.util.ArrayList<>(java.util.Arrays.asList(
            "Mumbai, India", "Delhi, India", "Bengaluru, India", "Goa, India",
            "Hyderabad, India", "Kolkata, India", "Chennai, India", "Pune, India",
            "Jaipur, India", "Ahmedabad, India", "Chandigarh, India", "Kochi, India",
            "New York, USA", "London, UK", "Dubai, UAE", "Tokyo, Japan",
            "Paris, France", "Singapore", "Bali, Indonesia", "Sydney, Australia"
    ));

    /**
     * Filled by full reads in onCreateView. loadUserSuggestions and the mention lookup in
     * submitPost read allUsers, and loadHashtagSuggestions reads allHashtags. Until the reads
     * succeed both stay empty, so no users are suggested and mentions resolve to no ids.
     */
    public final java.util.ArrayList<com.belrotro.sangfy.models.User> allUsers = new java.util.ArrayList<>();
    public final java.util.ArrayList<com.belrotro.sangfy.models.Hashtag> allHashtags = new java.util.ArrayList<>();

    /**
     * Index of the last choice made in the location and visibility sheets, with -1 meaning no
     * choice yet; the post itself is built from the location and visibility strings.
     */
    public int selectedLocationIndex = -1;
    public int selectedVisibilityIndex = -1;

    /**
     * Media attached to the post, in display order and kept to at most three by onAddMediaClick,
     * the video button, addPickedMedia and queueMedia; the submit listener passes a copy of it to
     * submitPost.
     */
    public final java.util.ArrayList<Uri> selectedMedia = new java.util.ArrayList<>();
    /**
     * Items from the current pick batch that still wait to be checked or cropped; queueMedia takes
     * them from the front one at a time.
     */
    public final java.util.ArrayList<Uri> pendingMedia = new java.util.ArrayList<>();
    /**
     * Index in selectedMedia that the next crop result should replace; -1 means the result is
     * appended. queueMedia sets it to -1 before each crop.
     */
    public int pendingCropSlot = -1;
    /**
     * Holds "Public", "Followers" or "Private", set by the visibility sheet and shown by
     * updateVisibilityLabels; submitPost stores it lowercased.
     */
    public String visibility = "Public";
    /**
     * Chosen location name; it stays empty until the user picks an entry in the location sheet.
     */
    public String location = "";

    /**
     * The launchers are field initializers because registerForActivityResult must be called before
     * the fragment is created, and registering later, for example inside a click listener, throws.
     * The gallery and camera results are both cast to a Uri list and handed to addPickedMedia.
     */
    public final androidx.activity.result.ActivityResultLauncher galleryLauncher = 
        registerForActivityResult(new MediaPickerContract(1), result -> addPickedMedia((List<Uri>) result));
    public final androidx.activity.result.ActivityResultLauncher cameraLauncher = 
        registerForActivityResult(new MediaPickerContract(1), result -> addPickedMedia((List<Uri>) result));
    /**
     * Receives the result of the crop screen started by queueMedia and then continues the
     * pendingMedia queue, so the next item is processed only after the current crop has finished.
     */
    public final androidx.activity.result.ActivityResultLauncher cropLauncher = 
        registerForActivityResult(new MediaPickerContract(6), result -> {
            // Only a MediaResult is handled; any other result object skips the whole block.
            if (result instanceof com.belrotro.sangfy.models.MediaResult) {
                com.belrotro.sangfy.models.MediaResult mediaResult = (com.belrotro.sangfy.models.MediaResult) result;
                android.net.Uri uri = mediaResult.getFirstUri();
                
                // With a slot in range, the crop replaces that item, and the old Uri is kept when
                // the crop returned none. Otherwise a non-null Uri is appended. This append does
                // not check the limit itself, because addPickedMedia already capped the batch to
                // the free slots.
                if (pendingCropSlot >= 0 && pendingCropSlot < selectedMedia.size()) {
                    selectedMedia.set(pendingCropSlot, uri != null ? uri : selectedMedia.get(pendingCropSlot));
                } else if (uri != null) {
                    selectedMedia.add(uri);
                }
                
                // Reset so that the result for the next queued item does not overwrite this slot.
                pendingCropSlot = -1;
                refreshMediaPreviews();
                
                // Taking the next item here, rather than in queueMedia, keeps at most one crop
                // screen open at a time.
                if (!pendingMedia.isEmpty()) {
                    android.net.Uri nextUri = pendingMedia.remove(0);
                    queueMedia(nextUri);
                }
            }
        });

    /**
     * Processes one picked Uri. A video is checked for length, added at once, and then the next
     * pending item is taken by recursion. An image is sent to the crop screen, and the queue
     * continues from cropLauncher. Without a context the method returns at once and leaves
     * pendingMedia untouched.
     */
    public final void queueMedia(android.net.Uri uri) {
        if (getContext() == null) return;

        // 1. Check if it's a video file
        if (isVideo(uri)) {
            // Check duration using MediaMetadataRetriever
            long durationMs = 0;
            // The duration stays 0 when the retriever fails or reports no duration, so such a
            // video passes the 60-second check below.
            if (uri != null && getContext() != null) {
                // Declared outside the try so that the finally block can release it even when
                // setDataSource throws.
                android.media.MediaMetadataRetriever retriever = null;
                try {
                    retriever = new android.media.MediaMetadataRetriever();
                    retriever.setDataSource(getContext(), uri);
                    String durationStr = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (durationStr != null) {
                        // METADATA_KEY_DURATION is returned as a string of milliseconds.
                        durationMs = Long.parseLong(durationStr);
                    }
                } catch (Exception e) {
                    e.getMessage();
                } finally {
                    if (retriever != null) {
                        // release frees the native retriever; any exception it throws is
                        // swallowed, so cleanup cannot mask the duration already read.
                        try { retriever.release(); } catch (Exception ignored) {}
                    }
                }
            }

            // The limit is 60 * 1000 = 60000 ms, and the test is strictly greater. A 60000 ms clip
            // passes. A 60500 ms clip is rejected and the toast shows 60s, because durationMs /
            // 1000 is integer division. A 95000 ms clip shows 95s.
            if (durationMs > 60 * 1000) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "\u26a0\ufe0f Video cannot exceed 60 seconds (Selected: " + (durationMs / 1000) + "s)!", Toast.LENGTH_LONG).show();
                }
                // Skip this video and queue the next one
                if (!pendingMedia.isEmpty()) {
                    // The rejected video is not added, and processing moves on to the next pending
                    // Uri, so one long clip does not stop the rest of the batch.
                    android.net.Uri nextUri = pendingMedia.remove(0);
                    queueMedia(nextUri);
                }
                return;
            }

            // Add valid video
            if (selectedMedia.size() < 3) {
                // This keeps the three-item limit; a valid video that arrives when three items are
                // already attached is dropped without a message.
                selectedMedia.add(uri);
            }
            // The previews are redrawn even when nothing was added.
            refreshMediaPreviews();

            // Queue next media from pending list
            if (!pendingMedia.isEmpty()) {
                android.net.Uri nextUri = pendingMedia.remove(0);
                queueMedia(nextUri);
            }
            return;
        }

        // 2. Image logic -> Crop
        pendingCropSlot = -1;
        // The timestamped name gives each crop a fresh file in the app cache, so a new crop does
        // not overwrite an earlier result that selectedMedia still points to.
        String fileName = "cropped_post_" + System.currentTimeMillis() + ".jpg";
        android.net.Uri destinationUri = android.net.Uri.fromFile(new java.io.File(getContext().getCacheDir(), fileName));

        android.os.Bundle options = new android.os.Bundle();
        // Options are written under uCrop's own option keys as plain strings: JPEG quality 90, and
        // toolbar, status-bar and widget colours taken from the app resources.
        options.putInt("com.yalantis.ucrop.CompressionQuality", 90);
        options.putInt("com.yalantis.ucrop.ToolbarColor", getResources().getColor(R.color.bg_dark));
        options.putInt("com.yalantis.ucrop.StatusBarColor", getResources().getColor(R.color.bg_dark));
        options.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", getResources().getColor(R.color.text_white));
        options.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", getResources().getColor(R.color.purple_light));
        options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true); // User can adjust the crop area

        // UCrop.of builds a request from the source and destination Uris, and its options bundle
        // is merged with the values above.
        UCrop cropRequest = UCrop.of(uri, destinationUri);
        cropRequest.options.putAll(options);

        Context context = requireContext();
        android.content.Intent intent = cropRequest.intent;
        // The request's intent is pointed explicitly at UCropActivity and given the options as
        // extras, then started through cropLauncher, so the result returns to the handler above.
        intent.setClass(context, UCropActivity.class);
        intent.putExtras(cropRequest.options);
        cropLauncher.launch(intent);
    }

    /**
     * Inflates the composer, binds the views and wires every listener, then starts the Firestore
     * reads that fill the caches and the author header; it returns before any of those reads
     * completes.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_post, container, false);
        // Firestore and auth are fetched before anything else, because the listeners wired below
        // and the helper methods use these fields.
        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();

        authorAvatar = view.findViewById(R.id.imgAuthorAvatar);
        authorVerified = view.findViewById(R.id.imgAuthorVerified);
        authorName = view.findViewById(R.id.txtAuthorName);
        authorUsername = view.findViewById(R.id.txtAuthorUsername);
        contentInput = view.findViewById(R.id.etPostContent);
        charCount = view.findViewById(R.id.txtCharCount);
        headerVisibility = view.findViewById(R.id.txtHeaderVisibility);
        selectedVisibility = view.findViewById(R.id.txtSelectedVisibility);
        selectedLocation = view.findViewById(R.id.txtSelectedLocation);
        suggestionsCard = view.findViewById(R.id.cardSuggestions);
        suggestionHeader = view.findViewById(R.id.txtSuggestionHeader);
        suggestionsRecycler = view.findViewById(R.id.rvSuggestions);
        // The suggestion adapter exists only when the recycler is present, and the text watcher
        // checks for the adapter before showing suggestions.
        if (suggestionsRecycler != null) {
            suggestionsRecycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
            // Called with the tapped suggestion's text. Everything from the last '#' or '@' in the
            // whole text onward is replaced by the chosen item and a space, whatever the cursor
            // position. Example: "Sunset #tra" plus "#travel" gives the prefix "Sunset " and the
            // new text "Sunset #travel ". With no marker in the text, the item is appended to the
            // whole text.
            suggestionsAdapter = new MultiTypeAdapter((ReplyCallback) item -> {
                if (item.startsWith("#")) {
                    // replace removes every '#' in the item, not only the leading one.
                    String cleanTag = item.replace("#", "").trim();
                    String currentText = contentInput.getText().toString();
                    int lastHashIdx = currentText.lastIndexOf("#");
                    String prefix = (lastHashIdx != -1) ? currentText.substring(0, lastHashIdx) : currentText;
                    String newText = prefix + "#" + cleanTag + " ";
                    contentInput.setText(newText);
                    // Putting the cursor after the trailing space makes the watcher's current
                    // token empty, so when setText retriggers the watcher the card stays hidden.
                    contentInput.setSelection(contentInput.getText().length());
                    suggestionsCard.setVisibility(View.GONE);
                } else if (item.startsWith("@")) {
                    String cleanUser = item.replace("@", "").trim();
                    String currentText = contentInput.getText().toString();
                    int lastAtIdx = currentText.lastIndexOf("@");
                    String prefix = (lastAtIdx != -1) ? currentText.substring(0, lastAtIdx) : currentText;
                    String newText = prefix + "@" + cleanUser + " ";
                    contentInput.setText(newText);
                    contentInput.setSelection(contentInput.getText().length());
                    suggestionsCard.setVisibility(View.GONE);
                }
            });
            suggestionsRecycler.setAdapter(suggestionsAdapter);
        }
        mediaPreview1 = view.findViewById(R.id.cardMediaPreview1);
        mediaPreview2 = view.findViewById(R.id.cardMediaPreview2);
        mediaPreview3 = view.findViewById(R.id.cardMediaPreview3);
        mediaImage1 = view.findViewById(R.id.imgMediaPreview1);
        mediaImage2 = view.findViewById(R.id.imgMediaPreview2);
        mediaImage3 = view.findViewById(R.id.imgMediaPreview3);
        removeMedia1Button = view.findViewById(R.id.btnRemoveMedia1);
        removeMedia2Button = view.findViewById(R.id.btnRemoveMedia2);
        removeMedia3Button = view.findViewById(R.id.btnRemoveMedia3);
        submitButton = view.findViewById(R.id.btnSubmitPost);
        // The views below are locals captured by the submit listener; they are not fields, so only
        // that listener can update them.
        android.widget.ProgressBar submitProgressBar = view.findViewById(R.id.progressPostUploading);
        postButtonContent = view.findViewById(R.id.layoutPostButtonContent);
        android.widget.TextView submitButtonLabel = view.findViewById(R.id.txtSubmitButtonLabel);

        uploadProgressCard = view.findViewById(R.id.layoutUploadProgressCard);
        android.widget.TextView uploadProgressTitle = view.findViewById(R.id.txtUploadProgressTitle);
        android.widget.TextView uploadProgressPercent = view.findViewById(R.id.txtUploadProgressPercent);
        android.widget.TextView uploadProgressStatus = view.findViewById(R.id.txtUploadProgressStatus);
        android.widget.ProgressBar horizontalUploadProgress = view.findViewById(R.id.progressHorizontalUpload);

        // Back finishes the host activity instead of popping the fragment.
        View backButton = view.findViewById(R.id.btnBackCreatePost);
        if (backButton != null) backButton.setOnClickListener(v -> {
            if (getActivity() != null) getActivity().finish();
        });

        // The dashed card and the quick camera and gallery buttons all open the same image gallery
        // through onAddMediaClick.
        View addMediaCard = view.findViewById(R.id.cardAddMediaDashed);
        if (addMediaCard != null) addMediaCard.setOnClickListener(v -> onAddMediaClick());

        View btnQuickCamera = view.findViewById(R.id.btnQuickCamera);
        if (btnQuickCamera != null) btnQuickCamera.setOnClickListener(v -> onAddMediaClick());

        View btnQuickGallery = view.findViewById(R.id.btnQuickGallery);
        if (btnQuickGallery != null) btnQuickGallery.setOnClickListener(v -> onAddMediaClick());

        // The video button makes its own three-item check and opens the gallery in video mode.
        View btnQuickVideo = view.findViewById(R.id.btnQuickVideo);
        if (btnQuickVideo != null) btnQuickVideo.setOnClickListener(v -> {
            if (selectedMedia.size() >= 3) {
                if (getContext() != null) Toast.makeText(getContext(), "Maximum 3 photos/videos per post", Toast.LENGTH_SHORT).show();
                return;
            }
            openMediaGallery(true);
        });

        // Each remove button is bound to a fixed index. After a removal refreshMediaPreviews
        // redraws the cards, so a button always refers to the item now in its slot.
        if (removeMedia1Button != null) removeMedia1Button.setOnClickListener(v -> removeMediaAt(0));
        if (removeMedia2Button != null) removeMedia2Button.setOnClickListener(v -> removeMediaAt(1));
        if (removeMedia3Button != null) removeMedia3Button.setOnClickListener(v -> removeMediaAt(2));

        if (contentInput != null) {
            contentInput.addTextChangedListener(new android.text.TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                // Finds the word being typed, meaning the text between the last space or newline
                // before the cursor and the cursor itself. It shows hashtag suggestions when that
                // word starts with '#', user suggestions when it starts with '@', and hides the
                // card otherwise. This runs after every edit, including the setText calls made by
                // the suggestion and chip handlers.
                @Override public void afterTextChanged(android.text.Editable s) {
                    String text = s.toString();
                    if (suggestionsCard != null && suggestionsRecycler != null && suggestionsAdapter != null) {
                        int cursorIdx = contentInput.getSelectionStart();
                        String currentToken = "";
                        // With the cursor at 0, or a selection index outside the text, the token
                        // stays empty and the card is hidden.
                        if (cursorIdx > 0 && cursorIdx <= text.length()) {
                            String prefix = text.substring(0, cursorIdx);
                            int spaceIdx = prefix.lastIndexOf(" ");
                            int newlineIdx = prefix.lastIndexOf("\n");
                            // The larger index marks the nearest separator, and when neither is
                            // found both are -1, so the token starts at 0. Example: "hi @jo" with
                            // the cursor at 6 gives spaceIdx 2, so the token is "@jo" and the
                            // query is "jo".
                            int startToken = Math.max(spaceIdx, newlineIdx);
                            currentToken = prefix.substring(startToken + 1);
                        }

                        if (currentToken.startsWith("#")) {
                            // The marker is dropped and the rest lowercased; a bare "#" gives an
                            // empty query, which lists the top tags.
                            String query = currentToken.substring(1).toLowerCase().trim();
                            loadHashtagSuggestions(query);
                        } else if (currentToken.startsWith("@")) {
                            String query = currentToken.substring(1).toLowerCase().trim();
                            loadUserSuggestions(query);
                        } else {
                            suggestionsCard.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        // Trims the text, adds a separating space when any text remains, appends '#' and moves the
        // cursor to the end. The watcher then sees the token "#" and lists the top hashtags.
        // Example: "Hello  " becomes "Hello #". Trailing spaces and newlines are lost in the trim.
        View chipHashtag = view.findViewById(R.id.btnChipHashtag);
        if (chipHashtag != null) chipHashtag.setOnClickListener(v -> { if (contentInput != null) { String txt = contentInput.getText().toString().trim(); if (!txt.isEmpty()) txt = txt + " "; contentInput.setText(txt + "#"); contentInput.setSelection(contentInput.getText().length()); } });

        // Works like the hashtag chip but with '@', which opens user suggestions for an empty
        // query, meaning the first eligible users.
        View chipMention = view.findViewById(R.id.btnChipMention);
        if (chipMention != null) chipMention.setOnClickListener(v -> { if (contentInput != null) { String txt = contentInput.getText().toString().trim(); if (!txt.isEmpty()) txt = txt + " "; contentInput.setText(txt + "@"); contentInput.setSelection(contentInput.getText().length()); } });

        View emojiPicker = view.findViewById(R.id.btnEmojiPicker);
        if (emojiPicker != null) emojiPicker.setOnClickListener(v -> { 
            if (contentInput != null) { 
                // The fixed emoji list is shown as rows in a bottom sheet that is rebuilt on every
                // tap.
                String[] emojis = new String[]{"😊", "😂", "❤️", "🔥", "✨", "📸", "📍", "✈️", "🎉", "🙌", "😎", "🎨"};
                if (getContext() == null) return;
                BottomSheetDialog emojiSheet = new BottomSheetDialog(requireContext());
                View sheetView = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_simple_list, null);
                emojiSheet.setContentView(sheetView);
                android.widget.TextView txtEmojiTitle = sheetView.findViewById(R.id.txtSheetTitle);
                if (txtEmojiTitle != null) txtEmojiTitle.setText("Select Emoji ✨");
                android.widget.LinearLayout listContainer = sheetView.findViewById(R.id.layoutListContainer);
                if (listContainer != null) {
                    for (String emoji : emojis) {
                        android.widget.TextView emojiView = new android.widget.TextView(getContext());
                        emojiView.setText(emoji);
                        emojiView.setTextSize(30);
                        emojiView.setTextColor(getResources().getColor(R.color.text_white));
                        emojiView.setPadding(20, 16, 20, 16);
                        emojiView.setBackgroundResource(R.drawable.bg_post_choice_row_selector);
                        emojiView.setOnClickListener(vClick -> {
                            // append adds the emoji at the end of the text, not at the cursor, and
                            // the cursor then moves to the end.
                            contentInput.append(emoji);
                            contentInput.setSelection(contentInput.getText().length());
                            emojiSheet.dismiss();
                        });
                        listContainer.addView(emojiView);
                    }
                }
                emojiSheet.show();
            } 
        });

        // The header badge and the settings row both open the same visibility sheet.
        View btnHeaderVisibility = view.findViewById(R.id.btnHeaderVisibility);
        if (btnHeaderVisibility != null) btnHeaderVisibility.setOnClickListener(v -> showVisibilitySheet());

        View visibilityRow = view.findViewById(R.id.rowPostVisibility);
        if (visibilityRow != null) visibilityRow.setOnClickListener(v -> showVisibilitySheet());

        View locationRow = view.findViewById(R.id.rowPostLocation);
        // The location sheet is built from locationOptions at tap time, so it shows the Firestore
        // names if that query has already replaced the defaults.
        if (locationRow != null) locationRow.setOnClickListener(v -> {
            if (getContext() == null) return;
            BottomSheetDialog locSheet = new BottomSheetDialog(requireContext());
            View sheetView = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_simple_list, null);
            locSheet.setContentView(sheetView);
            android.widget.TextView txtLocTitle = sheetView.findViewById(R.id.txtSheetTitle);
            if (txtLocTitle != null) txtLocTitle.setText("Select Location 📍");
            android.widget.LinearLayout listContainer = sheetView.findViewById(R.id.layoutListContainer);
            if (listContainer != null) {
                for (int i = 0; i < locationOptions.size(); i++) {
                    // A per-iteration copy of i, because the lambda can only capture effectively
                    // final locals.
                    int index = i;
                    String loc = locationOptions.get(i);
                    android.widget.TextView locationView = new android.widget.TextView(getContext());
                    locationView.setText(loc);
                    locationView.setTextSize(16);
                    locationView.setTextColor(getResources().getColor(R.color.text_white));
                    locationView.setPadding(20, 24, 20, 24);
                    locationView.setBackgroundResource(R.drawable.bg_post_choice_row_selector);
                    locationView.setOnClickListener(vClick -> {
                        selectedLocationIndex = index;
                        location = loc;
                        if (selectedLocation != null) selectedLocation.setText("📍 " + loc);
                        locSheet.dismiss();
                    });
                    listContainer.addView(locationView);
                }
            }
            locSheet.show();
        });

        // Checks the content and the sign-in, then swaps the button for the progress card and
        // starts the upload chain at index 0 with an empty URL list.
        if (submitButton != null) submitButton.setOnClickListener(v -> {
            if (contentInput == null) return;
            // A caption of only whitespace counts as empty, so a post needs real text or at least
            // one attached item.
            String content = contentInput.getText().toString().trim();
            if (content.isEmpty() && selectedMedia.isEmpty()) { if (getContext() != null) Toast.makeText(getContext(), "Write something or add media", Toast.LENGTH_SHORT).show(); return; }
            if (auth.getCurrentUser() == null) { 
                if (getContext() != null) Toast.makeText(getContext(), "Please login to post", Toast.LENGTH_SHORT).show(); 
                return; 
            }
            
            // Disabled before the upload starts so a second tap cannot start a parallel submit.
            // Only the error paths re-enable it.
            submitButton.setEnabled(false);
            if (postButtonContent != null) postButtonContent.setVisibility(View.GONE);
            if (uploadProgressCard != null) uploadProgressCard.setVisibility(View.VISIBLE);
            if (uploadProgressTitle != null) uploadProgressTitle.setText("Preparing Upload");
            if (uploadProgressStatus != null) uploadProgressStatus.setText("Compressing files before upload");
            if (uploadProgressPercent != null) uploadProgressPercent.setText("0%");
            if (horizontalUploadProgress != null) horizontalUploadProgress.setProgress(0);
            
            // A copy of selectedMedia is passed, so removals during the upload do not shift the
            // list being walked.
            submitPost(requireContext(), content, new java.util.ArrayList<>(selectedMedia), 0, new java.util.ArrayList<>(), visibility);
        });

        // The alpha is only a visual hint, 0.6 with no media and 1.0 otherwise; the button stays
        // clickable for text-only posts.
        if (submitButton != null) submitButton.setAlpha(selectedMedia.isEmpty() ? 0.6f : 1.0f);

        // Fills the author header from the user's profile document; nothing changes if the read
        // fails or the document is missing.
        FirebaseUser signedInUser = auth.getCurrentUser();
        if (signedInUser != null) {
            firestore.collection("users").document(signedInUser.getUid()).get().addOnSuccessListener(ds -> {
                if (ds.exists() && ds.toObject(com.belrotro.sangfy.models.User.class) != null) {
                    com.belrotro.sangfy.models.User dbUser = ds.toObject(com.belrotro.sangfy.models.User.class);
                    currentUser = dbUser;
                    if (authorName != null) authorName.setText(dbUser.getName() != null ? dbUser.getName() : "New user");
                    // The handle label is always built with the public suffix, and
                    // updateVisibilityLabels changes only the other two labels.
                    if (authorUsername != null) authorUsername.setText((dbUser.getUsername() != null ? dbUser.getUsername() : "user") + " • Public");
                    // Glide.with(this) ties the image load to this fragment's lifecycle.
                    if (authorAvatar != null) com.bumptech.glide.Glide.with(this).load(dbUser.getAvatarUrl()).into(authorAvatar);
                    if (authorVerified != null) authorVerified.setVisibility(dbUser.isVerified() ? View.VISIBLE : View.GONE);
                }
            });
        }
        // Reads the whole users collection into allUsers, clearing the list first so that a
        // repeated load does not duplicate entries.
        firestore.collection("users").get().addOnSuccessListener(qs -> {
            allUsers.clear();
            for (com.google.firebase.firestore.DocumentSnapshot ds : qs) allUsers.add(ds.toObject(com.belrotro.sangfy.models.User.class));
        });
        // Keeps the 40 hashtags with the highest postsCount, highest first; loadHashtagSuggestions
        // lists them in that order.
        firestore.collection("hashtags").orderBy("postsCount", Query.Direction.DESCENDING).limit(40L).get().addOnSuccessListener(qs -> {
            allHashtags.clear();
            for (com.google.firebase.firestore.DocumentSnapshot ds : qs) allHashtags.add(ds.toObject(com.belrotro.sangfy.models.Hashtag.class));
        });

        if (getContext() != null && LocationHelper.hasLocationPermission(requireContext())) {
            LocationHelper.requestCurrentLocation(requireContext(), new LocationCallback() {
                @Override
                public void onLocation(GeoPoint location) {
                }

                public void onPermissionDenied() {
                }

                @Override
                public void onError(String error) {
                }
            });
        }

        // The defaults stay when the collection is empty. Otherwise every document with a name
        // field replaces them, and documents without one are skipped.
        firestore.collection("locations").get().addOnSuccessListener(qs -> {
            if (!qs.isEmpty()) {
                locationOptions.clear();
                for (com.google.firebase.firestore.DocumentSnapshot ds : qs) {
                    String name = ds.getString("name");
                    if (name != null) locationOptions.add(name);
                }
            }
        });

        // Passes up to 40 post documents, with no order requested, to the indexer's queue. The
        // context check keeps requireContext from throwing once the fragment is detached.
        firestore.collection("posts").limit(40L).get().addOnSuccessListener(qs -> {
            if (!qs.isEmpty() && getContext() != null) {
                com.belrotro.sangfy.utils.AIIndexerManager.getInstance(requireContext()).queuePosts(getContext(), qs.getDocuments());
            }
        });

        return view;
    }

    /**
     * Enforces the three-item limit before opening the gallery for images.
     */
    public final void onAddMediaClick() {
        if (selectedMedia.size() >= 3) {
            if (getContext() != null) Toast.makeText(getContext(), "Maximum 3 photos/videos per post", Toast.LENGTH_SHORT).show();
            return;
        }
        openMediaGallery(false);
    }

    /**
     * Out-of-range indexes are ignored, for example a tap on a slot that is already empty.
     * Removing an item shifts the later ones down: removing 0 from [a, b, c] gives [b, c], and the
     * previews redraw to match.
     */
    public final void removeMediaAt(int index) {
        if (index < 0 || index >= selectedMedia.size()) return;
        selectedMedia.remove(index);
        refreshMediaPreviews();
    }

    /**
     * Opens the gallery dialog with a video flag and a 60-second maximum duration as arguments;
     * the selections come back through the callback object set on the dialog.
     */
    public final void openMediaGallery(boolean isVideo) {
        // The dialog is shown only while the fragment is added and the child manager has not saved
        // its state.
        if (!isAdded() || getChildFragmentManager().isStateSaved()) return;
        PhotoUploadListener selectionCallback = new CompositeCallback(this, 2);

        GalleryBottomSheetDialog dialog = new GalleryBottomSheetDialog();
        dialog.callback = selectionCallback;
        Bundle args = new Bundle();
        args.putBoolean("arg_is_video", isVideo);
        args.putLong("arg_max_duration_sec", 60L);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), "PostMediaGallery");
    }

    /**
     * Caps a batch of picked Uris to the free slots and starts queueMedia on the first one.
     * Example: with one item attached and four picked, remaining is 2, so only the first two are
     * kept. A null or empty list, or a batch arriving when no slot is free, changes nothing.
     */
    public final void addPickedMedia(java.util.List<Uri> selectedUris) {
        if (selectedUris == null || selectedUris.isEmpty()) return;
        int remaining = 3 - selectedMedia.size();
        java.util.ArrayList<Uri> filteredUris = new java.util.ArrayList<>();
        for (int i = 0; i < Math.min(selectedUris.size(), remaining); i++) {
            filteredUris.add(selectedUris.get(i));
        }
        
        if (!filteredUris.isEmpty()) {
            // Items still pending from an earlier batch are discarded in favour of this one.
            pendingMedia.clear();
            pendingMedia.addAll(filteredUris);
            Uri uri = pendingMedia.remove(0);
            queueMedia(uri);
        }
    }

    /**
     * Shows preview k only when at least k items are attached, loading its Uri with Glide, and
     * hides the rest. It also dims the submit button when nothing is attached. Call it after every
     * change to selectedMedia.
     */
    public final void refreshMediaPreviews() {
        int count = selectedMedia.size();

        // A card whose image view is missing is hidden, even when an item exists for it.
        if (count > 0 && mediaPreview1 != null && mediaImage1 != null) {
            mediaPreview1.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(selectedMedia.get(0)).into(mediaImage1);
        } else if (mediaPreview1 != null) {
            mediaPreview1.setVisibility(View.GONE);
        }

        if (count > 1 && mediaPreview2 != null && mediaImage2 != null) {
            mediaPreview2.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(selectedMedia.get(1)).into(mediaImage2);
        } else if (mediaPreview2 != null) {
            mediaPreview2.setVisibility(View.GONE);
        }

        if (count > 2 && mediaPreview3 != null && mediaImage3 != null) {
            mediaPreview3.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(selectedMedia.get(2)).into(mediaImage3);
        } else if (mediaPreview3 != null) {
            mediaPreview3.setVisibility(View.GONE);
        }

        if (submitButton != null) {
            submitButton.setAlpha(selectedMedia.isEmpty() ? 0.6f : 1.0f);
        }
    }

    /**
     * Builds at most 8 hashtag rows for the query. A non-empty query is first offered as a new
     * tag. Matching cached tags follow, or the built-in trending list when no tags are cached. An
     * exact match is left out because the new-tag row already covers it, and an empty result hides
     * the card.
     */
    public final void loadHashtagSuggestions(String query) {
        ArrayList items = new ArrayList<>();

        if (!query.isEmpty()) {
            items.add(ShareContent.forHashtag(query, "Add new hashtag"));
        }

        if (!allHashtags.isEmpty()) {
            for (com.belrotro.sangfy.models.Hashtag item : allHashtags) {
                String tag = item.getTag();
                if (tag == null || tag.isEmpty()) continue;
                // Matching is a case-insensitive substring test. Example: the query "art" is
                // offered as a new tag, then the cached "art" is skipped and "party" is kept.
                if (query.isEmpty() || tag.toLowerCase().contains(query)) {
                    if (!tag.equalsIgnoreCase(query)) {
                        long count = item.getPostsCount();
                        // Count text: 1 gives "1 post", 12 gives "12 posts", and 0 or less gives
                        // the trending label.
                        String countText = (count > 0) ? (count + (count == 1 ? " post" : " posts")) : "Trending on Sangfy";
                        items.add(ShareContent.forHashtag(tag, countText));
                    }
                    // The cap includes the new-tag row, so a non-empty query yields at most 7
                    // cached tags; it is checked only after a matching tag.
                    if (items.size() >= 8) break;
                }
            }
        } else {
            // With the built-in list, an empty query gives its first 8 tags, and "fun" gives only
            // the new-tag row because no listed tag contains it.
            for (String tag : TRENDING_TAGS) {
                if (query.isEmpty() || tag.toLowerCase().contains(query)) {
                    if (!tag.equalsIgnoreCase(query)) {
                        items.add(ShareContent.forHashtag(tag, "Trending on Sangfy"));
                    }
                    if (items.size() >= 8) break;
                }
            }
        }

        // Cached and built-in tags share the same header text.
        if (!items.isEmpty()) {
            if (suggestionHeader != null) suggestionHeader.setText("Trending Hashtags 🔥");
            if (suggestionsCard != null) suggestionsCard.setVisibility(View.VISIBLE);
            if (suggestionsAdapter != null) suggestionsAdapter.replaceAllItems(items);
        } else {
            if (suggestionsCard != null) suggestionsCard.setVisibility(View.GONE);
        }
    }

    /**
     * Builds at most 8 user rows whose lowercased name, or whose handle with '@' removed, contains
     * the query. It skips the signed-in user, entries without a uid and anyone BlockManager
     * reports as blocked in either direction. Users are checked in the order the users query
     * returned them.
     */
    public final void loadUserSuggestions(String query) {
        FirebaseUser signedInUser = auth.getCurrentUser();
        // Without a signed-in user the uid is an empty string, so no one is excluded as self.
        String currentUid = signedInUser != null ? signedInUser.getUid() : "";
        ArrayList items = new ArrayList<>();

        for (com.belrotro.sangfy.models.User item : allUsers) {
            if (item == null || item.getUid() == null) continue;
            if (item.getUid().equals(currentUid)) continue;
            if (BlockManager.getInstance().isBlockedEither(item.getUid())) continue;

            String name = item.getName() != null ? item.getName().toLowerCase() : "";
            String user = item.getUsername() != null ? item.getUsername().toLowerCase().replace("@", "") : "";

            if (query.isEmpty() || name.contains(query) || user.contains(query)) {
                items.add(ShareContent.forUser(item));
            }
            // The cap is checked after every user, matched or not, so the loop stops as soon as 8
            // rows exist; an empty query lists the first 8 eligible users.
            if (items.size() >= 8) break;
        }

        if (!items.isEmpty()) {
            if (suggestionHeader != null) suggestionHeader.setText("Suggested Users 👥");
            if (suggestionsCard != null) suggestionsCard.setVisibility(View.VISIBLE);
            if (suggestionsAdapter != null) suggestionsAdapter.replaceAllItems(items);
        } else {
            if (suggestionsCard != null) suggestionsCard.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the visibility choices with the current one checked. A tap stores the choice, updates
     * both labels and dismisses the sheet, which is rebuilt on every call.
     */
    public final void showVisibilitySheet() {
        if (getContext() == null) return;
        BottomSheetDialog visSheet = new BottomSheetDialog(requireContext());
        View sheetView = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_post_visibility, null);
        visSheet.setContentView(sheetView);

        // The default bottom-sheet container is made transparent, so the inflated layout's own
        // background gives the sheet its shape.
        if (visSheet.getWindow() != null) {
            View bottomSheet = visSheet.getWindow().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackground(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        }

        android.widget.ImageView imgCheckPublic = sheetView.findViewById(R.id.imgCheckPublic);
        android.widget.ImageView imgCheckFollowers = sheetView.findViewById(R.id.imgCheckFollowers);
        android.widget.ImageView imgCheckPrivate = sheetView.findViewById(R.id.imgCheckPrivate);
        View btnCloseSheet = sheetView.findViewById(R.id.btnCloseVisibilitySheet);

        if (imgCheckPublic != null && imgCheckFollowers != null && imgCheckPrivate != null) {
            // Only "Followers" and "Private" are matched exactly; any other value, including the
            // default "Public", checks the public row. The checked row gets the filled icon in the
            // accent colour, and the others get the outline icon in grey.
            if ("Followers".equals(visibility)) {
                imgCheckPublic.setImageResource(R.drawable.ic_circle_outline);
                imgCheckPublic.setImageTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#64748B")));
                
                imgCheckFollowers.setImageResource(R.drawable.ic_check_circle);
                imgCheckFollowers.setImageTintList(android.content.res.ColorStateList.valueOf(getResources().getColor(R.color.purple_light)));
                
                imgCheckPrivate.setImageResource(R.drawable.ic_circle_outline);
                imgCheckPrivate.setImageTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#64748B")));
            } else if ("Private".equals(visibility)) {
                imgCheckPublic.setImageResource(R.drawable.ic_circle_outline);
                imgCheckPublic.setImageTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#64748B")));
                
                imgCheckFollowers.setImageResource(R.drawable.ic_circle_outline);
                imgCheckFollowers.setImageTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#64748B")));
                
                imgCheckPrivate.setImageResource(R.drawable.ic_check_circle);
                imgCheckPrivate.setImageTintList(android.content.res.ColorStateList.valueOf(getResources().getColor(R.color.purple_light)));
            } else {
                imgCheckPublic.setImageResource(R.drawable.ic_check_circle);
                imgCheckPublic.setImageTintList(android.content.res.ColorStateList.valueOf(getResources().getColor(R.color.purple_light)));
                
                imgCheckFollowers.setImageResource(R.drawable.ic_circle_outline);
                imgCheckFollowers.setImageTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#64748B")));
                
                imgCheckPrivate.setImageResource(R.drawable.ic_circle_outline);
                imgCheckPrivate.setImageTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#64748B")));
            }
        }

        // The index and the string are set together, and the string is what the labels and the
        // post use.
        View optPublic = sheetView.findViewById(R.id.optionVisPublic);
        if (optPublic != null) optPublic.setOnClickListener(v -> {
            selectedVisibilityIndex = 0;
            visibility = "Public";
            updateVisibilityLabels();
            visSheet.dismiss();
        });

        View optFollowers = sheetView.findViewById(R.id.optionVisFollowers);
        if (optFollowers != null) optFollowers.setOnClickListener(v -> {
            selectedVisibilityIndex = 1;
            visibility = "Followers";
            updateVisibilityLabels();
            visSheet.dismiss();
        });

        View optPrivate = sheetView.findViewById(R.id.optionVisPrivate);
        if (optPrivate != null) optPrivate.setOnClickListener(v -> {
            selectedVisibilityIndex = 2;
            visibility = "Private";
            updateVisibilityLabels();
            visSheet.dismiss();
        });

        if (btnCloseSheet != null) btnCloseSheet.setOnClickListener(v -> visSheet.dismiss());

        visSheet.show();
    }

    /**
     * Writes the current visibility into the header badge and the settings row; the header adds a
     * trailing glyph.
     */
    public final void updateVisibilityLabels() {
        if (headerVisibility != null) headerVisibility.setText("🌐 " + visibility + " \u2335");
        if (selectedVisibility != null) selectedVisibility.setText("🌐 " + visibility);
    }

    /** The name MultiTask's moderation step calls submitPost by; rating goes in the visibility slot, which is only passed along. */
    public final void uploadPost(Context context, String content, java.util.ArrayList<Uri> uris, int index, java.util.ArrayList<String> urls, String rating) {
        submitPost(context, content, uris, index, urls, rating);
    }

    /**
     * Uploads uris[index] and, on success, calls itself with index + 1 and the new URL appended.
     * Once index reaches the list size, it writes the post. Example: two items run upload 0, then
     * upload 1, then the write with two URLs. A text-only post starts with an empty list and
     * writes at once. The visibility parameter is only passed along; the stored value comes from
     * the visibility field.
     */
    public final void submitPost(Context context, String content, java.util.ArrayList<Uri> uris, int index, java.util.ArrayList<String> urls, String visibility) {
        if (index >= uris.size()) {
            try {
                FirebaseUser firebaseUser = auth.getCurrentUser();
                if (firebaseUser == null) {
                    CrashReporter.getInstance().logError("CreatePost", "User not logged in", null, null);
                    return;
                }
                String currentUid = firebaseUser.getUid();

                // The placeholders cover a profile that has not loaded yet; the avatar falls back
                // to "" only when currentUser itself is null.
                String currentUserName = (currentUser != null && currentUser.getName() != null) ? currentUser.getName() : "Sangfy User";
                String currentUserHandle = (currentUser != null && currentUser.getUsername() != null) ? currentUser.getUsername() : "user";
                String currentUserAvatar = (currentUser != null) ? currentUser.getAvatarUrl() : "";

                // Topics come from HashtagCategories.categorize on the caption and then pass
                // through StringUtils.normalize, as the hashtag list below does too.
                java.util.List<String> mainCategories = HashtagCategories.categorize(content);
                mainCategories = StringUtils.normalize(mainCategories);

                java.util.List<String> hashtagsList = new java.util.ArrayList<>();
                if (content != null && content.contains("#")) {
                    // Tags contain only letters, digits and underscores, and are lowercased and
                    // deduplicated in first-seen order. Example: "#Travel vibes #travel #fun!"
                    // gives ["travel", "fun"].
                    java.util.regex.Matcher hashtagMatcher = java.util.regex.Pattern.compile("#([a-zA-Z0-9_]+)").matcher(content);
                    while (hashtagMatcher.find()) {
                        String tag = hashtagMatcher.group(1);
                        if (tag != null) {
                            String cleanTag = tag.toLowerCase().trim();
                            if (!hashtagsList.contains(cleanTag)) hashtagsList.add(cleanTag);
                        }
                    }
                }
                hashtagsList = StringUtils.normalize(hashtagsList);

                java.util.List<String> mentionedHandles = new java.util.ArrayList<>();
                java.util.List<String> mentionedIds = new java.util.ArrayList<>();
                if (content != null && content.contains("@")) {
                    // Dots are allowed in handles, so "@john.doe" matches whole. A sentence-ending
                    // dot is not: "@sam." gives "sam".
                    java.util.regex.Matcher mentionMatcher = java.util.regex.Pattern.compile("@([a-zA-Z0-9_.]*[a-zA-Z0-9_])").matcher(content);
                    while (mentionMatcher.find()) {
                        String handle = mentionMatcher.group(1);
                        if (handle != null) {
                            String cleanHandle = handle.toLowerCase().trim();
                            if (!mentionedHandles.contains(cleanHandle)) mentionedHandles.add(cleanHandle);
                        }
                    }
                    // Each handle is compared with every cached user's username after stripping
                    // '@' and lowercasing, and each match adds its uid once. Handles with no
                    // cached user are dropped, so mentionedIds can be shorter than
                    // mentionedHandles.
                    for (String handle : mentionedHandles) {
                        for (com.belrotro.sangfy.models.User u : allUsers) {
                            if (u != null && u.getUsername() != null) {
                                String uHandle = u.getUsername().replace("@", "").toLowerCase().trim();
                                if (uHandle.equalsIgnoreCase(handle)) {
                                    if (u.getUid() != null && !mentionedIds.contains(u.getUid())) mentionedIds.add(u.getUid());
                                }
                            }
                        }
                    }
                }

                // The post type stays "text" unless at least one URL was uploaded.
                java.util.List<Map<String, Object>> mediaList = new ArrayList<>();
                String mType = "text";
                if (!urls.isEmpty()) {
                    boolean hasVideo = false;
                    for (String rawUrl : urls) {
                        // A URL counts as video when it ends in a known video extension or
                        // contains a "/video/" segment; a URL with a query string after ".mp4" is
                        // caught only by the segment test.
                        boolean isVid = rawUrl != null && (rawUrl.endsWith(".mp4") || rawUrl.contains("/video/") || rawUrl.endsWith(".mov") || rawUrl.endsWith(".webm") || rawUrl.endsWith(".mkv") || rawUrl.endsWith(".3gp"));
                        if (isVid) hasVideo = true;
                        String thumbUrl = rawUrl;
                        if (isVid && rawUrl != null && rawUrl.contains("/video/upload/")) {
                            // For Cloudinary video upload URLs, a transformation segment is
                            // inserted after "/video/upload/", and the video extension plus any
                            // query string is replaced by ".jpg" to give a still-image URL.
                            // Example: ".../video/upload/v1/clip.mp4?x=1" becomes
                            // ".../video/upload/so_0,w_600,c_limit,f_jpg/v1/clip.jpg". All other
                            // URLs serve as their own thumbnail.
                            thumbUrl = rawUrl.replace("/video/upload/", "/video/upload/so_0,w_600,c_limit,f_jpg/").replaceAll("\\.(mp4|mov|mkv|webm|3gp)($|\\?.*)", ".jpg");
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("url", rawUrl);
                        map.put("type", isVid ? "video" : "image");
                        map.put("thumbnailUrl", thumbUrl);
                        // Every item is stored with an aspect ratio of 1.0; no real dimensions are
                        // read.
                        map.put("aspectRatio", 1.0);
                        mediaList.add(map);
                    }
                    // Two or more items make a carousel whatever their types; a single item is
                    // stored as video or image.
                    mType = urls.size() > 1 ? "carousel" : (hasVideo ? "video" : "image");
                }

                // Every post is created with all four settings enabled.
                Map<String, Object> settingsMap = new HashMap<>();
                settingsMap.put("allowComments", true);
                settingsMap.put("showLikesCount", true);
                settingsMap.put("allowSharing", true);
                settingsMap.put("allowDownload", true);

                // The location is passed through CrashReporter.truncate with 100 before it is
                // stored.
                String safeLocation = CrashReporter.truncate(100, location);

                Map<String, Object> postObj = new HashMap<>();
                postObj.put("authorId", currentUid);
                postObj.put("userId", currentUid);
                postObj.put("caption", content != null ? content : "");
                postObj.put("mediaType", mType);
                postObj.put("media", mediaList);
                postObj.put("mediaUrls", urls);
                // The preview is the first item's thumbnail, else the first URL, else "" for a
                // text-only post.
                String previewUrl = (!mediaList.isEmpty() && mediaList.get(0).get("thumbnailUrl") != null) ? (String) mediaList.get(0).get("thumbnailUrl") : (!urls.isEmpty() ? urls.get(0) : "");
                postObj.put("thumbnailUrl", previewUrl);
                // "Followers" is stored as "followers", and a null field stores "public".
                postObj.put("visibility", this.visibility != null ? this.visibility.toLowerCase() : "public");
                postObj.put("mentionedUserIds", mentionedIds);
                postObj.put("location", safeLocation);
                postObj.put("hashtags", hashtagsList != null ? hashtagsList : new java.util.ArrayList<>());
                postObj.put("userTags", new java.util.ArrayList<>());
                postObj.put("topics", mainCategories != null ? mainCategories : new java.util.ArrayList<>());
                postObj.put("settings", settingsMap);
                // The counters start at 0 as longs, and the flags start as false.
                postObj.put("likesCount", 0L);
                postObj.put("commentsCount", 0L);
                postObj.put("sharesCount", 0L);
                postObj.put("savesCount", 0L);
                postObj.put("viewsCount", 0L);
                postObj.put("isPinned", false);
                postObj.put("isArchived", false);
                postObj.put("isEdited", false);
                // createdAtMillis is the device clock at write time, while createdAt and updatedAt
                // share one server-timestamp sentinel that Firestore resolves on the server.
                postObj.put("createdAtMillis", System.currentTimeMillis());
                FieldValue serverTimestamp = FieldValue.serverTimestamp();
                postObj.put("createdAt", serverTimestamp);
                postObj.put("updatedAt", serverTimestamp);
                postObj.put("userName", currentUserName);
                postObj.put("userHandle", currentUserHandle);
                postObj.put("userAvatar", currentUserAvatar);

                // On success, inside MainActivity the home feed is refreshed; in any other
                // activity that activity is finished. A failed write is reported and the submit
                // button restored.
                // StoryShareTask kind 3 stores the postId, the author's post dates and count, the
                // hashtag counts and the mention notices, and reports the upload done.
                firestore.collection("posts").add(postObj)
                        .addOnSuccessListener(new StoryShareTask(this, currentUid, currentUserName, hashtagsList, mentionedIds, currentUserAvatar, 3))
                        .addOnSuccessListener(docRef -> {
                            if (suggestionsRecycler != null) suggestionsRecycler.setVisibility(View.GONE);
                            if (getContext() != null) Toast.makeText(getContext(), "Posted", Toast.LENGTH_SHORT).show();
                            if (isAdded() && getActivity() != null) {
                                if (getActivity() instanceof com.belrotro.sangfy.MainActivity) {
                                    ((com.belrotro.sangfy.MainActivity) getActivity()).applyHomeRefresh();
                                } else {
                                    getActivity().finish();
                                }
                            }
                        })
                        .addOnFailureListener(e -> {
                            CrashReporter.getInstance().logError("CreatePost", "Error: " + e.getMessage(), e, null);
                            restoreSubmitUi("Post failed: " + e.getMessage());
                        });
            } catch (Exception e) {
                CrashReporter.getInstance().logError("CreatePost", "Error: " + e.getMessage(), e, null);
                restoreSubmitUi("Post failed");
            }
            return;
        }

        // Callback for one upload: success advances the chain to the next index, and failure ends
        // it.
        CloudinaryUploadManager.UploadCallback singleUploadCallback = new CloudinaryUploadManager.UploadCallback() {
            @Override
            public void onProgress(int p) {}

            @Override
            public void onSuccess(CloudinaryResponse response) {
                // Each Uri yields one URL, appended in upload order.
                urls.add(response.getSecureUrl());
                // Recurses with the same uris and urls lists, so urls grows in place across the
                // whole chain.
                submitPost(context, content, uris, index + 1, urls, visibility);
            }

            @Override
            public void onError(String error) {
                // On failure, the button and the progress card are restored as in restoreSubmitUi,
                // but with the upload error text. No post is written, and the next submit starts
                // again from index 0 with a new URL list.
                if (submitButton != null) {
                    submitButton.setEnabled(true);
                    if (postButtonContent != null) postButtonContent.setVisibility(View.VISIBLE);
                    if (uploadProgressCard != null) uploadProgressCard.setVisibility(View.GONE);
                }
                if (getContext() != null) Toast.makeText(getContext(), "Upload Failed: " + error, Toast.LENGTH_LONG).show();
            }
        };

        // Each item is classified again at upload time, and the result picks the mode value handed
        // to MediaDataManager with the folder id.
        android.net.Uri singleUri = uris.get(index);
        boolean isVid = isVideo(singleUri);
        int mediaMode = isVid ? 4 : 3;

        // Uploads are grouped under the signed-in uid, or under "anonymous" when nobody is signed
        // in.
        FirebaseUser uploader = auth.getCurrentUser();
        String folderUid = uploader != null ? uploader.getUid() : "anonymous";
        MediaDataManager.getInstance().processUriAsync(
                context, singleUri, mediaMode, folderUid, singleUploadCallback);
    }

    /**
     * Decides first by the content resolver's MIME type and then by the Uri's extension. Example:
     * a content Uri typed "video/mp4" returns true, and ".../clip.MOV" with no known type also
     * returns true after lowercasing. A null Uri or a missing context returns false.
     */
    public final boolean isVideo(android.net.Uri uri) {
        if (uri == null || getContext() == null) return false;
        try {
            android.content.ContentResolver contentResolver = getContext().getContentResolver();
            String mimeType = contentResolver.getType(uri);
            if (mimeType != null && mimeType.startsWith("video")) return true;
        } catch (Exception ignored) {
        }
        
        // Fall back to the file extension
        String path = uri.toString().toLowerCase();
        // The whole Uri string is tested, so a query string after the extension makes this test
        // fail.
        return path.endsWith(".mp4") || path.endsWith(".mov") || path.endsWith(".webm") || path.endsWith(".mkv") || path.endsWith(".3gp");
    }

    /**
     * Error path for the post write: re-enables submit, restores the button content, hides the
     * progress card and shows the message as a long toast.
     */
    private void restoreSubmitUi(String message) {
        if (submitButton != null) submitButton.setEnabled(true);
        if (postButtonContent != null) postButtonContent.setVisibility(View.VISIBLE);
        if (uploadProgressCard != null) uploadProgressCard.setVisibility(View.GONE);
        if (getContext() != null) Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }
}

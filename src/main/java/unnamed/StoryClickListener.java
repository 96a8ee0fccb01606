/*
 * Click handler for the story composer screen; action selects the behaviour, which reads and
 * changes CreateStoryActivity's fields. Actions 0 to 3 adjust presentation: they open the
 * visibility sheet or cycle the font, alignment and background colour, each cycle wrapping an
 * index with modulo. Actions 4 to 6 switch the composer mode, with 5 and 6 also clearing any
 * chosen media. Action 7 closes the screen, while 9 and every other value request media. Action 8
 * checks the input for the current mode and then passes text and media to
 * NsfwContentGuard.checkPostContent along with a callback chosen for that mode. The post button is
 * disabled first and re-enabled whenever that check fails.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.home.CreateStoryActivity;

import java.util.Collections;
import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class StoryClickListener implements View.OnClickListener {
    public final int action;
    public final CreateStoryActivity activity;

    public StoryClickListener(CreateStoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CreateStoryActivity activity = this.activity;
        switch (this.action) {
            case 0: { // Visibility toggle
                // A new sheet is inflated on every click, so nothing carries over between openings
                // except what the activity itself stores.
                BottomSheetDialog sheet = new BottomSheetDialog(activity);
                View sheetView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_post_visibility, null);
                sheet.setContentView(sheetView);
                View optionPublic = sheetView.findViewById(R.id.optionVisPublic);
                View optionFollowers = sheetView.findViewById(R.id.optionVisFollowers);
                View optionPrivate = sheetView.findViewById(R.id.optionVisPrivate);
                ImageView checkPublic = (ImageView) sheetView.findViewById(R.id.imgCheckPublic);
                ImageView checkFollowers = (ImageView) sheetView.findViewById(R.id.imgCheckFollowers);
                ImageView checkPrivate = (ImageView) sheetView.findViewById(R.id.imgCheckPrivate);
                View closeButton = sheetView.findViewById(R.id.btnCloseVisibilitySheet);
                // Marks the currently selected visibility option
                CheckStateRunnable checkUpdater = new CheckStateRunnable(activity, checkPublic, checkFollowers, checkPrivate, 1);
                // Running the updater before show() sets the marks the sheet opens with. The same
                // instance then goes to all three option listeners, together with the sheet.
                checkUpdater.run();
                // findViewById may return null if the layout lacks an id, so listeners are
                // attached only to views that exist. Option indices 0, 1 and 2 go to public,
                // followers and private in that order.
                if (optionPublic != null) {
                    optionPublic.setOnClickListener(new AudienceOptionListener(activity, checkUpdater, sheet, 0));
                }
                if (optionFollowers != null) {
                    optionFollowers.setOnClickListener(new AudienceOptionListener(activity, checkUpdater, sheet, 1));
                }
                if (optionPrivate != null) {
                    optionPrivate.setOnClickListener(new AudienceOptionListener(activity, checkUpdater, sheet, 2));
                }
                if (closeButton != null) {
                    closeButton.setOnClickListener(new DialogDismissListener3(sheet, 16));
                }
                sheet.show();
                return;
            }
            case 1: // Cycle font
                // Modulo wraps back to the first font; with 4 fonts, index 3 becomes 0. fonts must
                // be non-empty for the modulo to work.
                activity.fontIndex = (activity.fontIndex + 1) % activity.fonts.length;
                // The index advances even when storyTextInput is null; only the visible update is
                // skipped.
                if (activity.storyTextInput != null) {
                    activity.storyTextInput.setTypeface(activity.fonts[activity.fontIndex]);
                    return;
                }
                return;
            case 2: // Cycle alignment
                // Three fixed alignments: 0 is centre, 1 is start and 2 is end, each vertically
                // centred. From 2, the next click returns to 0.
                activity.alignIndex = (activity.alignIndex + 1) % 3;
                if (activity.storyTextInput != null) {
                    int i = activity.alignIndex;
                    if (i == 0) {
                        activity.storyTextInput.setGravity(Gravity.CENTER);
                        return;
                    } else if (i == 1) {
                        activity.storyTextInput.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        return;
                    } else {
                        activity.storyTextInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                        return;
                    }
                }
                return;
            case 3: // Cycle color palette
                // Same wrap-around as the font cycle; paletteColors must be non-empty.
                activity.paletteIndex = (activity.paletteIndex + 1) % activity.paletteColors.length;
                if (activity.storyCanvas != null) {
                    activity.storyCanvas.setBackgroundColor(activity.paletteColors[activity.paletteIndex]);
                    return;
                }
                return;
            case 4: // Switch to Text mode
                activity.setComposerMode(0);
                return;
            case 5: // Switch to Photo mode
                // Clearing mediaUri before the switch means a file picked in one mode cannot be
                // posted in the other.
                activity.mediaUri = null;
                activity.setComposerMode(1);
                return;
            case 6: // Switch to Video mode
                activity.mediaUri = null;
                activity.setComposerMode(2);
                return;
            case 7: // Close/go back
                activity.finish();
                return;
            case 8: // Post story
                // Disabling first blocks repeat taps while the input is checked. Each branch below
                // that stops early turns the button back on.
                if (activity.postButton != null) {
                    activity.postButton.setEnabled(false);
                }
                if (activity.composerMode == 0) {
                    // Text mode sends the typed text with an empty media list, and
                    // StoryMediaCallback with mode 3 receives the content check's outcome.
                    String obj = FirestoreQueries.textOf(activity.storyTextInput);
                    if (!TextUtils.isEmpty(obj)) {
                        NsfwContentGuard nsfwContentGuard = NsfwContentGuard.getInstance();
                        List emptyList = Collections.emptyList();
                        StoryMediaCallback storyMediaCallback = new StoryMediaCallback(activity, 3);
                        nsfwContentGuard.getClass();
                        NsfwContentGuard.checkPostContent(activity, obj, emptyList, storyMediaCallback);
                    } else {
                        // Empty text: the button comes back, a toast is shown, and nothing is
                        // sent.
                        if (activity.postButton != null) {
                            activity.postButton.setEnabled(true);
                        }
                        Toast.makeText(activity, "Please type a story ✨", Toast.LENGTH_SHORT).show();
                    }
                } else if (activity.composerMode == 1) {
                    // No photo chosen: after the toast, requestMediaPermission(false) asks for
                    // images, matching how actions 9 and above pass false outside video mode.
                    if (activity.mediaUri == null) {
                        if (activity.postButton != null) {
                            activity.postButton.setEnabled(true);
                        }
                        Toast.makeText(activity, "Please select a photo for your story 📷", Toast.LENGTH_SHORT).show();
                        activity.requestMediaPermission(false);
                    } else {
                        // The caption stays empty when the caption view is absent. Photo mode uses
                        // StoryMediaCallback with mode 4 for the result.
                        String obj2 = "";
                        if (activity.mediaCaptionInput != null) {
                            obj2 = FirestoreQueries.textOf(activity.mediaCaptionInput);
                        }
                        NsfwContentGuard nsfwContentGuard2 = NsfwContentGuard.getInstance();
                        List singletonList = Collections.singletonList(activity.mediaUri);
                        StoryMediaCallback storyMediaCallback2 = new StoryMediaCallback(activity, 4);
                        nsfwContentGuard2.getClass();
                        NsfwContentGuard.checkPostContent(activity, obj2, singletonList, storyMediaCallback2);
                    }
                } else if (activity.composerMode == 2) {
                    if (activity.mediaUri == null) {
                        if (activity.postButton != null) {
                            activity.postButton.setEnabled(true);
                        }
                        Toast.makeText(activity, "Please select a video for your story 🎬", Toast.LENGTH_SHORT).show();
                        activity.requestMediaPermission(true);
                    } else if (activity.selectedDuration > 59) {
                        if (activity.postButton != null) {
                            activity.postButton.setEnabled(true);
                        }
                        Toast.makeText(activity, "Video cannot exceed 59 seconds!", Toast.LENGTH_SHORT).show();
                    } else {
                        // A duration of 0 or less falls back to 15, so 0 gives 15 and 30 stays 30.
                        // The value travels with VideoStoryCallback to whatever runs after the
                        // content check.
                        long j = activity.selectedDuration > 0 ? activity.selectedDuration : 15L;
                        String obj3 = "";
                        if (activity.mediaCaptionInput != null) {
                            obj3 = FirestoreQueries.textOf(activity.mediaCaptionInput);
                        }
                        NsfwContentGuard nsfwContentGuard3 = NsfwContentGuard.getInstance();
                        List singletonList2 = Collections.singletonList(activity.mediaUri);
                        VideoStoryCallback videoStoryCallback = new VideoStoryCallback(activity, j);
                        nsfwContentGuard3.getClass();
                        NsfwContentGuard.checkPostContent(activity, obj3, singletonList2, videoStoryCallback);
                    }
                }
                return;
            case 9: // Pick media — uses composerMode to select image vs video
                // composerMode 2 requests video (true), and every other mode requests images
                // (false).
                activity.requestMediaPermission(activity.composerMode == 2);
                return;
            default: // Pick media
                // Same behaviour as action 9, so any negative action or any value of 10 or more
                // also picks media.
                activity.requestMediaPermission(activity.composerMode == 2);
                return;
        }
    }
}

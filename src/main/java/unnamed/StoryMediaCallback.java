/*
 * Handles the results that drive the story composer in CreateStoryActivity, sharing state through
 * its fields mediaUri, selectedDuration, pendingVideoPick and postButton. A picker result stores a
 * new Uri and refreshes the preview, or, if nothing was chosen and nothing is held, returns the
 * composer to mode 0. A permission result launches a picker. A moderation result re-enables
 * posting, then either shows the block dialog or submits the story.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.ui.home.CreateStoryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Map;

/**
 * One callback type serves several roles, chosen by kind. In onResult(Object), kind 0 takes an image
 * Uri, kind 1 takes a video Uri, and any other kind takes a permission map. In onResult(ModerationOutcome), kind
 * 3 renders the story canvas and every other kind submits the stored mediaUri.
 */
public final class StoryMediaCallback implements ResultCallback4, ModerationCallbackHolder {
    public final int kind;
    public final CreateStoryActivity activity;

    public StoryMediaCallback(CreateStoryActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                Uri selectedUri = (Uri) obj;
                // A null Uri means the picker closed without a choice.
                if (selectedUri != null) {
                    CreateStoryActivity activity = this.activity;
                    activity.mediaUri = selectedUri;
                    // Images carry no duration, so 0 clears any length left from an earlier video.
                    activity.selectedDuration = 0L;
                    activity.updateMediaPreview();
                    return;
                } else if (this.activity.mediaUri == null) {
                    this.activity.setComposerMode(0);
                    return;
                } else {
                    return;
                }
            case 1:
                Uri selectedUri2 = (Uri) obj;
                CreateStoryActivity activity2 = this.activity;
                int i2 = CreateStoryActivity.DEFAULT_MODE;
                activity2.getClass();
                if (selectedUri2 != null) {
                    long durationSeconds = 0;
                    // If reading the metadata fails in any way, durationSeconds stays 0 and the
                    // clip is accepted with a recorded duration of 1.
                    try {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        String durationMs;
                        try {
                            mmr.setDataSource(activity2, selectedUri2);
                            // The duration in milliseconds, returned as a string.
                            durationMs = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        } finally {
                            // The finally releases the retriever even when setDataSource or
                            // extractMetadata throws.
                            mmr.release();
                        }
                        if (durationMs != null) {
                            // Integer division truncates: "59999" gives 59 and is accepted, while
                            // "60000" gives 60 and is rejected.
                            durationSeconds = Long.parseLong(durationMs) / 1000;
                        }
                    } catch (Exception ignored) {
                    }
                    if (durationSeconds > 59) {
                        Toast.makeText(activity2, StringFormatter.format(durationSeconds, "⚠️ Story video cannot exceed 59 seconds! Selected: ", "s."), Toast.LENGTH_LONG).show();
                        // A rejected clip never replaces an existing selection; only an empty
                        // composer falls back to mode 0.
                        if (activity2.mediaUri == null) {
                            activity2.setComposerMode(0);
                            return;
                        }
                        return;
                    }
                    activity2.mediaUri = selectedUri2;
                    // The floor of 1 means a clip under one second, such as 500 ms that truncates
                    // to 0, is recorded as 1.
                    activity2.selectedDuration = Math.max(1L, durationSeconds);
                    activity2.updateMediaPreview();
                    return;
                } else if (activity2.mediaUri == null) {
                    activity2.setComposerMode(0);
                    return;
                } else {
                    return;
                }
            default:
                Map permissionsMap = (Map) obj;
                CreateStoryActivity activity3 = this.activity;
                int i3 = CreateStoryActivity.DEFAULT_MODE;
                activity3.getClass();
                // The first TRUE grant opens the gallery through openMediaGallery. If no entry is
                // TRUE, including an empty map, the loop ends and the system picker is launched
                // with a MIME filter chosen by pendingVideoPick.
                Iterator it = permissionsMap.values().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        if (activity3.pendingVideoPick) {
                            activity3.videoPickerLauncher.launch("video/*");
                            return;
                        } else {
                            activity3.imagePickerLauncher.launch("image/*");
                            return;
                        }
                    } else if (Boolean.TRUE.equals((Boolean) it.next())) {
                        activity3.openMediaGallery(activity3.pendingVideoPick);
                        return;
                    }
                }
        }
    }

    @Override
    public void onResult(ModerationOutcome outcome) {
        switch (this.kind) {
            case 3:
                CreateStoryActivity activity = this.activity;
                int i2 = CreateStoryActivity.DEFAULT_MODE;
                // After the activity is finishing or destroyed, the outcome is dropped and nothing
                // is touched.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    View view = activity.postButton;
                    if (view != null) {
                        // The post button is re-enabled whether the content is allowed or blocked.
                        view.setEnabled(true);
                    }
                    if (!outcome.allowed) {
                        NsfwContentGuard.getInstance().getClass();
                        // The outcome message must be a String for this cast.
                        NsfwContentGuard.showBlockedDialog(activity, (String) outcome.message);
                        return;
                    }
                    try {
                        int w = activity.storyCanvas.getWidth();
                        int h = activity.storyCanvas.getHeight();
                        // A canvas that has not been laid out reports zero size; it is then drawn
                        // into a 1080x1920 bitmap.
                        if (w <= 0 || h <= 0) {
                            w = 1080;
                            h = 1920;
                        }
                        // ARGB_8888 uses 4 bytes per pixel, so the 1080x1920 fallback allocates
                        // 8,294,400 bytes.
                        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        activity.storyCanvas.draw(canvas);
                        // The current time in milliseconds keeps each render's cache file name
                        // distinct.
                        File cacheFile = new File(activity.getCacheDir(), "story_" + System.currentTimeMillis() + ".webp");
                        FileOutputStream fos = new FileOutputStream(cacheFile);
                        try {
                            // API 30 added WEBP_LOSSY; older releases only offer WEBP. Both use
                            // quality 85.
                            if (Build.VERSION.SDK_INT >= 30) {
                                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 85, fos);
                            } else {
                                bitmap.compress(Bitmap.CompressFormat.WEBP, 85, fos);
                            }
                            fos.flush();
                        } finally {
                            // The stream is closed even when compress or flush throws, and the
                            // exception then reaches the catch below.
                            fos.close();
                        }
                        // The rendered file is submitted as an "image" with the literal 5 as the
                        // numeric argument.
                        activity.submitStory("image", 5L, Uri.fromFile(cacheFile));
                        return;
                    } catch (Exception e) {
                        // Any failure to render or write is shown with its message in a short
                        // toast, and nothing is submitted.
                        Toast.makeText(activity, "Failed to render story: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    return;
                }
            default:
                CreateStoryActivity activity2 = this.activity;
                int i3 = CreateStoryActivity.DEFAULT_MODE;
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    View view2 = activity2.postButton;
                    if (view2 != null) {
                        view2.setEnabled(true);
                    }
                    if (!outcome.allowed) {
                        NsfwContentGuard.getInstance().getClass();
                        NsfwContentGuard.showBlockedDialog(activity2, (String) outcome.message);
                        return;
                    }
                    // Submits the stored mediaUri as is, without rendering the canvas.
                    activity2.submitStory("image", 5L, activity2.mediaUri);
                    return;
                }
                return;
        }
    }
}

/*
 * Reacts to results on the profile-editing screen: a picked avatar or cover image is sent into
 * uCrop with its own shape, size and styling, and uCrop's result is then checked and handed on for
 * upload. One class serves all four steps, and the `handlerType` given at construction picks which
 * step a given instance handles. A successful crop, or a failure to start cropping, ends in
 * `NsfwContentGuard.checkPostContent` with a `PhotoUploadCallback` for the image. Tag 1 goes with
 * the avatar and tag 0 with the cover. A crop error is shown as a short toast.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Handles picked images and uCrop results for the profile (avatar) and cover photos.
 * Handler types: 0 = avatar picked, 1 = cover picked, 2 = avatar crop result, other = cover crop result.
 */
public final class CropResultHandler implements ResultCallback4 {
    /**
     * Fixed at construction, so each instance always takes the same branch of `onResult`. Any
     * value other than 0, 1 or 2 falls into the cover crop-result branch.
     */
    public final int handlerType;
    /**
     * Supplies the cache directory, theme colours, both crop launchers and `currentUser`, all read
     * fresh on each call.
     */
    public final EditProfileActivity activity;

    /**
     * The activity is kept as given, and every branch reads its state when a result arrives, not
     * here.
     */
    public CropResultHandler(EditProfileActivity editProfileActivity, int i) {
        this.handlerType = i;
        this.activity = editProfileActivity;
    }

    /**
     * The meaning of `obj` depends on `handlerType`: it is a `Uri` for 0 and 1 and an
     * `ActivityResult` otherwise. A mismatched type fails with a `ClassCastException` at the cast.
     */
    @Override
    public final void onResult(Object obj) {
        String m;
        int i = this.handlerType;
        EditProfileActivity editProfileActivity = this.activity;
        switch (i) {
            case 0:
                Uri uri = (Uri) obj;
                if (uri != null) {
                    // Without a signed-in user the picked image is dropped with no message and
                    // uCrop is not started.
                    if (editProfileActivity.currentUser != null) {
                        try {
                            StringBuilder sb = new StringBuilder("profile_crop_");
                            sb.append(System.currentTimeMillis());
                            sb.append("_");
                            sb.append(MediaUtils.randomHex());
                            sb.append(".jpg");
                            // The timestamp plus a random hex part keeps crop outputs distinct, so
                            // repeated picks do not write over each other.
                            File file = new File(editProfileActivity.getCacheDir(), sb.toString());
                            // The destination file is created up front so uCrop has an existing
                            // file to write the cropped JPEG into.
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            // The second argument `true` limits read and write rights to the owner
                            // only.
                            file.setReadable(true, true);
                            file.setWritable(true, true);
                            // The avatar output file is also marked for deletion when the VM
                            // exits.
                            file.deleteOnExit();
                            Uri fromFile = Uri.fromFile(file);
                            // Colours are resolved from resources at call time. `color2` (bg_dark)
                            // serves both the status bar and the dimmed layer.
                            int color = ContextCompat.getColor(editProfileActivity, R.color.bg_card);
                            int color2 = ContextCompat.getColor(editProfileActivity, R.color.bg_dark);
                            int color3 = ContextCompat.getColor(editProfileActivity, R.color.text_white);
                            int color4 = ContextCompat.getColor(editProfileActivity, R.color.purple_light);
                            Bundle bundle = new Bundle();
                            bundle.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
                            bundle.putInt("com.yalantis.ucrop.CompressionQuality", 90);
                            bundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", "Crop Profile Photo 👤");
                            // The circular dimmed overlay, with the crop frame hidden, shows a
                            // round preview over the square 1:1 crop set below.
                            bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);
                            bundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", false);
                            bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", false);
                            bundle.putInt("com.yalantis.ucrop.StatusBarColor", color2);
                            bundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
                            bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color3);
                            bundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", color4);
                            bundle.putInt("com.yalantis.ucrop.DimmedLayerColor", color2);
                            // `UCrop.of` records source and destination. Every further setting
                            // goes into its `options` bundle before the intent is sent.
                            UCrop of = UCrop.of(uri, fromFile);
                            // A 1:1 ratio with an 800 by 800 cap means, for example, that a square
                            // cut from a 3000 by 2000 photo is saved at no more than 800 by 800
                            // pixels.
                            of.options.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
                            of.options.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
                            of.options.putInt("com.yalantis.ucrop.MaxSizeX", 800);
                            of.options.putInt("com.yalantis.ucrop.MaxSizeY", 800);
                            // The styling keys differ from the ratio and size keys, so merging
                            // them here overwrites nothing.
                            of.options.putAll(bundle);
                            Intent intent = of.intent;
                            // `putExtras` must come after `putAll`, or `UCropActivity` would start
                            // without the styling options.
                            intent.setClass(editProfileActivity, UCropActivity.class);
                            intent.putExtras(of.options);
                            editProfileActivity.avatarCropLauncher.launch(intent);
                            return;
                        } catch (Exception unused) {
                            if (editProfileActivity.currentUser != null) {
                                NsfwContentGuard.getInstance().getClass();
                                NsfwContentGuard.checkPostContent(editProfileActivity, null, Collections.singletonList(uri), new PhotoUploadCallback(editProfileActivity, uri, 1));
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                List list = EditProfileActivity.INTERESTS;
                return;
            case 1:
                Uri uri2 = (Uri) obj;
                if (uri2 != null) {
                    if (editProfileActivity.currentUser != null) {
                        try {
                            StringBuilder sb2 = new StringBuilder("cover_crop_");
                            sb2.append(System.currentTimeMillis());
                            sb2.append("_");
                            sb2.append(MediaUtils.randomHex());
                            sb2.append(".jpg");
                            File file2 = new File(editProfileActivity.getCacheDir(), sb2.toString());
                            if (!file2.exists()) {
                                file2.createNewFile();
                            }
                            file2.setReadable(true, true);
                            file2.setWritable(true, true);
                            Uri fromFile2 = Uri.fromFile(file2);
                            int color5 = ContextCompat.getColor(editProfileActivity, R.color.bg_card);
                            int color6 = ContextCompat.getColor(editProfileActivity, R.color.bg_dark);
                            int color7 = ContextCompat.getColor(editProfileActivity, R.color.text_white);
                            int color8 = ContextCompat.getColor(editProfileActivity, R.color.purple_light);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
                            // The cover is saved at JPEG quality 92, a little higher than the
                            // avatar's 90.
                            bundle2.putInt("com.yalantis.ucrop.CompressionQuality", 92);
                            bundle2.putString("com.yalantis.ucrop.UcropToolbarTitleText", "Crop Cover Photo (851x315)");
                            bundle2.putBoolean("com.yalantis.ucrop.FreeStyleCrop", false);
                            // uCrop's bottom control bar is hidden, and with free-style crop off
                            // the 851:315 frame cannot be reshaped.
                            bundle2.putBoolean("com.yalantis.ucrop.HideBottomControls", true);
                            bundle2.putBoolean("com.yalantis.ucrop.ShowCropGrid", true);
                            bundle2.putBoolean("com.yalantis.ucrop.ShowCropFrame", true);
                            bundle2.putInt("com.yalantis.ucrop.StatusBarColor", color6);
                            bundle2.putInt("com.yalantis.ucrop.ToolbarColor", color5);
                            bundle2.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color7);
                            bundle2.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", color8);
                            UCrop of2 = UCrop.of(uri2, fromFile2);
                            // 851:315 is about 2.70:1. The 1702 by 630 cap is exactly twice that,
                            // so the output keeps the ratio at up to double the nominal size.
                            of2.options.putFloat("com.yalantis.ucrop.AspectRatioX", 851.0f);
                            of2.options.putFloat("com.yalantis.ucrop.AspectRatioY", 315.0f);
                            of2.options.putInt("com.yalantis.ucrop.MaxSizeX", 1702);
                            of2.options.putInt("com.yalantis.ucrop.MaxSizeY", 630);
                            of2.options.putAll(bundle2);
                            Intent intent2 = of2.intent;
                            intent2.setClass(editProfileActivity, UCropActivity.class);
                            intent2.putExtras(of2.options);
                            editProfileActivity.coverCropLauncher.launch(intent2);
                            return;
                        } catch (Exception unused2) {
                            if (editProfileActivity.currentUser != null) {
                                NsfwContentGuard.getInstance().getClass();
                                NsfwContentGuard.checkPostContent(editProfileActivity, null, Collections.singletonList(uri2), new PhotoUploadCallback(editProfileActivity, uri2, 0));
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                List list2 = EditProfileActivity.INTERESTS;
                return;
            case 2:
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
                List list3 = EditProfileActivity.INTERESTS;
                editProfileActivity.getClass();
                // -1 is `Activity.RESULT_OK`. Any other code, a cancel (0) for example, skips the
                // success branch.
                final int i2 = activityResult.getResultCode();
                Intent intent3 = activityResult.getData();
                // Both a success code and result data are needed. A success with null data matches
                // neither check and ends silently.
                if (i2 == -1 && intent3 != null) {
                    // `OutputUri` is the cache file given to `UCrop.of` when the avatar was
                    // picked.
                    Uri uri3 = (Uri) intent3.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (uri3 != null) {
                        // If the user signed out while cropping, the cropped file is left unused.
                        if (editProfileActivity.currentUser == null) {
                            return;
                        }
                        NsfwContentGuard.getInstance().getClass();
                        // Tag 1 routes the cropped avatar through the same callback the pick-time
                        // fallback uses.
                        NsfwContentGuard.checkPostContent(editProfileActivity, null, Collections.singletonList(uri3), new PhotoUploadCallback(editProfileActivity, uri3, 1));
                        return;
                    }
                    return;
                }
                // 96 is uCrop's error result code
                if (i2 == 96 && intent3 != null) {
                    // uCrop puts its failure into this extra as a serialized `Throwable`.
                    Throwable th = (Throwable) intent3.getSerializableExtra("com.yalantis.ucrop.Error");
                    // When no `Throwable` is attached, the toast reads just "Crop error: " with
                    // nothing after it.
                    if (th != null) {
                        m = th.getMessage();
                    } else {
                        m = "";
                    }
                    Toast.makeText(editProfileActivity, "Crop error: " + m, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            // The cover crop result is handled like the avatar branch above, except that tag 0 is
            // passed to `PhotoUploadCallback`.
            default:
                androidx.activity.result.ActivityResult activityResult2 = (androidx.activity.result.ActivityResult) obj;
                List list4 = EditProfileActivity.INTERESTS;
                editProfileActivity.getClass();
                final int i3 = activityResult2.getResultCode();
                Intent intent4 = activityResult2.getData();
                if (i3 == -1 && intent4 != null) {
                    Uri uri4 = (Uri) intent4.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    if (uri4 != null) {
                        if (editProfileActivity.currentUser == null) {
                            return;
                        }
                        NsfwContentGuard.getInstance().getClass();
                        NsfwContentGuard.checkPostContent(editProfileActivity, null, Collections.singletonList(uri4), new PhotoUploadCallback(editProfileActivity, uri4, 0));
                        return;
                    }
                    return;
                }
                // Cover crop errors are reported with the same toast text as avatar errors, so the
                // message does not say which photo failed.
                if (i3 == 96 && intent4 != null) {
                    Throwable th2 = (Throwable) intent4.getSerializableExtra("com.yalantis.ucrop.Error");
                    if (th2 != null) {
                        m = th2.getMessage();
                    } else {
                        m = "";
                    }
                    Toast.makeText(editProfileActivity, "Crop error: " + m, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}

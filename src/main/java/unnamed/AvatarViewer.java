/*
 * Inflates the full-screen media dialog, hides its video and captions, and loads the image through
 * Glide with a gender avatar as placeholder and error image; a tap on the close button, the
 * container or the image dismisses it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.belrotro.sangfy.R;
import com.bumptech.glide.Glide;

/** Shows a profile picture full screen; with no picture, the avatar for the gender. */
public final class AvatarViewer {
    /**
     * Only the static method is used; no instances are made.
     */
    private AvatarViewer() {
    }

    public static void showAvatar(Context context, String url, String gender) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_fullscreen_media, null);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.Theme_Sangfy).setView(v).create();
        ImageView image = v.findViewById(R.id.imgFullscreenMedia);
        VideoView video = v.findViewById(R.id.videoFullscreenMedia);
        ImageView close = v.findViewById(R.id.btnCloseFullscreenMedia);
        TextView title = v.findViewById(R.id.txtFullscreenMediaTitle);
        TextView subtitle = v.findViewById(R.id.txtFullscreenMediaSubtitle);
        View container = v.findViewById(R.id.layoutFullscreenContainer);
        // Each view is null-checked, so a layout lacking one of them still shows the dialog.
        if (video != null) video.setVisibility(View.GONE);
        if (title != null) title.setVisibility(View.GONE);
        if (subtitle != null) subtitle.setVisibility(View.GONE);
        if (close != null) close.setOnClickListener(x -> dialog.dismiss());
        if (container != null) container.setOnClickListener(x -> dialog.dismiss());
        // Any gender but "female" in any letter case, null included, gets the male avatar; for
        // example "FEMALE" gives the female one and "other" the male one.
        int fallback = "female".equalsIgnoreCase(gender) ? R.drawable.avatar_female : R.drawable.avatar_male;
        if (image != null) {
            image.setOnClickListener(x -> dialog.dismiss());
            // A URL that fails to load leaves the gender avatar showing.
            Glide.with(context).load(url).placeholder(fallback).error(fallback).into(image);
        }
        dialog.show();
    }
}

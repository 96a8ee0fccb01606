/*
 * Fills in a shared-post preview inside a chat message once the post's Firestore document arrives.
 * The constructor captures the adapter, the URL the message already had, the message and the row's
 * views, so the asynchronous callback updates the same row and model. onSuccess picks a media URL
 * and media kind from several possible fields and stores them on the message. It then toggles the
 * video indicators and loading views and fills in any missing author name and avatar. When an
 * author id is present it starts a second lookup in the "users" collection for the remaining
 * author details.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Message;

import java.util.List;
import java.util.Map;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Success listener for a Firestore document read; every view field may be null except mediaImage,
 * which the missing-document branch uses without a check.
 */
public final class SharedPostBinder implements OnSuccessListener {
    public final MessageAdapter adapter;
    public final String sharedMediaUrl;
    public final Message message;
    public final Context context;
    public final ImageView mediaImage;
    public final ImageView playIcon;
    public final ImageView videoBadge;
    public final View loadingView;
    public final TextView placeholderText;
    public final TextView unavailableText;
    public final TextView authorNameText;
    public final ImageView authorAvatarImage;
    public final ImageView authorBadgeImage;

    /**
     * The arguments are kept as final fields so the callback can run after the bind call that
     * created it has returned.
     */
    public SharedPostBinder(
            MessageAdapter messageAdapter,
            String str,
            Message message,
            Context context,
            ImageView imageView,
            CircularProgressDrawable progressDrawable,
            ImageView imageView2,
            ImageView imageView3,
            View view,
            TextView textView,
            TextView textView2,
            TextView textView3,
            ImageView imageView4,
            ImageView imageView5) {
        this.adapter = messageAdapter;
        this.sharedMediaUrl = str;
        this.message = message;
        this.context = context;
        this.mediaImage = imageView;
        this.playIcon = imageView2;
        this.videoBadge = imageView3;
        this.loadingView = view;
        this.placeholderText = textView;
        this.unavailableText = textView2;
        this.authorNameText = textView3;
        this.authorAvatarImage = imageView4;
        this.authorBadgeImage = imageView5;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Assumes the listener is attached to a task that yields a DocumentSnapshot; any other
        // result type throws ClassCastException here.
        DocumentSnapshot document = (DocumentSnapshot) obj;
        String str = this.sharedMediaUrl;
        Message message = this.message;
        Context context = this.context;
        ImageView imageView = this.mediaImage;
        ImageView imageView2 = this.playIcon;
        ImageView imageView3 = this.videoBadge;
        View view = this.loadingView;
        TextView textView = this.placeholderText;
        TextView textView2 = this.unavailableText;
        TextView textView3 = this.authorNameText;
        ImageView imageView4 = this.authorAvatarImage;
        ImageView imageView5 = this.authorBadgeImage;

        if (document != null && document.exists()) {
            // Falls back through the alternative media fields until a URL is found
            String string = document.getString("mediaUrl");
            if (TextUtils.isEmpty(string)) {
                string = document.getString("thumbnailUrl");
            }
            if (TextUtils.isEmpty(string)) {
                // The list is read unchecked and only its first element is used; a non-String
                // element would throw ClassCastException.
                List mediaUrls = (List) document.get("mediaUrls");
                if (mediaUrls != null && !mediaUrls.isEmpty()) {
                    string = (String) mediaUrls.get(0);
                }
            }

            if (TextUtils.isEmpty(string)) {
                List media = (List) document.get("media");
                // Entries of "media" are treated as maps; the entry's "url" is tried first and its
                // "thumbnailUrl" only if that gave nothing usable.
                if (media != null && !media.isEmpty() && media.get(0) != null) {
                    Object url = ((Map) media.get(0)).get("url");
                    if (url instanceof String) {
                        string = (String) url;
                    }
                    if (TextUtils.isEmpty(string)) {
                        Object thumbnailUrl = ((Map) media.get(0)).get("thumbnailUrl");
                        if (thumbnailUrl instanceof String) {
                            string = (String) thumbnailUrl;
                        }
                    }
                }
            }

            boolean isVideo = Boolean.TRUE.equals(document.getBoolean("isVideo"))
                    || "video".equalsIgnoreCase(document.getString("mediaType"))
                    || (string != null && (string.endsWith(".mp4") || string.contains("/video/")));
            String str2;
            if (!isVideo) {
                str2 = "image";
            } else {
                str2 = "video";
            }

            // Media is stored and loaded only when the message had no shared URL at bind time, so
            // media that is already shown is neither overwritten nor reloaded.
            if (TextUtils.isEmpty(str) && !TextUtils.isEmpty(string)) {
                message.setSharedPostMediaUrl(string);
                message.setSharedPostType(str2);
                MessageAdapter.loadMedia(context, imageView, string, isVideo);
            }

            // Video indicators are shown for video and hidden for image, and null views are
            // skipped.
            if (imageView2 != null) {
                imageView2.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            }
            if (imageView3 != null) {
                imageView3.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            }
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            String string2 = document.getString("caption");
            // A blank or whitespace-only caption leaves any caption the message already holds
            // unchanged.
            if (string2 != null && !string2.trim().isEmpty()) {
                message.setSharedPostCaption(string2);
            }
            // Once the document exists, the placeholder and "unavailable" labels are hidden.
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
            }

            // Name and avatar each fall back to a second field name when the first is empty.
            String string3 = document.getString("userName");
            if (TextUtils.isEmpty(string3)) {
                string3 = document.getString("name");
            }
            String string4 = document.getString("userAvatar");
            if (TextUtils.isEmpty(string4)) {
                string4 = document.getString("photoUrl");
            }

            // The stored author name is replaced only when it is empty or still equals the fixed
            // default string, so a real name already set is kept.
            if (!TextUtils.isEmpty(string3) && ("Sangfy User".equals(message.getSharedPostAuthorName()) || TextUtils.isEmpty(message.getSharedPostAuthorName()))) {
                message.setSharedPostAuthorName(string3);
                if (textView3 != null) {
                    textView3.setText(string3);
                }
            }

            // The avatar is set only when none is stored and the view exists; Glide shows
            // avatar_male until the image loads.
            if (!TextUtils.isEmpty(string4) && imageView4 != null && TextUtils.isEmpty(message.getSharedPostAuthorAvatar())) {
                message.setSharedPostAuthorAvatar(string4);
                ((RequestBuilder) Glide.with(context).load(string4).placeholder(R.drawable.avatar_male)).into(imageView4);
            }

            String string5 = document.getString("userId");
            if (TextUtils.isEmpty(string5)) {
                string5 = document.getString("authorId");
            }
            if (!TextUtils.isEmpty(string5)) {
                // The follow-up read in "users" runs only when a user or author id is found, and
                // its handler receives the same message and author views.
                ConfigUtils.fetchDocument(1, "users", string5).addOnSuccessListener(new TaskResultHandler(message, imageView5, textView3, imageView4, context));
            }
        } else if (TextUtils.isEmpty(str)) {
            imageView.setImageResource(R.drawable.bg_image_placeholder);
        }
    }
}

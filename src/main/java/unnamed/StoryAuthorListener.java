/*
 * Takes the result of a user document read, picks a display name and avatar URL from several
 * possible fields, stores them on the Message and updates the given row views. Empty or absent
 * fields leave both the message and the views unchanged. The three booleans only choose the
 * subtitle wording.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Message;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Finishes a shared-story row from the story author's user document (SharedStoryBinder asks for it
 * when the story itself names no author): name, subtitle and avatar.
 */
public final class StoryAuthorListener implements OnSuccessListener {
    public final Message message;
    public final TextView nameView;
    public final TextView subtitleView;
    public final boolean reacted;
    public final boolean fromSelf;
    public final boolean replied;
    public final ImageView avatarView;
    public final Context context;

    public StoryAuthorListener(Message message, TextView nameView, TextView subtitleView, boolean reacted, boolean fromSelf,
                               boolean replied, ImageView avatarView, Context context) {
        this.message = message;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.reacted = reacted;
        this.fromSelf = fromSelf;
        this.replied = replied;
        this.avatarView = avatarView;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentSnapshot doc = (DocumentSnapshot) result;
        // A missing document is a no-op, so the row keeps what it showed before.
        if (doc == null || !doc.exists()) {
            return;
        }
        String name = doc.getString("name");
        // Name fallback order is name, then displayName, then username; an empty string counts as
        // missing, as it does for the avatar fields.
        if (TextUtils.isEmpty(name)) name = doc.getString("displayName");
        if (TextUtils.isEmpty(name)) name = doc.getString("username");
        String avatar = doc.getString("avatarUrl");
        if (TextUtils.isEmpty(avatar)) avatar = doc.getString("photoUrl");
        if (!TextUtils.isEmpty(name)) {
            message.setSharedStoryAuthorName(name);
            if (nameView != null) nameView.setText(name);
            if (subtitleView != null) {
                // The @ prefix is added unless present, so "amy" becomes "@amy". Reacted wins over
                // replied; with neither, fromSelf picks "You sent @amy's story" over "@amy's
                // story".
                String at = name.startsWith("@") ? name : "@" + name;
                subtitleView.setText(reacted ? (fromSelf ? "You reacted to their story" : "Reacted to your story")
                        : replied ? (fromSelf ? "You replied to their story" : "Replied to your story")
                        : fromSelf ? "You sent " + at + "'s story" : at + "'s story");
            }
        }
        if (!TextUtils.isEmpty(avatar)) {
            message.setSharedStoryAuthorAvatar(avatar);
            // The default avatar shows while loading and on error; context must still be usable
            // for Glide.with.
            if (avatarView != null) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(avatar).placeholder(R.drawable.avatar_male))
                        .error(R.drawable.avatar_male)).into(avatarView);
            }
        }
    }
}

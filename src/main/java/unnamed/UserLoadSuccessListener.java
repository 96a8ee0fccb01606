/*
 * A success handler for a PostDetailActivity that does one of two jobs, chosen by kind. Kind 0
 * receives a user document. It fills the activity's current-user name, handle, avatar and verified
 * flag, caches a User in the activity's UserRepository and loads the avatar into imgMyAvatar with
 * Glide. Any other kind treats userId as new caption text, stores and shows it, and shows a
 * confirmation toast.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class UserLoadSuccessListener implements OnSuccessListener {
    public final PostDetailActivity activity;
    public final String userId;
    public final int kind;
    
    public UserLoadSuccessListener(final PostDetailActivity activity, final String userId, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.userId = userId;
    }
    
    @Override
    public final void onSuccess(final Object o) {
        switch (this.kind) {
            case 0: {
                final DocumentSnapshot documentSnapshot = (DocumentSnapshot)o;
                final PostDetailActivity activity = this.activity;
                // A null or missing document leaves the activity untouched.
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    User user = null;
                    // A mapping failure is swallowed and leads to the field-by-field fallback
                    // below instead.
                    try {
                        user = documentSnapshot.toObject(User.class);
                    }
                    catch (Exception ex) {}
                    final UserRepository repository = activity.userRepository;
                    if (user != null) {
                        // Both id fields are set from the id the listener was built with, so the
                        // cached User carries that id whatever the document body held.
                        user.setUid(this.userId);
                        user.setId(this.userId);
                        repository.cacheUser(this.userId, user);
                        activity.currentUserName = user.getDisplayName();
                        activity.currentUserHandle = user.getUsername();
                        activity.currentUserAvatar = user.getAvatarUrl();
                        activity.currentUserVerified = user.isVerified();
                    }
                    else {
                        // Each value tries alternate field names in order and moves on when the
                        // earlier one is null or empty. The avatar tries photoUrl, avatarUrl, then
                        // userAvatar. The name tries displayName then name, and the handle tries
                        // username then userHandle.
                        String s = documentSnapshot.getString("photoUrl");
                        if (TextUtils.isEmpty((CharSequence)s)) {
                            s = documentSnapshot.getString("avatarUrl");
                        }
                        if (TextUtils.isEmpty((CharSequence)s)) {
                            s = documentSnapshot.getString("userAvatar");
                        }
                        activity.currentUserAvatar = s;
                        String currentUserName = documentSnapshot.getString("displayName");
                        if (TextUtils.isEmpty((CharSequence)currentUserName)) {
                            currentUserName = documentSnapshot.getString("name");
                        }
                        activity.currentUserName = currentUserName;
                        String currentUserHandle = documentSnapshot.getString("username");
                        if (TextUtils.isEmpty((CharSequence)currentUserHandle)) {
                            currentUserHandle = documentSnapshot.getString("userHandle");
                        }
                        activity.currentUserHandle = currentUserHandle;
                        Boolean verified;
                        // isVerified wins whenever it is present, even when it is false. verified
                        // is read only when isVerified is absent, and if both are missing the flag
                        // ends as false.
                        if ((verified = documentSnapshot.getBoolean("isVerified")) == null) {
                            verified = documentSnapshot.getBoolean("verified");
                        }
                        activity.currentUserVerified = (verified != null && verified);
                        // The fallback values are also cached as a User, so both paths leave a
                        // cache entry under userId.
                        final User cachedUser = new User();
                        cachedUser.setUid(this.userId);
                        cachedUser.setId(this.userId);
                        cachedUser.setDisplayName(activity.currentUserName);
                        cachedUser.setUsername(activity.currentUserHandle);
                        cachedUser.setPhotoUrl(activity.currentUserAvatar);
                        cachedUser.setIsVerified(activity.currentUserVerified);
                        repository.cacheUser(this.userId, cachedUser);
                    }
                    // Glide is not started for an activity that is finishing or destroyed, but the
                    // fields and the cache are still updated.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        String currentUserAvatar;
                        if (!TextUtils.isEmpty((CharSequence)activity.currentUserAvatar)) {
                            currentUserAvatar = activity.currentUserAvatar;
                        }
                        else {
                            // An empty avatar falls back to a bundled drawable URI, and the same
                            // drawable serves as both the placeholder and the error image.
                            currentUserAvatar = "android.resource://com.belrotro.sangfy/drawable/avatar_male";
                        }
                        // Any exception from the image request is swallowed, so it does not
                        // propagate out of the listener.
                        try {
                            ((RequestBuilder)((RequestBuilder)Glide.with(activity).load(currentUserAvatar).placeholder(R.drawable.avatar_male)).error(R.drawable.avatar_male)).into(activity.imgMyAvatar);
                        }
                        catch (Exception ex2) {}
                    }
                }
                break;
            }
            default: {
                // Here userId carries the caption text, not a user id. It is stored on the
                // activity and then applied through setCaption.
                this.activity.caption = this.userId;
                this.activity.setCaption(this.userId);
                Toast.makeText(this.activity, (CharSequence)"Caption updated ✨", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}

/*
 * Handles a successful Firestore query whose result must be a QuerySnapshot, in one of two ways
 * chosen by mode. Mode 0 totals ChatActivity.unreadCountIfInactive over every returned document
 * for the username and passes the sum to BadgeUpdater, using 0 for a null or empty result. Any
 * other mode opens UserProfileActivity for the first document, or shows a not-found toast when
 * there is none.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.util.ArrayList;

public final class UserLookupListener implements OnSuccessListener {

    public final int mode;
    public final Context context;
    public final String username;

    public UserLookupListener(Context context, String username, int mode) {
        this.mode = mode;
        this.context = context;
        this.username = username;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result of any other type throws ClassCastException here.
        QuerySnapshot snap = (QuerySnapshot) result;
        switch (mode) {
            case 0: {
                Context context = this.context;
                if (snap != null && !snap.isEmpty()) {
                    int total = 0;
                    for (DocumentSnapshot doc : snap.getDocuments()) {
                        // Each document's count is added, so three documents giving 2, 0 and 5 set
                        // the badge to 7.
                        total += ChatActivity.unreadCountIfInactive(doc, username);
                    }
                    BadgeUpdater.update(context, total);
                } else {
                    BadgeUpdater.update(context, 0);
                }
                break;
            }
            default: {
                Context context = this.context;
                if (snap != null && !snap.isEmpty()) {
                    // Only the first match is used, even if the query returned several.
                    DocumentSnapshot doc = snap.getDocuments().get(0);
                    String userId = doc.getId();
                    String userName = doc.getString("name");
                    // The name falls back from name to displayName, and the avatar from avatarUrl
                    // to photoUrl. Either extra may still be null when both of its fields are
                    // empty.
                    if (TextUtils.isEmpty(userName)) userName = doc.getString("displayName");

                    String userAvatar = doc.getString("avatarUrl");
                    if (TextUtils.isEmpty(userAvatar)) userAvatar = doc.getString("photoUrl");

                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("user_name", userName);
                    intent.putExtra("user_avatar", userAvatar);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "User @" + username + " not found", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}

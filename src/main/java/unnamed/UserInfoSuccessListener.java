/*
 * Firestore success callback that fills in the call peer's name and avatar on a CallActivity. Mode
 * 0 reads a user document and takes the first non-blank of displayName, name and username, and of
 * photoUrl, avatarUrl and avatar. Any other mode maps a call document to CallModel and picks
 * receiver or caller fields by isCaller. Both paths stop if the activity is finishing or destroyed
 * or the snapshot is missing. Both store trimmed values in targetName and targetAvatar, update
 * both name views and load the avatar with Glide.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.ui.call.CallActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class UserInfoSuccessListener implements OnSuccessListener {
    /**
     * 0 selects user-document handling; every other value selects call-document handling.
     */
    public final int mode;
    public final CallActivity activity;

    public UserInfoSuccessListener(CallActivity callActivity, int mode) {
        this.mode = mode;
        this.activity = callActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                CallActivity activity = this.activity;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                CallActivity callActivity = CallActivity.activeInstance;
                // Checked before any view is touched; on an early return the activity's fields and
                // views keep their old values.
                if (activity.isFinishing() || activity.isDestroyed() || documentSnapshot == null || !documentSnapshot.exists()) {
                    return;
                }
                // Fall back through the possible name fields of the user document
                String name = documentSnapshot.getString("displayName");
                if (name == null || name.trim().isEmpty()) {
                    name = documentSnapshot.getString("name");
                }
                if (name == null || name.trim().isEmpty()) {
                    name = documentSnapshot.getString("username");
                }
                // Blank counts as missing: a displayName of only spaces falls through to name, and
                // " X " is stored as "X".
                if (name != null && !name.trim().isEmpty()) {
                    String trimmedName = name.trim();
                    activity.targetName = trimmedName;
                    TextView textView = activity.txtTargetName;
                    if (textView != null) {
                        textView.setText(trimmedName);
                    }
                    TextView textView2 = activity.txtAudioTargetName;
                    if (textView2 != null) {
                        // The second view reads the targetName just stored, which is the same
                        // trimmed value.
                        textView2.setText(activity.targetName);
                    }
                }
                String avatarUrl = documentSnapshot.getString("photoUrl");
                if (avatarUrl == null || avatarUrl.trim().isEmpty()) {
                    avatarUrl = documentSnapshot.getString("avatarUrl");
                }
                if (avatarUrl == null || avatarUrl.trim().isEmpty()) {
                    avatarUrl = documentSnapshot.getString("avatar");
                }
                // With no avatar field, the name update still stands, but targetAvatar and the
                // image keep their old values.
                if (avatarUrl == null || avatarUrl.trim().isEmpty()) {
                    return;
                }
                activity.targetAvatar = avatarUrl.trim();
                // Glide shows avatar_male while loading and on failure. With no imgAudioAvatar,
                // only targetAvatar is stored.
                if (activity.imgAudioAvatar != null) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(activity.targetAvatar).placeholder(R.drawable.avatar_male)).error(R.drawable.avatar_male)).into(activity.imgAudioAvatar);
                    return;
                }
                return;
            default:
                CallActivity owner = this.activity;
                DocumentSnapshot callSnapshot = (DocumentSnapshot) obj;
                CallActivity activeActivity = CallActivity.activeInstance;
                if (owner.isFinishing() || owner.isDestroyed()) {
                    return;
                }
                if (callSnapshot == null || !callSnapshot.exists()) {
                    return;
                }
                // A null CallModel ends the handler with nothing updated.
                CallModel callModel = callSnapshot.toObject(CallModel.class);
                if (callModel == null) {
                    return;
                }
                // The other party is the receiver when this side placed the call
                String peerName = owner.isCaller ? callModel.getReceiverName() : callModel.getCallerName();
                String peerAvatar = owner.isCaller ? callModel.getReceiverAvatar() : callModel.getCallerAvatar();
                // The name is skipped when it is blank or equals the fixed default user label,
                // ignoring case; the avatar is still handled below.
                if (peerName != null && !peerName.trim().isEmpty() && !"Sangfy User".equalsIgnoreCase(peerName)) {
                    String trimmedPeerName = peerName.trim();
                    owner.targetName = trimmedPeerName;
                    TextView textView3 = owner.txtTargetName;
                    if (textView3 != null) {
                        textView3.setText(trimmedPeerName);
                    }
                    TextView textView4 = owner.txtAudioTargetName;
                    if (textView4 != null) {
                        textView4.setText(owner.targetName);
                    }
                }
                // A blank avatar ends the handler here, leaving targetAvatar and the image
                // unchanged.
                if (peerAvatar == null || peerAvatar.trim().isEmpty()) {
                    return;
                }
                owner.targetAvatar = peerAvatar.trim();
                if (owner.imgAudioAvatar != null) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(owner).load(owner.targetAvatar).placeholder(R.drawable.avatar_male)).error(R.drawable.avatar_male)).into(owner.imgAudioAvatar);
                    return;
                }
                return;
        }
    }
}

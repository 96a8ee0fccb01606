package unnamed;

import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.CallModel;
import com.belrotro.sangfy.ui.call.CallActivity;

/**
 * Mode 0 reads a user document and any other mode reads a call document. Both update the peer's
 * name and avatar on the CallActivity.
 */
public final class UserInfoSuccessListener implements OnSuccessListener {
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
                br0 documentSnapshot = (br0) obj;
                CallActivity callActivity = CallActivity.activeInstance;
                // Late results are ignored once the activity is finishing or destroyed, so its
                // views are never touched then.
                if (activity.isFinishing() || activity.isDestroyed() || documentSnapshot == null || !documentSnapshot.c()) {
                    return;
                }
                // Fall back through the possible name fields of the user document
                String name = documentSnapshot.m("displayName");
                if (name == null || name.trim().isEmpty()) {
                    name = documentSnapshot.m("name");
                }
                if (name == null || name.trim().isEmpty()) {
                    name = documentSnapshot.m("username");
                }
                // If every field is blank, the current name stays; avatar handling still runs.
                if (name != null && !name.trim().isEmpty()) {
                    String trimmedName = name.trim();
                    // The trimmed name is stored even when both text views are null.
                    activity.targetName = trimmedName;
                    TextView textView = activity.txtTargetName;
                    if (textView != null) {
                        textView.setText(trimmedName);
                    }
                    TextView textView2 = activity.txtAudioTargetName;
                    if (textView2 != null) {
                        textView2.setText(activity.targetName);
                    }
                }
                String avatarUrl = documentSnapshot.m("photoUrl");
                if (avatarUrl == null || avatarUrl.trim().isEmpty()) {
                    avatarUrl = documentSnapshot.m("avatarUrl");
                }
                if (avatarUrl == null || avatarUrl.trim().isEmpty()) {
                    avatarUrl = documentSnapshot.m("avatar");
                }
                // With no usable avatar field, any earlier targetAvatar is kept.
                if (avatarUrl == null || avatarUrl.trim().isEmpty()) {
                    return;
                }
                activity.targetAvatar = avatarUrl.trim();
                if (activity.imgAudioAvatar != null) {
                    ((ImageRequestBuilder) ((ImageRequestBuilder) com.bumptech.glide.a.b(activity).c(activity).q(activity.targetAvatar).k(R.drawable.avatar_male)).f(R.drawable.avatar_male)).E(activity.imgAudioAvatar);
                    return;
                }
                return;
            default:
                CallActivity owner = this.activity;
                br0 callSnapshot = (br0) obj;
                CallActivity activeActivity = CallActivity.activeInstance;
                if (owner.isFinishing() || owner.isDestroyed()) {
                    return;
                }
                if (callSnapshot == null || !callSnapshot.c()) {
                    return;
                }
                CallModel callModel = (CallModel) callSnapshot.p(CallModel.class);
                if (callModel == null) {
                    return;
                }
                // The other party is the receiver when this side placed the call
                String peerName = owner.isCaller ? callModel.getReceiverName() : callModel.getCallerName();
                String peerAvatar = owner.isCaller ? callModel.getReceiverAvatar() : callModel.getCallerAvatar();
                // The literal default name is ignored case-insensitively. It is compared before
                // trimming, so padded forms of it still pass.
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
                if (peerAvatar == null || peerAvatar.trim().isEmpty()) {
                    return;
                }
                owner.targetAvatar = peerAvatar.trim();
                // The image goes only into imgAudioAvatar, but targetAvatar is updated even when
                // that view is null.
                if (owner.imgAudioAvatar != null) {
                    ((ImageRequestBuilder) ((ImageRequestBuilder) com.bumptech.glide.a.b(owner).c(owner).q(owner.targetAvatar).k(R.drawable.avatar_male)).f(R.drawable.avatar_male)).E(owner.imgAudioAvatar);
                    return;
                }
                return;
        }
    }
}

/*
 * One click listener class serves many views of the profile screen; the action code given at
 * construction picks what onClick does to the owning ProfileFragment. Codes 1 to 3 switch tabs,
 * with 3 also loading liked posts for the signed-in account; 4 goes back; 5 to 7 and 11 open
 * settings, rewards or profile editing; 9 and 10 start the same upload launcher; 12 and above open
 * a followers list; 0 shows the avatar; and 8 builds the share-profile bottom sheet. Most branches
 * first check that the fragment is attached or has a context and do nothing otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import de.hdodenhof.circleimageview.CircleImageView;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ProfileClickListener2 implements View.OnClickListener {
    /**
     * Selects the onClick branch; any value outside 0 to 14 falls to the default branch, which
     * behaves like 14.
     */
    public final int action;
    public final ProfileFragment owner;

    public ProfileClickListener2(ProfileFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        // i2 stays 0 and serves as the literal 0 for the tab in case 1 and for the share option
        // code in case 8.
        int i2 = 0;
        ProfileFragment profileFragment = this.owner;
        switch (i) {
            case 0:
                // Needs a loaded profile and an attached fragment, because requireContext below
                // throws when the fragment is not attached.
                if (profileFragment.currentUser != null && profileFragment.isAdded()) {
                    String photoUrl = profileFragment.currentUser.getAvatarUrl();
                    // An empty avatar URL falls back to the account photo URL before the viewer is
                    // opened.
                    if (TextUtils.isEmpty(photoUrl)) {
                        photoUrl = profileFragment.currentUser.getPhotoUrl();
                    }
                    Context context = profileFragment.requireContext();
                    profileFragment.currentUser.getDisplayName();
                    profileFragment.currentUser.getUsername();
                    profileFragment.currentUser.isVerified();
                    AvatarViewer.showAvatar(context, photoUrl, profileFragment.currentUser.getGender());
                    return;
                }
                return;
            case 1:
                profileFragment.selectTab(i2);
                return;
            case 2:
                profileFragment.selectTab(1);
                return;
            case 3:
                profileFragment.selectTab(2);
                // The tab switches either way, but liked posts load only when an auth user is
                // signed in.
                FirebaseUser currentUser = profileFragment.auth.getCurrentUser();
                if (currentUser != null) {
                    FirebaseUser firebaseUserImpl = currentUser;
                    profileFragment.loadLikedPosts(firebaseUserImpl.getUid());
                    return;
                }
                return;
            case 4:
                // Back navigation is delegated to the hosting activity, and skipped when the
                // fragment has none.
                if (profileFragment.getActivity() != null) {
                    profileFragment.getActivity().onBackPressed();
                    return;
                }
                return;
            case 5:
                if (profileFragment.getContext() != null) {
                    profileFragment.startActivity(new Intent(profileFragment.getContext(), SettingsActivity.class));
                    return;
                }
                return;
            case 6:
                if (profileFragment.getContext() != null) {
                    profileFragment.startActivity(new Intent(profileFragment.getContext(), RewardsActivity.class));
                    return;
                }
                return;
            case 7:
                if (profileFragment.getContext() != null) {
                    profileFragment.startActivity(new Intent(profileFragment.getContext(), EditProfileActivity.class));
                    return;
                }
                return;
            case 8:
                if (profileFragment.isAdded() && profileFragment.getContext() != null) {
                    // If the profile has not loaded yet, a minimal User is built from the
                    // signed-in auth account so the sheet can still open; with no signed-in
                    // account a toast is shown and nothing opens.
                    if (profileFragment.currentUser == null) {
                        FirebaseAuth firebaseAuth = profileFragment.auth;
                        FirebaseUser currentUser2 = firebaseAuth != null ? firebaseAuth.getCurrentUser() : null;
                        if (currentUser2 != null) {
                            User user = new User();
                            profileFragment.currentUser = user;
                            user.setUid(currentUser2.getUid());
                            // Name fallback order: the auth display name, then the text shown in
                            // nameText, then the fixed default.
                            String displayName = currentUser2.getDisplayName();
                            if (TextUtils.isEmpty(displayName) && profileFragment.nameText != null && profileFragment.nameText.getText() != null) {
                                displayName = profileFragment.nameText.getText().toString();
                            }
                            if (TextUtils.isEmpty(displayName)) {
                                displayName = "Sangfy User";
                            }
                            profileFragment.currentUser.setName(displayName);
                            profileFragment.currentUser.setDisplayName(displayName);
                            String username = "";
                            // The handle is read from the on-screen text with every @ removed, so
                            // "@name" becomes "name"; an empty result becomes "user".
                            if (profileFragment.usernameText != null && profileFragment.usernameText.getText() != null) {
                                username = profileFragment.usernameText.getText().toString().replace("@", "");
                            }
                            if (TextUtils.isEmpty(username)) {
                                username = "user";
                            }
                            profileFragment.currentUser.setUsername(username);
                            // The avatar URL is set only when the auth account has a photo URL;
                            // otherwise it stays unset on the new User.
                            if (currentUser2.getPhotoUrl() != null) {
                                profileFragment.currentUser.setAvatarUrl(currentUser2.getPhotoUrl().toString());
                            }
                        } else {
                            Toast.makeText(profileFragment.getContext(), "Please wait, profile is loading...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(profileFragment.requireContext(), R.style.Theme_Sangfy);
                    // Inflated with a null parent because the bottom sheet supplies its own
                    // container through setContentView.
                    View inflate = profileFragment.getLayoutInflater().inflate(R.layout.dialog_share_profile_options, null);
                    bottomSheetDialog.setContentView(inflate);
                    // Each view looked up here is null-checked before use, so a layout lacking any
                    // of these ids still opens the sheet with the rest filled in.
                    CircleImageView circleImageView = (CircleImageView) inflate.findViewById(R.id.imgShareTargetAvatar);
                    TextView textView = (TextView) inflate.findViewById(R.id.txtShareTargetName);
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.imgShareTargetVerified);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.txtShareTargetHandle);
                    ImageView imageView2 = (ImageView) inflate.findViewById(R.id.btnCloseShareOptions);
                    View findViewById = inflate.findViewById(R.id.optSendInChat);
                    View findViewById2 = inflate.findViewById(R.id.optShareExternal);
                    View findViewById3 = inflate.findViewById(R.id.optCopyLink);
                    // Defaults keep the header filled when the profile has no name or username.
                    String name = profileFragment.currentUser.getName() != null ? profileFragment.currentUser.getName() : "My Profile";
                    String username2 = profileFragment.currentUser.getUsername() != null ? profileFragment.currentUser.getUsername() : "user";
                    if (textView != null) {
                        textView.setText(name);
                    }
                    if (textView2 != null) {
                        // Any @ already present is stripped before one is prefixed, so "@name" and
                        // "name" both show as "@name".
                        textView2.setText("@" + username2.replace("@", ""));
                    }
                    if (imageView != null) {
                        imageView.setVisibility(profileFragment.currentUser.isVerified() ? View.VISIBLE : View.GONE);
                    }
                    if (circleImageView != null) {
                        String avatarUrl = profileFragment.currentUser.getAvatarUrl();
                        // The placeholder and error image is the female default only when the
                        // avatar URL contains "avatar_female"; a null or any other URL gets the
                        // male default.
                        int i3 = (avatarUrl == null || !avatarUrl.contains("avatar_female")) ? R.drawable.avatar_male : R.drawable.avatar_female;
                        ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(profileFragment).load(avatarUrl).placeholder(i3)).error(i3)).into(circleImageView);
                    }
                    if (imageView2 != null) {
                        imageView2.setOnClickListener(new DismissClickListener(bottomSheetDialog, 26));
                    }
                    if (findViewById != null) {
                        // The send-in-chat and external-share options use the same listener class,
                        // told apart by codes 0 and 1, and each gets the dialog so it can act on
                        // the sheet.
                        findViewById.setOnClickListener(new ShareTargetClickListener(profileFragment, bottomSheetDialog, i2));
                    }
                    if (findViewById2 != null) {
                        findViewById2.setOnClickListener(new ShareTargetClickListener(profileFragment, bottomSheetDialog, 1));
                    }
                    if (findViewById3 != null) {
                        // The copy-link option receives the same fallback-applied username that
                        // feeds the handle text.
                        findViewById3.setOnClickListener(new ItemClickListener(21, profileFragment, bottomSheetDialog, username2, false));
                    }
                    // Shown only after every found option has its listener, so no tap can reach an
                    // option without one.
                    bottomSheetDialog.show();
                    return;
                }
                return;
            case 9:
                if (profileFragment.getContext() != null) {
                    // Codes 9 and 10 run the identical upload launch.
                    ActivityLauncher.launch(profileFragment.getContext(), new UploadStarter(profileFragment, 9));
                    return;
                }
                return;
            case 10:
                if (profileFragment.getContext() != null) {
                    ActivityLauncher.launch(profileFragment.getContext(), new UploadStarter(profileFragment, 9));
                    return;
                }
                return;
            case 11:
                if (profileFragment.getContext() != null) {
                    // Same as code 7.
                    profileFragment.startActivity(new Intent(profileFragment.getContext(), EditProfileActivity.class));
                    return;
                }
                return;
            case 12:
                // Codes 12 and 13 open followers list 0; code 14 and every other code open list 1.
                profileFragment.openFollowers(0);
                return;
            case 13:
                profileFragment.openFollowers(0);
                return;
            case 14:
                profileFragment.openFollowers(1);
                return;
            default:
                profileFragment.openFollowers(1);
                return;
        }
    }
}

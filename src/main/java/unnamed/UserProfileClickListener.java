/*
 * Routes clicks on a user profile screen by an action code fixed at construction. A code picks one
 * of: calling one of the activity's button handlers, switching tabs, finishing, opening the chat
 * or edit screen, showing the avatar, or building a bottom-sheet menu. That menu's items and
 * labels depend on whether the profile is the viewer's own, an official account, blocked or
 * message-restricted. All state is read from the activity at click time, not stored here.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import de.hdodenhof.circleimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class UserProfileClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; values 0 to 12 have cases, and any other value acts like 0.
     */
    public final int action;

    public final UserProfileActivity activity;

    public UserProfileClickListener(UserProfileActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserProfileActivity profileActivity = activity;
        switch (this.action) {
            case 0: {
                int i = UserProfileActivity.NONE_FLAG;
                profileActivity.onPrimaryButtonClick();
                return;
            }
            case 1: {
                // Gender comes from the loaded User first and falls back to ProfileCache by userId
                // when that value is null or empty; the pronouns below follow the same order.
                User user = profileActivity.user;
                String gender;
                if (user != null) {
                    gender = user.getGender();
                } else {
                    gender = "";
                }
                if (TextUtils.isEmpty(gender)) {
                    gender = ProfileCache.getGender(profileActivity, profileActivity.userId);
                }
                User currentUser = profileActivity.user;
                String pronouns;
                if (currentUser != null) {
                    pronouns = currentUser.getPronouns();
                } else {
                    pronouns = "";
                }
                if (TextUtils.isEmpty(pronouns)) {
                    pronouns = ProfileCache.getPronouns(profileActivity, profileActivity.userId);
                }
                Intent intent = new Intent(profileActivity, ChatActivity.class);
                intent.putExtra("user_id", profileActivity.userId);
                intent.putExtra("user_name", profileActivity.userName);
                intent.putExtra("user_avatar", profileActivity.userAvatar);
                // Either value may still be null after the cache lookup, so null is sent as an
                // empty string.
                intent.putExtra("gender", gender == null ? "" : gender);
                intent.putExtra("pronouns", pronouns == null ? "" : pronouns);
                View verifiedBadge = profileActivity.verifiedBadge;
                // Verified status is taken from whether the on-screen badge is visible, not from
                // the User.
                intent.putExtra("is_verified", verifiedBadge != null && verifiedBadge.getVisibility() == View.VISIBLE);
                profileActivity.startActivity(intent);
                return;
            }
            case 2: {
                int i = UserProfileActivity.NONE_FLAG;
                // Code 2 calls the secondary handler, as code 8 below calls the tertiary one.
                profileActivity.onSecondaryButtonClick();
                return;
            }
            case 3: {
                int i = UserProfileActivity.NONE_FLAG;
                // The menu view is inflated without a parent and set as the dialog content. Each
                // lookup below may return null and is guarded before use.
                BottomSheetDialog dialog = new BottomSheetDialog(profileActivity, R.style.Theme_Sangfy);
                View menuView = profileActivity.getLayoutInflater().inflate(R.layout.dialog_user_profile_menu, null);
                dialog.setContentView(menuView);
                CircleImageView avatarView = menuView.findViewById(R.id.imgProfileMenuAvatar);
                TextView nameView = menuView.findViewById(R.id.txtProfileMenuName);
                ImageView verifiedView = menuView.findViewById(R.id.imgProfileMenuVerified);
                TextView handleView = menuView.findViewById(R.id.txtProfileMenuHandle);
                ImageView closeButton = menuView.findViewById(R.id.btnCloseProfileMenu);
                View shareItem = menuView.findViewById(R.id.itemMenuShareProfile);
                View copyLinkItem = menuView.findViewById(R.id.itemMenuCopyLink);
                View sendMessageItem = menuView.findViewById(R.id.itemMenuSendMessage);
                View reportItem = menuView.findViewById(R.id.itemMenuReportUser);
                View blockItem = menuView.findViewById(R.id.itemMenuBlockUser);
                TextView blockTitleView = menuView.findViewById(R.id.txtMenuBlockTitle);
                TextView blockSubtitleView = menuView.findViewById(R.id.txtMenuBlockSubtitle);
                ImageView blockIconView = menuView.findViewById(R.id.imgMenuBlockIcon);
                // Own profile means userId equals currentUserId; userId must be non-null here or
                // equals throws.
                boolean ownProfile = profileActivity.userId.equals(profileActivity.currentUserId);
                boolean officialAccount = AccountUtils.isOfficialAccount(profileActivity.userId, profileActivity.userHandle);
                // Report and block are shown only for someone else's non-official profile. An
                // official account hides block but leaves report and send message as inflated,
                // while the own profile also hides report and send message.
                if (!ownProfile && !officialAccount) {
                    if (reportItem != null) {
                        reportItem.setVisibility(View.VISIBLE);
                    }
                    if (blockItem != null) {
                        blockItem.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (blockItem != null) {
                        blockItem.setVisibility(View.GONE);
                    }
                    if (ownProfile) {
                        if (reportItem != null) {
                            reportItem.setVisibility(View.GONE);
                        }
                        if (sendMessageItem != null) {
                            sendMessageItem.setVisibility(View.GONE);
                        }
                    }
                }
                // The block row's text, color and icon follow the current block state. Blocked
                // shows unblock wording with the theme color and check icon; otherwise it shows
                // block wording with a fixed ARGB color and the block icon.
                boolean blocked = BlockManager.getInstance().isBlocked(profileActivity.userId);
                if (blocked) {
                    if (blockTitleView != null) {
                        blockTitleView.setText("Unblock " + profileActivity.userName);
                        blockTitleView.setTextColor(profileActivity.getColor(R.color.purple_light));
                    }
                    if (blockSubtitleView != null) {
                        blockSubtitleView.setText("Allow this user to see your profile and chat");
                    }
                    if (blockIconView != null) {
                        blockIconView.setImageResource(R.drawable.ic_check_circle);
                        blockIconView.setImageTintList(ColorStateList.valueOf(profileActivity.getColor(R.color.purple_light)));
                    }
                } else {
                    if (blockTitleView != null) {
                        blockTitleView.setText("Block " + profileActivity.userName);
                        blockTitleView.setTextColor(0xFFEF4444);
                    }
                    if (blockSubtitleView != null) {
                        blockSubtitleView.setText("Restrict this user from finding your profile or messaging");
                    }
                    if (blockIconView != null) {
                        blockIconView.setImageResource(R.drawable.ic_block);
                        blockIconView.setImageTintList(ColorStateList.valueOf(0xFFEF4444));
                    }
                }
                if (nameView != null) {
                    // An empty or null name shows as User.
                    nameView.setText(!TextUtils.isEmpty(profileActivity.userName) ? profileActivity.userName : "User");
                }
                if (handleView != null) {
                    String handle = UserProfileActivity.formatHandle(profileActivity.userHandle);
                    // A non-empty formatted handle gets an @ prefix, so alice becomes @alice;
                    // otherwise the field is blank.
                    handleView.setText(!handle.isEmpty() ? "@".concat(handle) : "");
                }
                if (verifiedView != null) {
                    View verifiedBadge = profileActivity.verifiedBadge;
                    // The menu's verified icon mirrors the visibility of the profile badge.
                    verifiedView.setVisibility(verifiedBadge != null && verifiedBadge.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                }
                // Avatar loading is skipped once the activity is finishing or destroyed, so Glide
                // is not bound to an activity that is going away.
                if (avatarView != null && !profileActivity.isFinishing() && !profileActivity.isDestroyed()) {
                    String avatar = profileActivity.userAvatar;
                    int placeholderRes;
                    // A URL containing avatar_female selects the female placeholder, and anything
                    // else, including null, uses the male one. The chosen image serves both while
                    // loading and on error.
                    if (avatar != null && avatar.contains("avatar_female")) {
                        placeholderRes = R.drawable.avatar_female;
                    } else {
                        placeholderRes = R.drawable.avatar_male;
                    }
                    try {
                        ((RequestBuilder) ((RequestBuilder) Glide.with(profileActivity)
                                .load(profileActivity.userAvatar).placeholder(placeholderRes)).error(placeholderRes)).into(avatarView);
                    } catch (Exception e) {
                        // avatar loading failures are ignored
                    }
                }
                if (sendMessageItem != null) {
                    // Hidden on the own profile, or when messages are restricted and canMessage is
                    // false. Otherwise it is shown and given a click listener.
                    if (ownProfile || (profileActivity.messagesRestricted && !profileActivity.canMessage)) {
                        sendMessageItem.setVisibility(View.GONE);
                    } else {
                        sendMessageItem.setVisibility(View.VISIBLE);
                        // Menu rows get the dialog and a row code: 0 send message, 1 share, 2 copy
                        // link, 3 report. The close button uses DialogClickListener with code 13.
                        sendMessageItem.setOnClickListener(new ProfileMenuClickListener(profileActivity, dialog, 0));
                    }
                }
                if (closeButton != null) {
                    closeButton.setOnClickListener(new DialogClickListener(dialog, 13));
                }
                if (shareItem != null) {
                    shareItem.setOnClickListener(new ProfileMenuClickListener(profileActivity, dialog, 1));
                }
                if (copyLinkItem != null) {
                    copyLinkItem.setOnClickListener(new ProfileMenuClickListener(profileActivity, dialog, 2));
                }
                if (reportItem != null) {
                    reportItem.setOnClickListener(new ProfileMenuClickListener(profileActivity, dialog, 3));
                }
                if (blockItem != null) {
                    // The block handler receives the blocked state read when the menu was built,
                    // so it acts on that value even if the state changes while the menu is open.
                    blockItem.setOnClickListener(new DialogActionListener(2, profileActivity, dialog, blocked));
                }
                // The dialog is shown only after every row is configured.
                dialog.show();
                return;
            }
            case 4: {
                int i = UserProfileActivity.NONE_FLAG;
                // The avatar viewer is skipped on a finishing or destroyed activity. Its gender is
                // the User's, or empty when no User is loaded, without the cache fallback used for
                // chat.
                if (!profileActivity.isFinishing() && !profileActivity.isDestroyed()) {
                    View verifiedBadge = profileActivity.verifiedBadge;
                    if (verifiedBadge != null) {
                        verifiedBadge.getVisibility();
                    }
                    User user = profileActivity.user;
                    String gender = user != null ? user.getGender() : "";
                    AvatarViewer.showAvatar(profileActivity, profileActivity.avatarUrl, gender);
                }
                return;
            }
            // Codes 5 and 6 both select tab 0, codes 7 and 11 both select tab 1, and codes 9 and
            // 10 both finish the activity.
            case 5: {
                int i = UserProfileActivity.NONE_FLAG;
                profileActivity.selectTab(0);
                return;
            }
            case 6: {
                int i = UserProfileActivity.NONE_FLAG;
                profileActivity.selectTab(0);
                return;
            }
            case 7: {
                int i = UserProfileActivity.NONE_FLAG;
                profileActivity.selectTab(1);
                return;
            }
            case 8: {
                int i = UserProfileActivity.NONE_FLAG;
                profileActivity.onTertiaryButtonClick();
                return;
            }
            case 9: {
                int i = UserProfileActivity.NONE_FLAG;
                profileActivity.finish();
                return;
            }
            case 10: {
                int i = UserProfileActivity.NONE_FLAG;
                profileActivity.finish();
                return;
            }
            case 11: {
                int i = UserProfileActivity.NONE_FLAG;
                profileActivity.selectTab(1);
                return;
            }
            case 12: {
                int i = UserProfileActivity.NONE_FLAG;
                // Opens profile editing with no extras.
                profileActivity.startActivity(new Intent(profileActivity, EditProfileActivity.class));
                return;
            }
            default: {
                int i = UserProfileActivity.NONE_FLAG;
                profileActivity.onPrimaryButtonClick();
                return;
            }
        }
    }
}

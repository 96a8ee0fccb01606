/*
 * Click handler for a user profile's options sheet. The mode given at construction picks the
 * action, and every branch dismisses the options sheet first. Modes open a chat with the user,
 * open the share dialog, copy the profile link, open a report sheet, build a share-to-chat sheet
 * fed by a Firestore user query, or launch the system share chooser. Any mode outside 0 to 5
 * copies the link in the same way as mode 2.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ProfileActionClickListener implements View.OnClickListener {
    public final int mode;
    public final UserProfileActivity syncException;
    public final BottomSheetDialog uri;

    /**
     * The last argument selects which branch onClick runs, as listed in the switch.
     */
    public ProfileActionClickListener(UserProfileActivity userProfileActivity, BottomSheetDialog bottomSheetDialog, int i) {
        this.mode = i;
        this.syncException = userProfileActivity;
        this.uri = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        UserProfileActivity userProfileActivity = this.syncException;
        BottomSheetDialog dismissableDialog = this.uri;
        switch (this.mode) {
            case 0: {
                int i = UserProfileActivity.NONE_FLAG;
                dismissableDialog.dismiss();
                User u = userProfileActivity.user;
                // Gender comes from the loaded user when it is non-empty, otherwise from
                // GenderCache keyed by userId. For example, a null user falls back to the cache.
                String genderToUse = (u != null && !TextUtils.isEmpty(u.getGender())) ? u.getGender() : null;
                if (TextUtils.isEmpty(genderToUse)) {
                    genderToUse = GenderCache.getCachedGender(userProfileActivity, userProfileActivity.userId);
                }
                User u2 = userProfileActivity.user;
                // Pronouns are resolved in the same way: the loaded user first, then the cache.
                String pronounsToUse = (u2 != null && !TextUtils.isEmpty(u2.getPronouns())) ? u2.getPronouns() : null;
                if (TextUtils.isEmpty(pronounsToUse)) {
                    pronounsToUse = GenderCache.getCachedPronoun(userProfileActivity, userProfileActivity.userId);
                }
                Intent intent = new Intent(userProfileActivity, ChatActivity.class);
                intent.putExtra("user_id", userProfileActivity.userId);
                intent.putExtra("user_name", userProfileActivity.displayName);
                intent.putExtra("user_avatar", userProfileActivity.avatarUrl);
                // A null value is replaced by an empty string, so these extras always hold a
                // String.
                intent.putExtra("gender", genderToUse != null ? genderToUse : "");
                intent.putExtra("pronouns", pronounsToUse != null ? pronounsToUse : "");
                View view2 = userProfileActivity.verifiedBadge;
                // Verified status is read from the badge's visibility, not from user data. A
                // missing badge counts as not verified.
                boolean isVerified = (view2 != null && view2.getVisibility() == View.VISIBLE);
                intent.putExtra("is_verified", isVerified);
                userProfileActivity.startActivity(intent);
                return;
            }
            case 1: {
                int i = UserProfileActivity.NONE_FLAG;
                dismissableDialog.dismiss();
                userProfileActivity.showShareDialog();
                return;
            }
            case 2: {
                int i = UserProfileActivity.NONE_FLAG;
                dismissableDialog.dismiss();
                // getSystemService can return null, which is why setPrimaryClip is guarded. The
                // toast is shown either way.
                ClipboardManager clipboard = (ClipboardManager) userProfileActivity.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("Profile Link", "https://profiles.example/user/" + userProfileActivity.userId);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(userProfileActivity, "Profile link copied to clipboard \ud83d\udd17", Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                int i = UserProfileActivity.NONE_FLAG;
                dismissableDialog.dismiss();
                // Opens the report sheet with target type "user", passing userId for both id
                // arguments along with the display name.
                CompositeDelegate.getInstance().showReportSheet(userProfileActivity, "user", userProfileActivity.userId, userProfileActivity.userId, userProfileActivity.displayName);
                return;
            }
            case 4: {
                int i = UserProfileActivity.NONE_FLAG;
                dismissableDialog.dismiss();
                // A fresh sheet is built here because the options sheet has already been
                // dismissed.
                BottomSheetDialog bottomSheetDialogShareUser = new BottomSheetDialog(userProfileActivity, R.style.Theme_Sangfy);
                View view3 = userProfileActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_share_profile, (android.view.ViewGroup) null);
                bottomSheetDialogShareUser.setContentView(view3);
                // Every view lookup in this layout is null-checked before use, so a layout missing
                // any of these ids still opens without crashing.
                TextView txtShareProfileTitle = view3.findViewById(R.id.txtShareProfileTitle);
                if (txtShareProfileTitle != null) {
                    txtShareProfileTitle.setText("Send Profile to Chat");
                }
                RecyclerView rvShareUsers = view3.findViewById(R.id.rvShareProfileUsers);
                ProgressBar progressShareProfile = view3.findViewById(R.id.progressShareProfile);
                TextView txtNoProfilesFound = view3.findViewById(R.id.txtNoProfilesFound);
                EditText etSearchProfileToShare = view3.findViewById(R.id.etSearchProfileToShare);
                ImageView btnCloseShareProfileSheet = view3.findViewById(R.id.btnCloseShareProfileSheet);
                View layoutSendMultipleProfiles = view3.findViewById(R.id.layoutSendMultipleBar);
                AppCompatButton btnSendMultipleProfiles = view3.findViewById(R.id.btnSendMultipleProfiles);
                if (btnCloseShareProfileSheet != null) {
                    // The close icon dismisses only the new share sheet.
                    btnCloseShareProfileSheet.setOnClickListener(new DialogDismissListener3(bottomSheetDialogShareUser, 15));
                }
                // The send bar and its button are wrapped in a SendButtonUpdater, which is handed
                // to the adapter as its listener.
                SendButtonUpdater sendBarSelectionListener = new SendButtonUpdater(layoutSendMultipleProfiles, btnSendMultipleProfiles, 1);
                MultiModeAdapter shareProfileAdapterMulti = new MultiModeAdapter(sendBarSelectionListener);
                if (btnSendMultipleProfiles != null) {
                    // The multi-send button gets the activity, the adapter and the sheet, so it
                    // can act on the adapter's users and close the sheet.
                    btnSendMultipleProfiles.setOnClickListener(new SendProfileAction(userProfileActivity, shareProfileAdapterMulti, bottomSheetDialogShareUser, 2));
                }
                if (rvShareUsers != null) {
                    rvShareUsers.setLayoutManager(new LinearLayoutManager(userProfileActivity));
                    rvShareUsers.setAdapter(shareProfileAdapterMulti);
                }
                // The spinner is shown before the query starts. The success and failure handlers
                // both receive it, along with the no-results text view.
                if (progressShareProfile != null) progressShareProfile.setVisibility(View.VISIBLE);
                List<User> shareUserList = new ArrayList<>();
                // Fetches at most 40 user documents asynchronously. The sheet is shown at the end
                // without waiting, and results arrive later through TaskResultHandler, which also
                // receives the empty list to fill.
                userProfileActivity.firestore.collection("users")
                        .limit(40L).get()
                        .addOnSuccessListener(new TaskResultHandler(userProfileActivity, shareUserList, progressShareProfile, shareProfileAdapterMulti, txtNoProfilesFound, 14, false))
                        .addOnFailureListener(new DeviceListFailureListener(progressShareProfile, txtNoProfilesFound, 2));
                if (etSearchProfileToShare != null) {
                    // Search input is wired to the same adapter.
                    etSearchProfileToShare.addTextChangedListener(new MultiTextWatcher(shareProfileAdapterMulti, 4));
                }
                bottomSheetDialogShareUser.show();
                return;
            }
            case 5: {
                int i = UserProfileActivity.NONE_FLAG;
                dismissableDialog.dismiss();
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                String cleaned = UserProfileActivity.cleanHandle(userProfileActivity.username);
                // An empty cleaned handle adds no suffix. A handle "sam" adds " (@sam)".
                String handleStr = cleaned.isEmpty() ? "" : " (@" + cleaned + ")";
                String display = !TextUtils.isEmpty(userProfileActivity.displayName) ? userProfileActivity.displayName : "this user";
                // The link uses userId unless it is null, empty or "user_default". It then falls
                // back to the cleaned handle, then to "user". For example, userId "user_default"
                // with handle "sam" gives a link ending in "/user/sam".
                String identifier = (userProfileActivity.userId != null && !userProfileActivity.userId.isEmpty() && !"user_default".equals(userProfileActivity.userId)) ? userProfileActivity.userId : (cleaned.isEmpty() ? "user" : cleaned);
                intent2.putExtra("android.intent.extra.TEXT", "Check out " + display + handleStr + " on Sangfy: https://profiles.example/user/" + identifier);
                // A chooser is used so the user picks the app that receives the text.
                userProfileActivity.startActivity(Intent.createChooser(intent2, "Share profile via"));
                return;
            }
            default: {
                int i = UserProfileActivity.NONE_FLAG;
                dismissableDialog.dismiss();
                ClipboardManager clipboard2 = (ClipboardManager) userProfileActivity.getSystemService("clipboard");
                ClipData clip2 = ClipData.newPlainText("Profile Link", "https://profiles.example/user/" + userProfileActivity.userId);
                if (clipboard2 != null) {
                    clipboard2.setPrimaryClip(clip2);
                }
                Toast.makeText(userProfileActivity, "Profile link copied to clipboard \ud83d\udd17", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
